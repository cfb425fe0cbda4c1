// Stand-in for MPAndroidChart, which no registry serves: maps data values (x, y) to pixels inside the
// content rectangle, for a given x range and y range.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Unlike MPAndroidChart's matrix-based Transformer, this stub applies no zoom or drag offset, only
 * the linear mapping from values to content.
 */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        // A zero range becomes 1 here, whereas MPAndroidChart uses a scale of 0, which puts all
        // values on the content edge.
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public float xToPixel(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - xMin) / xRange * r.width();
    }

    public float yToPixel(float y) {
        RectF r = viewPortHandler.getContentRect();
        float fraction = (y - yMin) / yRange;
        return inverted ? r.top + fraction * r.height() : r.bottom - fraction * r.height();
    }

    /** Converts x,y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** Converts a rectangle of values (left/right = x, top/bottom = y) in place. */
    public void rectValueToPixel(RectF r) {
        float left = xToPixel(r.left);
        float right = xToPixel(r.right);
        float top = yToPixel(r.top);
        float bottom = yToPixel(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    public MPPointD getValuesByTouchPoint(float px, float py) {
        RectF r = viewPortHandler.getContentRect();
        double x = xMin + (px - r.left) / Math.max(1f, r.width()) * xRange;
        float fraction = inverted ? (py - r.top) / Math.max(1f, r.height()) : (r.bottom - py) / Math.max(1f, r.height());
        double y = yMin + fraction * yRange;
        return MPPointD.getInstance(x, y);
    }
}
