// Stand-in for MPPointF of MPAndroidChart (com.github.mikephil.charting), which no reachable
// registry serves: a point, here the offset of a slice's icon from its value label (in dp).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
