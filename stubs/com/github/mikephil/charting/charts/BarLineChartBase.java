// Stand-in for MPAndroidChart, which no registry serves: the base of charts with an x axis and a left
// and right y axis. It computes the axis ranges from the data, draws grid lines, axis lines and
// labels, and leaves the data itself to drawData of the subclass. Zoom and drag settings are stored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);

    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean autoScaleMinMax;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- axes ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** Extra x room on each side of the data (bar charts need half a bar). */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the y range must include zero (bar charts). */
    protected boolean yIncludesZero() {
        return false;
    }

    @Override
    protected void calcMinMax() {
        float pad = xPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        calcYAxis(mAxisLeft);
        calcYAxis(mAxisRight);
    }

    /**
     * Both axes get the range of every non-empty data set, whichever axis the set depends on. The
     * library gives each axis only the sets bound to it, and uses the other side's sets only when
     * it has none of its own.
     */
    private void calcYAxis(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            // Sets on the other side still count when that side has none of its own.
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (min == Float.MAX_VALUE) {
            min = 0f;
            max = 0f;
        }
        if (yIncludesZero()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float range = Math.abs(max - min);
        // 10 % head room above and below, but not below zero for all-positive data.
        float top = max + range * 0.1f;
        float bottom = (yIncludesZero() && min >= 0f) ? min : min - range * 0.1f;
        axis.calculate(bottom, top);
    }

    private void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
    }

    // ---- offsets and drawing ----

    private boolean labelsShown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float yLabelWidth(YAxis axis) {
        labelPaint.setTextSize(axis.getTextSize());
        // Widest of the labels drawYAxis will draw.
        float w = 0f;
        float step = axis.getAxisRange() / (axis.getLabelCount() - 1);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            w = Math.max(w, labelPaint.measureText(axis.getFormattedLabel(axis.getAxisMinimum() + i * step)));
        }
        return w + axis.getXOffset() * 2;
    }

    private float xLabelHeight() {
        labelPaint.setTextSize(mXAxis.getTextSize());
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + mXAxis.getYOffset() * 2;
    }

    @Override
    protected void calculateOffsets() {
        if (mData == null) {
            super.calculateOffsets();
            return;
        }
        float left = mExtraLeftOffset;
        float right = mExtraRightOffset;
        float top = mExtraTopOffset + Utils.convertDpToPixel(10f);
        float bottom = mExtraBottomOffset + legendHeight();
        if (labelsShown(mAxisLeft)) {
            left += yLabelWidth(mAxisLeft);
        }
        if (labelsShown(mAxisRight)) {
            right += yLabelWidth(mAxisRight);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += xLabelHeight();
            }
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                top += xLabelHeight();
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom + Utils.convertDpToPixel(4f));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepareTransformers();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(gridBackgroundColor);
            canvas.drawRect(content, bg);
        }
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        drawXAxis(canvas);
        if (drawBorders) {
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(Color.BLACK);
            canvas.drawRect(content, axisPaint);
        }
        int save = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer t, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        // Labels are spaced evenly over the whole range in labelCount minus one steps, without the
        // rounding to round-number intervals that the library applies.
        float step = axis.getAxisRange() / (count - 1);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        axisPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            float value = min + i * step;
            if (value > axis.getAxisMaximum() + step / 1000f) {
                break;
            }
            float y = t.yToPixel(value);
            if (axis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(axis.getGridColor());
                axisPaint.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(content.left, y, content.right, y, axisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? content.left - axis.getXOffset() : content.right + axis.getXOffset();
                if (axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
                    labelPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    x = left ? content.left + axis.getXOffset() : content.right - axis.getXOffset();
                }
                canvas.drawText(axis.getFormattedLabel(value), x, y + labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && axis.getAxisMaximum() > 0) {
            axisPaint.setColor(axis.getZeroLineColor());
            float y = t.yToPixel(0f);
            canvas.drawLine(content.left, y, content.right, y, axisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(axis.getAxisLineColor());
            axisPaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        Transformer t = mLeftAxisTransformer;
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float granularity = mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 1f;
        float step = Math.max(granularity, (max - min) / mXAxis.getLabelCount());
        step = (float) Math.ceil(step / granularity) * granularity;
        if (step <= 0f) {
            step = 1f;
        }
        float first = (float) Math.ceil(min / step) * step;
        labelPaint.setTextSize(mXAxis.getTextSize());
        labelPaint.setTypeface(mXAxis.getTypeface());
        labelPaint.setColor(mXAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        XAxis.XAxisPosition p = mXAxis.getPosition();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        axisPaint.setStyle(Paint.Style.STROKE);
        for (float value = first; value <= max; value += step) {
            float x = t.xToPixel(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(mXAxis.getGridColor());
                axisPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(value);
                if (label == null || label.isEmpty()) {
                    continue;
                }
                if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, content.bottom + mXAxis.getYOffset() - fm.ascent, labelPaint);
                }
                if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, content.top - mXAxis.getYOffset() - fm.descent, labelPaint);
                }
                if (p == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(label, x, content.bottom - mXAxis.getYOffset() - fm.descent, labelPaint);
                }
                if (p == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(label, x, content.top + mXAxis.getYOffset() - fm.ascent, labelPaint);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(mXAxis.getAxisLineColor());
            axisPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            boolean top = p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE;
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, axisPaint);
        }
    }

    // ---- selection ----

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepareTransformers();
        MPPointD values = mLeftAxisTransformer.getValuesByTouchPoint(x, y);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            int index = set.getEntryIndexForX((float) values.x);
            if (index < 0) {
                continue;
            }
            Entry e = set.getEntryForIndex(index);
            float distance = Math.abs(e.getX() - (float) values.x);
            if (distance < bestDistance) {
                bestDistance = distance;
                Transformer t = getTransformer(set.getAxisDependency());
                best = new Highlight(e.getX(), e.getY(), t.xToPixel(e.getX()), t.yToPixel(e.getY()), i,
                        set.getAxisDependency());
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        prepareTransformers();
        Entry e = getEntryForHighlight(high);
        Transformer t = getTransformer(high.getAxis() == null ? YAxis.AxisDependency.LEFT : high.getAxis());
        float y = e == null ? high.getY() : e.getY();
        return new float[]{t.xToPixel(high.getX()), t.yToPixel(y)};
    }

    // ---- stored settings ----

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * This and the scale, pinch-zoom and double-tap settings are only stored: the chart never
     * drags or zooms, unlike the library, whose touch handling acts on them.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /**
     * Only stored here; the library rescales the y axis to the visible x range while this is on.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /**
     * Only stored here; the library uses it to limit how far the chart can be zoomed out.
     */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /**
     * Only records x and does not scroll, while the library moves the visible window so that x
     * sits at its left edge.
     */
    public void moveViewToX(float x) {
        viewX = x;
    }

    /** The chart is never zoomed here, so there is nothing to reset. */
    public void fitScreen() {
    }

    /**
     * Converts the pixels to dp and adds them as extra offsets on top of the room computed for
     * labels. The library instead uses these pixel offsets as fixed content bounds and stops
     * computing offsets itself.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        setExtraOffsets(Utils.convertPixelsToDp(left), Utils.convertPixelsToDp(top),
                Utils.convertPixelsToDp(right), Utils.convertPixelsToDp(bottom));
    }
}
