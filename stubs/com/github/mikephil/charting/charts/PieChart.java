// Stand-in for PieChart of MPAndroidChart (com.github.mikephil.charting), which no reachable
// registry serves. Draws the data set's slices in its colours from the top, clockwise, each as
// large as its share of the total, with value labels and icons, the hole and its translucent ring,
// and the legend beside or above the pie. A tap on a slice selects it (it moves out by the data
// set's selection shift) and tells the listener; a tap elsewhere or on the selected slice clears
// the selection. The rounded-slice, rotation and drag-friction settings are kept but not applied.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class PieChart extends View {
    private static final float START_ANGLE = 270f;

    /**
     * This stub never draws the description, whether or not it is enabled, unlike MPAndroidChart,
     * which draws its text ("Description Label" by default) while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pie = new RectF();
    private final RectF oval = new RectF();
    private final float density;

    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean drawRoundedSlices;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int highlighted = -1;
    private float legendX;
    private float legendY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDrawRoundedSlices(boolean enabled) {
        drawRoundedSlices = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Room kept free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // This stub stores the value as given, unlike MPAndroidChart, which clamps it to the range
        // 0 to 0.999.
        dragDecelerationFrictionCoef = coef;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie's radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public PieData getData() {
        return data;
    }

    /** Replaces the data and clears the selection; the chart shows it at the next invalidate(). */
    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
    }

    private int count() {
        return data == null ? 0 : data.getDataSet().getEntryCount();
    }

    private float total() {
        float total = 0f;
        for (int i = 0; i < count(); i++) total += data.getDataSet().getEntryForIndex(i).getValue();
        return total;
    }

    private float legendLineHeight() {
        return Math.max(-textPaint.ascent() + textPaint.descent(), 8f * density) + 6f * density;
    }

    private float legendItemWidth(int i) {
        String label = data.getDataSet().getEntryForIndex(i).getLabel();
        return 14f * density + (label == null ? 0f : textPaint.measureText(label));
    }

    /** Places the legend and the pie in the space left after padding and extra offsets. */
    private void computeLayout() {
        // This stub measures and draws legend labels at 11 dp in dark grey, unlike MPAndroidChart,
        // which takes the text size and colour from the Legend, 10 dp and black by default.
        textPaint.setTextSize(11f * density);
        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
        int n = count();
        if (n > 0) {
            boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
            float width = 0f;
            for (int i = 0; i < n; i++) {
                float w = legendItemWidth(i);
                width = vertical ? Math.max(width, w) : width + w + 12f * density;
            }
            float height = vertical ? n * legendLineHeight() : legendLineHeight();
            switch (legend.getHorizontalAlignment()) {
                case LEFT: legendX = left; break;
                case RIGHT: legendX = right - width; break;
                default: legendX = (left + right - width) / 2f;
            }
            switch (legend.getVerticalAlignment()) {
                case TOP: legendY = top; break;
                case BOTTOM: legendY = bottom - height; break;
                default: legendY = (top + bottom - height) / 2f;
            }
            if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                left += width + 8f * density;
            } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                right -= width + 8f * density;
            } else if (!vertical && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += height;
            } else if (!vertical && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= height;
            }
        }
        float shift = data == null ? 0f : data.getDataSet().getSelectionShift() * density;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        pie.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private int colorAt(int i) {
        PieDataSet set = data.getDataSet();
        return set.getColors() == null || set.getColors().isEmpty()
                ? Color.GRAY : set.getColors().get(i % set.getColors().size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeLayout();
        int n = count();
        float total = total();
        if (n == 0 || total <= 0f) return;
        PieDataSet set = data.getDataSet();
        float radius = pie.width() / 2f;
        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float angle = START_ANGLE;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            float gap = n > 1 && radius > 0f
                    ? Math.min((float) Math.toDegrees(set.getSliceSpace() * density / radius), sweep / 2f) : 0f;
            oval.set(pie);
            if (i == highlighted) oval.inset(-set.getSelectionShift() * density, -set.getSelectionShift() * density);
            paint.setColor(colorAt(i));
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            angle += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(pie.centerX(), pie.centerY(), holeR, paint);
        }
        // Value labels in the middle of each slice's ring, icons moved from there by the offset.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setColor(data.getValueTextColor());
        MPPointF offset = set.getIconsOffset();
        float labelR = (radius + holeR) / 2f;
        angle = START_ANGLE;
        for (int i = 0; i < n; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float x = pie.centerX() + labelR * (float) Math.cos(mid);
            float y = pie.centerY() + labelR * (float) Math.sin(mid);
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2f, paint);
            Drawable icon = entry.getIcon();
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                int ix = (int) (x + (offset == null ? 0f : offset.x * density));
                int iy = (int) (y + (offset == null ? 0f : offset.y * density));
                icon.setBounds(ix - w / 2, iy - h / 2, ix + w / 2, iy + h / 2);
                icon.draw(canvas);
            }
        }
        drawLegend(canvas, n);
    }

    private void drawLegend(Canvas canvas, int n) {
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float line = legendLineHeight();
        float form = 8f * density;
        float x = legendX;
        float y = legendY;
        textPaint.setColor(Color.DKGRAY);
        for (int i = 0; i < n; i++) {
            float cy = y + line / 2f;
            paint.setColor(colorAt(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, paint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
            }
            String label = data.getDataSet().getEntryForIndex(i).getLabel();
            if (label != null) {
                canvas.drawText(label, x + 14f * density, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
            if (vertical) y += line; else x += legendItemWidth(i) + 12f * density;
        }
    }

    /** Index of the slice under the point, or -1 when the point is off the pie or in the hole. */
    private int indexAt(float x, float y) {
        computeLayout();
        float total = total();
        if (count() == 0 || total <= 0f) return -1;
        float radius = pie.width() / 2f;
        double dist = Math.hypot(x - pie.centerX(), y - pie.centerY());
        if (dist > radius + data.getDataSet().getSelectionShift() * density
                || (drawHoleEnabled && dist < radius * holeRadius / 100f)) return -1;
        float angle = (float) Math.toDegrees(Math.atan2(y - pie.centerY(), x - pie.centerX()));
        angle = ((angle - START_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < count(); i++) {
            end += data.getDataSet().getEntryForIndex(i).getValue() / total * 360f;
            if (angle < end) return i;
        }
        return count() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTapEnabled || data == null) return super.onTouchEvent(event);
        // In this stub, every ACTION_UP counts as a tap, even at the end of a drag, and dragging
        // never turns the pie. MPAndroidChart instead selects only on a single tap recognised by
        // its gesture detector and rotates the pie on drag while rotation is enabled.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index < 0 || index == highlighted) {
                highlighted = -1;
                invalidate();
                if (listener != null) listener.onNothingSelected();
            } else {
                highlighted = index;
                invalidate();
                PieEntry entry = data.getDataSet().getEntryForIndex(index);
                if (listener != null) listener.onValueSelected(entry, new Highlight(index, entry.getY()));
            }
            performClick();
        }
        return true;
    }
}
