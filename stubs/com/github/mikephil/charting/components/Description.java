// Stand-in for Description of MPAndroidChart (com.github.mikephil.charting): the chart's
// description, of which only the on/off switch is used (it has no text, so nothing is drawn).
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
