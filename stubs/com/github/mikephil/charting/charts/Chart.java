// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the base
// chart view. It holds the data and the configuration objects the app sets (description, legend,
// listeners, marker, renderer), and in onDraw draws the "no data" text or, through drawChart of the
// subclass, the data, followed by the marker of a selected value, the description and the legend.
// A tap selects the value under the finger and reports it to the listeners.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator;
    protected DataRenderer mRenderer;

    private Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private Highlight[] highlighted;
    private String noDataText = "No chart data available.";

    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;

    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX;
    private float downY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Utils.init(context);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        setWillNotDraw(false);
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes what depends on the data (ranges, angles). */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
    }

    protected void calcMinMax() {
    }

    // ---- components ----

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    // ---- animation ----

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    // ---- touch, selection, marker ----

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public boolean valuesToHighlight() {
        return highlighted != null && highlighted.length > 0 && highlighted[0] != null;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, Float.NaN, dataSetIndex), false);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null ? null : getEntryForHighlight(high);
        if (e == null) {
            highlighted = null;
        } else {
            highlighted = new Highlight[]{high};
        }
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** The entry a highlight points at: in its data set, the one nearest to its x. */
    public Entry getEntryForHighlight(Highlight high) {
        if (mData == null) {
            return null;
        }
        DataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        int index = set.getEntryIndexForX(high.getX());
        return index < 0 ? null : set.getEntryForIndex(index);
    }

    /** The value under a touch point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    /** Pixel position of a highlighted value, where the marker goes. */
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getXPx(), high.getYPx()};
    }

    /**
     * Tells only taps and drags apart, using an 8 dp slop. The library also reports double taps,
     * long presses and flings to the gesture listener, and drives dragging and zooming from its
     * touch listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                float slop = Utils.convertDpToPixel(8f);
                boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
                ChartTouchListener.ChartGesture gesture = tap
                        ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.DRAG;
                if (tap) {
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    if (highlightPerTap) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h == null || isSameAsHighlighted(h)) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(h, true);
                        }
                    }
                    performClick();
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean isSameAsHighlighted(Highlight h) {
        if (!valuesToHighlight()) {
            return false;
        }
        Highlight current = highlighted[0];
        return current.getDataSetIndex() == h.getDataSetIndex() && current.getX() == h.getX();
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
    }

    /** Sets the content rectangle: extra offsets plus room for the legend. */
    protected void calculateOffsets() {
        float bottom = mExtraBottomOffset + legendHeight();
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        calculateOffsets();
        drawChart(canvas);
        drawMarkers(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
    }

    /** Draws the data (and, for charts with axes, the axes). */
    protected abstract void drawChart(Canvas canvas);

    protected void drawMarkers(Canvas canvas) {
        if (marker == null || !drawMarkers || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : highlighted) {
            Entry e = getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(h);
            marker.refreshContent(e, h);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        mDescPaint.setColor(description.getTextColor());
        mDescPaint.setTextSize(description.getTextSize());
        mDescPaint.setTypeface(description.getTypeface());
        mDescPaint.setTextAlign(description.getTextAlign());
        canvas.drawText(description.getText(), getWidth() - mViewPortHandler.offsetRight() - description.getXOffset(),
                getHeight() - mViewPortHandler.offsetBottom() - description.getYOffset(), mDescPaint);
    }

    /** Legend items: the custom ones, else one per data set. */
    protected List<LegendEntry> computeLegendEntries() {
        if (legend.isLegendCustom()) {
            return legend.getCustomEntries();
        }
        List<LegendEntry> entries = new ArrayList<>();
        if (mData != null) {
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    entries.add(new LegendEntry(set.getLabel(), set.getColor(0)));
                }
            }
        }
        return entries;
    }

    private float legendLineHeight() {
        mLegendPaint.setTextSize(legend.getTextSize());
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + legend.getYOffset();
    }

    /** Height the legend needs at the bottom (0 when disabled or empty). */
    protected float legendHeight() {
        if (!legend.isEnabled() || mData == null || getWidth() == 0) {
            return 0f;
        }
        return layoutLegend(null);
    }

    protected void drawLegend(Canvas canvas) {
        if (legend.isEnabled() && mData != null) {
            layoutLegend(canvas);
        }
    }

    /** Lays the legend out in rows from the bottom-left; draws it when a canvas is given. */
    private float layoutLegend(Canvas canvas) {
        List<LegendEntry> entries = computeLegendEntries();
        if (entries == null || entries.isEmpty()) {
            return 0f;
        }
        mLegendPaint.setTextSize(legend.getTextSize());
        mLegendPaint.setTypeface(legend.getTypeface());
        float lineHeight = legendLineHeight();
        float formSize = Utils.convertDpToPixel(8f);
        float gap = Utils.convertDpToPixel(6f);
        float maxWidth = getWidth() - 2 * legend.getXOffset();
        // Rows first, so the block can be placed at the bottom.
        List<List<LegendEntry>> rows = new ArrayList<>();
        List<LegendEntry> row = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendEntry e : entries) {
            String label = e.label == null ? "" : e.label;
            float w = formSize + gap / 2 + mLegendPaint.measureText(label) + gap;
            if (!row.isEmpty() && rowWidth + w > maxWidth) {
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            row.add(e);
            rowWidth += w;
        }
        rows.add(row);
        float height = rows.size() * lineHeight + legend.getYOffset();
        if (canvas != null) {
            float top = getHeight() - height;
            Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLegendPaint.setColor(legend.getTextColor());
            for (int r = 0; r < rows.size(); r++) {
                float baseline = top + (r + 1) * lineHeight - mLegendPaint.getFontMetrics().descent;
                float x = legend.getXOffset();
                for (LegendEntry e : rows.get(r)) {
                    String label = e.label == null ? "" : e.label;
                    form.setColor(e.formColor);
                    float formTop = baseline - formSize;
                    if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                        canvas.drawCircle(x + formSize / 2, formTop + formSize / 2, formSize / 2, form);
                    } else if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY) {
                        canvas.drawRect(x, formTop, x + formSize, baseline, form);
                    }
                    x += formSize + gap / 2;
                    canvas.drawText(label, x, baseline, mLegendPaint);
                    x += mLegendPaint.measureText(label) + gap;
                }
            }
        }
        return height;
    }

    /** Text for a value, through the data set's formatter when it has one. */
    protected static String formatValue(DataSet<? extends Entry> set, float value) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(value);
        }
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }
}
