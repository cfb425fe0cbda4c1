// Stand-in for MPAndroidChart, which no registry serves: draws the bars of a BarChart as rectangles in
// the data sets' colours (stacked parts one on another), growing with the animation's y phase, and
// the value texts above (or inside) them. Subclasses may override drawBar, e.g. to round corners.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike MPAndroidChart, this stub ignores the animation's x phase and the viewport bounds,
 * drawing every entry of each visible set at once.
 */
public class BarChartRenderer extends DataRenderer {
    protected final BarChart mChart;
    protected final Paint mShadowPaint = new Paint();

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        // All sets share one fixed shadow colour here; MPAndroidChart paints each set's shadow in
        // that set's own bar shadow colour.
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        float phase = mAnimator.getPhaseY();
        RectF content = mViewPortHandler.getContentRect();
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (mChart.isDrawBarShadowEnabled()) {
                    RectF shadow = new RectF(e.getX() - half, 0f, e.getX() + half, 0f);
                    t.rectValueToPixel(shadow);
                    shadow.top = content.top;
                    shadow.bottom = content.bottom;
                    c.drawRect(shadow, mShadowPaint);
                }
                float[] parts = e.getYVals();
                if (parts == null) {
                    mRenderPaint.setColor(set.getColor(i));
                    RectF bar = new RectF(e.getX() - half, e.getY() * phase, e.getX() + half, 0f);
                    t.rectValueToPixel(bar);
                    drawBar(c, bar, mRenderPaint);
                } else {
                    // Positive parts stack upwards from 0, negative ones downwards.
                    float pos = 0f;
                    float neg = 0f;
                    for (int k = 0; k < parts.length; k++) {
                        float from;
                        float to;
                        if (parts[k] >= 0f) {
                            from = pos;
                            pos += parts[k];
                            to = pos;
                        } else {
                            from = neg;
                            neg += parts[k];
                            to = neg;
                        }
                        mRenderPaint.setColor(set.getColor(k));
                        RectF bar = new RectF(e.getX() - half, to * phase, e.getX() + half, from * phase);
                        t.rectValueToPixel(bar);
                        drawBar(c, bar, mRenderPaint);
                    }
                }
            }
        }
    }

    /** Draws one bar (or one stacked part) in pixel coordinates. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        float phase = mAnimator.getPhaseY();
        float gap = Utils.convertDpToPixel(4.5f);
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // A stacked entry gets a single label for its total here, where MPAndroidChart
                // labels each stacked part.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getBarLabel(e) : format(e.getY());
                float x = t.xToPixel(e.getX());
                float top = t.yToPixel(e.getY() * phase);
                boolean negative = e.getY() < 0f;
                float y;
                if (mChart.isDrawValueAboveBarEnabled()) {
                    // These offsets assume the y axis is not inverted; MPAndroidChart flips them
                    // for an inverted axis, and this stub does not.
                    y = negative ? top + gap + mValuePaint.getTextSize() : top - gap;
                } else {
                    y = negative ? top - gap : top + gap + mValuePaint.getTextSize();
                }
                mValuePaint.setColor(set.getValueTextColor(i));
                c.drawText(text, x, y, mValuePaint);
            }
        }
    }

    private static String format(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }
}
