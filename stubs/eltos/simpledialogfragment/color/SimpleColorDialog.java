// Stand-in for SimpleColorDialog of SimpleDialogFragments (eltos.simpledialogfragment): shows the
// given colours as round swatches with the chosen one ringed; a tap chooses a swatch. With
// allowCustom(true) a text field also takes a typed hex colour (RRGGBB or AARRGGBB, "#" optional).
// OK hands the chosen colour to the listener under the extras key COLOR.
package eltos.simpledialogfragment.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import eltos.simpledialogfragment.SimpleDialog;

/**
 * A typed hex colour replaces the library's custom choice: with allowCustom(true) the library
 * opens a colour-wheel picker, while this stub adds a text field under the swatches. A swatch tap
 * writes that swatch's colour into the field, and each edit that parses updates the ringed swatch.
 * All options sit in the argument bundle, so the builder calls must come before the dialog is
 * shown. If colors() is never called, the grid is left empty.
 */
public class SimpleColorDialog extends SimpleDialog {
    public static final String COLOR = "SimpleColorDialog.color";
    private static final String TITLE = "SimpleColorDialog.title";
    private static final String PRESET = "SimpleColorDialog.preset";
    private static final String COLORS = "SimpleColorDialog.colors";
    private static final String CUSTOM = "SimpleColorDialog.custom";

    private int selected;
    private GridLayout grid;

    public static SimpleColorDialog build() {
        return new SimpleColorDialog();
    }

    public SimpleColorDialog title(int titleRes) {
        getArgs().putInt(TITLE, titleRes);
        return this;
    }

    public SimpleColorDialog colorPreset(int color) {
        getArgs().putInt(PRESET, color);
        return this;
    }

    public SimpleColorDialog colors(int[] colors) {
        getArgs().putIntArray(COLORS, colors);
        return this;
    }

    public SimpleColorDialog allowCustom(boolean allow) {
        getArgs().putBoolean(CUSTOM, allow);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArgs();
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        selected = savedInstanceState != null ? savedInstanceState.getInt(COLOR) : args.getInt(PRESET);
        int[] colors = args.getIntArray(COLORS) != null ? args.getIntArray(COLORS) : new int[0];

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, 0);
        grid = new GridLayout(context);
        grid.setColumnCount(5);
        EditText custom = args.getBoolean(CUSTOM) ? new EditText(context) : null;
        for (int color : colors) {
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (40 * density);
            params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
            swatch.setLayoutParams(params);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                selected = color;
                if (custom != null) custom.setText(toHex(color));
                markSelected(density);
            });
            grid.addView(swatch);
        }
        markSelected(density);
        root.addView(grid);
        if (custom != null) {
            custom.setSingleLine(true);
            custom.setHint("#RRGGBB");
            custom.setText(toHex(selected));
            custom.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim().replace("#", "");
                    if (text.length() != 6 && text.length() != 8) return;
                    try {
                        selected = Color.parseColor("#" + text);
                        markSelected(density);
                    } catch (IllegalArgumentException ignored) {
                        // Not a colour yet: keep the last one.
                    }
                }
            });
            root.addView(custom);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle extras = new Bundle();
                    extras.putInt(COLOR, selected);
                    callResultListener(OnDialogResultListener.BUTTON_POSITIVE, extras);
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (args.getInt(TITLE) != 0) builder.setTitle(args.getInt(TITLE));
        return builder.create();
    }

    private static String toHex(int color) {
        return (Color.alpha(color) == 0xFF)
                ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }

    /** Fills each swatch with its colour and rings the chosen one. */
    private void markSelected(float density) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor((int) swatch.getTag());
            if ((int) swatch.getTag() == selected) shape.setStroke((int) (3 * density), Color.DKGRAY);
            swatch.setBackground(shape);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(COLOR, selected);
    }
}
