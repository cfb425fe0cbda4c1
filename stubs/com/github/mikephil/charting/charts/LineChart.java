// Stand-in for MPAndroidChart, which no registry serves: a line chart. onDraw draws each data set as a
// straight or smoothed line in its colour, its filled area (colour or drawable) when enabled, its
// point circles and value texts; the animation's x phase limits how much of each line is drawn.
// A renderer set with setRenderer replaces this drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws the chart itself in drawData unless a renderer is set, whereas the library's LineChart
 * always draws through its LineChartRenderer.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawValues(canvas);
            return;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        Transformer t = getTransformer(set.getAxisDependency());
        // Counts entries from index 0 by the x phase alone, while the library draws only the
        // entries inside the visible x range.
        int count = Math.max(1, (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
        count = Math.min(count, set.getEntryCount());
        float phaseY = mAnimator.getPhaseY();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = t.xToPixel(e.getX());
            ys[i] = t.yToPixel(e.getY() * phaseY);
        }
        Path line = buildPath(set, xs, ys);

        if (set.isDrawFilledEnabled() && count > 1) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : getAxis(set.getAxisDependency()).getAxisMinimum();
            float fillY = t.yToPixel(fillValue);
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], fillY);
            fill.lineTo(xs[0], fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, fillPaint);
            }
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(set.getLineWidth());
        // One colour is used for the whole line, while the library colours each segment on its own
        // when the set has several colours.
        linePaint.setColor(set.getColor(0));
        canvas.drawPath(line, linePaint);

        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                circlePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), circlePaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    circlePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], set.getCircleHoleRadius(), circlePaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(set.getValueTextSize());
            // Without circles the library offsets values by half of 1.75 times the circle radius
            // rather than a fixed 5 dp.
            float lift = set.isDrawCirclesEnabled() ? set.getCircleRadius() * 1.75f : Utils.convertDpToPixel(5f);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getPointLabel(e) : formatValue(set, e.getY());
                valuePaint.setColor(set.getValueTextColor(i));
                canvas.drawText(text, xs[i], ys[i] - lift, valuePaint);
            }
        }
    }

    private static Path buildPath(LineDataSet set, float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case CUBIC_BEZIER:
                // The library's horizontal bezier puts both control points at the segment's middle
                // x instead.
                case HORIZONTAL_BEZIER: {
                    // Control points a fraction of the way along the segment, at the end heights.
                    float dx = (xs[i] - xs[i - 1]) * Math.max(set.getCubicIntensity(), 0.2f) * 2f;
                    path.cubicTo(xs[i - 1] + dx, ys[i - 1], xs[i] - dx, ys[i], xs[i], ys[i]);
                    break;
                }
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }
        return path;
    }
}
