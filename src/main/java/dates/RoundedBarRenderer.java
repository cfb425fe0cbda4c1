/*
 * Takes over the chart library's bar drawing so each bar rectangle it works out is painted as a
 * rounded rectangle with one shared corner radius.
 */
package dates;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each bar with corners rounded by radius pixels (square when radius is 0). */
public class RoundedBarRenderer extends BarChartRenderer {
    /**
     * One rectangle reused for every bar, so drawing makes no new object per bar.
     */
    public RectF roundRect = new RectF();
    public int radius;

    public RoundedBarRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        roundRect.set(bar);
        // The same radius on both axes gives circular, not elliptical, corners.
        c.drawRoundRect(roundRect, radius, radius, paint);
    }
}
