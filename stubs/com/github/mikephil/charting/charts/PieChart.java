// Stand-in for MPAndroidChart, which no registry serves: a pie (or donut) chart. onDraw draws one arc
// per entry in the data set's colours (with the slice gap, growing with the animation), the
// transparent circle and the hole, the centre text, and value texts and entry labels on the slices.
// A tap selects the slice under it, which is then drawn pushed out. The app reads the slices' end
// angles as the shrunk library's field `f0` and calls its method `b()`; both are kept here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each slice as a full wedge and, when the hole is on, paints the hole over the wedges in
 * holeColor. The library draws ring segments instead, so there a transparent hole colour shows the
 * background rather than the slices.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    /** End angle of each slice counted from the first slice's start (cumulative), in degrees. */
    public float[] f0 = new float[0];
    /** Sweep of each slice in degrees. */
    private float[] drawAngles = new float[0];

    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = Utils.convertDpToPixel(12f);
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = Utils.convertDpToPixel(13f);
    private boolean usePercentValues;
    private float maxAngle = 360f;
    private float minAngleForSlices;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The app calls this one-letter method of the shrunk library before setting new data; what it
     * did there is not visible from the callers. Here it drops the current selection.
     */
    public void b() {
        highlightValues(null);
    }

    @Override
    protected void calcMinMax() {
        calcAngles();
    }

    private void calcAngles() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int n = set == null ? 0 : set.getEntryCount();
        drawAngles = new float[n];
        f0 = new float[n];
        float sum = mData == null ? 0f : mData.getYValueSum();
        float total = 0f;
        for (int i = 0; i < n; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getValue());
            drawAngles[i] = sum == 0f ? 0f : value / sum * maxAngle;
            total += drawAngles[i];
            f0[i] = total;
        }
    }

    @Override
    public float getRadius() {
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0f || content.height() <= 0f) {
            return Math.min(getWidth(), getHeight()) / 2f;
        }
        return Math.min(content.width(), content.height()) / 2f;
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        if (getLegend().isLegendCustom() || mData == null || mData.getDataSet() == null) {
            return super.computeLegendEntries();
        }
        PieDataSet set = mData.getDataSet();
        List<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                entries.add(new LegendEntry(label, set.getColor(i)));
            }
        }
        return entries;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (drawAngles.length != mData.getDataSet().getEntryCount()) {
            calcAngles();
        }
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawValues(canvas);
            return;
        }
        PieDataSet set = mData.getDataSet();
        MPPointF c = getCenterOffsets();
        float radius = getRadius() - set.getSelectionShift() / 2f;
        if (radius <= 0f) {
            return;
        }
        float phase = getAnimator().getPhaseY();
        int selected = selectedIndex();
        float gapAngle = (float) Math.toDegrees(set.getSliceSpace() / radius);
        int visibleSlices = 0;
        for (float a : drawAngles) {
            if (a > 0f) {
                visibleSlices++;
            }
        }
        float start = getRotationAngle();
        for (int i = 0; i < drawAngles.length; i++) {
            float sweep = drawAngles[i] * phase;
            if (sweep > 0f) {
                float from = start;
                float span = sweep;
                if (visibleSlices > 1 && gapAngle > 0f && span > gapAngle) {
                    from += gapAngle / 2f;
                    span -= gapAngle;
                }
                float cx = c.x;
                float cy = c.y;
                // Only the first highlight is pushed out, while the library shifts every
                // highlighted slice.
                if (i == selected) {
                    double mid = Math.toRadians(start + sweep / 2f);
                    cx += (float) Math.cos(mid) * set.getSelectionShift();
                    cy += (float) Math.sin(mid) * set.getSelectionShift();
                }
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), from, span, true, slicePaint);
            }
            start += sweep;
        }

        float holeRadius = radius * holeRadiusPercent / 100f;
        if (drawHole) {
            float transparentRadius = radius * transparentCircleRadiusPercent / 100f;
            if (transparentRadius > holeRadius && transparentCircleAlpha > 0) {
                circlePaint.setColor(transparentCircleColor);
                circlePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(c.x, c.y, transparentRadius, circlePaint);
            }
            circlePaint.setColor(holeColor);
            canvas.drawCircle(c.x, c.y, holeRadius, circlePaint);
        }

        drawSliceTexts(canvas, set, c, radius, drawHole ? holeRadius : 0f);

        if (drawCenterText && centerText != null && centerText.length() > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize);
            // Spans are dropped and lines break only at newlines, while the library lays out
            // styled centre text wrapped to fit the hole.
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = c.y - (lines.length - 1) * lineHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, c.x, y, textPaint);
                y += lineHeight;
            }
        }
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, MPPointF c, float radius, float holeRadius) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) {
            return;
        }
        float sum = mData.getYValueSum();
        // Every text goes inside its slice because the data set's value positions are not read,
        // while the library can place values and labels outside the slice with connector lines.
        float textRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.7f;
        float phase = getAnimator().getPhaseY();
        float start = getRotationAngle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < drawAngles.length; i++) {
            float sweep = drawAngles[i] * phase;
            PieEntry e = set.getEntryForIndex(i);
            if (sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float x = c.x + (float) Math.cos(mid) * textRadius;
                float y = c.y + (float) Math.sin(mid) * textRadius;
                boolean label = drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
                if (values) {
                    float value = usePercentValues && sum != 0f ? Math.abs(e.getValue()) / sum * 100f : e.getValue();
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getPieLabel(value, e) : formatValue(set, value);
                    textPaint.setColor(set.getValueTextColor(i));
                    textPaint.setTextSize(set.getValueTextSize());
                    canvas.drawText(text, x, label ? y : y + textPaint.getTextSize() / 3f, textPaint);
                    y += textPaint.getFontSpacing();
                }
                if (label) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(entryLabelTextSize);
                    canvas.drawText(e.getLabel(), x, values ? y : y + textPaint.getTextSize() / 3f, textPaint);
                }
            }
            start += sweep;
        }
    }

    private int selectedIndex() {
        Highlight[] highs = getHighlighted();
        if (highs == null || highs.length == 0 || highs[0] == null) {
            return -1;
        }
        return (int) highs[0].getX();
    }

    // ---- selection ----

    /** The index of the slice at an angle (0 at three o'clock, clockwise), or -1. */
    public int getIndexForAngle(float angle) {
        float a = ((angle - getRotationAngle()) % 360f + 360f) % 360f;
        for (int i = 0; i < f0.length; i++) {
            if (f0[i] > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        if (drawHole && distanceToCenter(x, y) < getRadius() * holeRadiusPercent / 100f) {
            return null;
        }
        int index = getIndexForAngle(angleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        PieEntry e = mData.getDataSet().getEntryForIndex(index);
        return new Highlight(index, e.getValue(), x, y, 0, mData.getDataSet().getAxisDependency());
    }

    @Override
    public Entry getEntryForHighlight(Highlight high) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        int index = (int) high.getX();
        PieDataSet set = mData.getDataSet();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        int index = (int) high.getX();
        if (index < 0 || index >= drawAngles.length) {
            return super.getMarkerPosition(high);
        }
        MPPointF c = getCenterOffsets();
        float end = getRotationAngle() + f0[index];
        double mid = Math.toRadians(end - drawAngles[index] / 2f);
        float r = getRadius() * 0.7f;
        return new float[]{c.x + (float) Math.cos(mid) * r, c.y + (float) Math.sin(mid) * r};
    }

    // ---- settings ----

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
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

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Size in dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setCenterTextSizePixels(float sizePx) {
        centerTextSize = sizePx;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(angle, 360f));
        if (mData != null) {
            calcAngles();
        }
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMinAngleForSlices(float angle) {
        // The minimum slice angle is stored but calcAngles never applies it, while the library
        // widens smaller slices to it and shrinks the others to match.
        minAngleForSlices = angle;
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    public float[] getAbsoluteAngles() {
        return f0;
    }
}
