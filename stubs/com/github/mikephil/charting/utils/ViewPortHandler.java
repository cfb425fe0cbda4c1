// Stand-in for MPAndroidChart, which no registry serves: the chart's size and the rectangle inside
// the offsets where the data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * This stub keeps no touch matrix, so unlike MPAndroidChart it tracks no zoom or drag.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        restrainViewPort(offsetLeft(), offsetTop(), offsetRight(), offsetBottom());
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        // The max calls keep the rectangle from turning inside out; MPAndroidChart sets right and
        // bottom without clamping.
        contentRect.set(left, top, Math.max(left, chartWidth - right), Math.max(top, chartHeight - bottom));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float offsetLeft() {
        return contentRect.left;
    }

    public float offsetTop() {
        return contentRect.top;
    }

    public float offsetRight() {
        return Math.max(0f, chartWidth - contentRect.right);
    }

    public float offsetBottom() {
        return Math.max(0f, chartHeight - contentRect.bottom);
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(contentRect.centerX(), contentRect.centerY());
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public boolean hasChartDimens() {
        return chartWidth > 0 && chartHeight > 0;
    }
}
