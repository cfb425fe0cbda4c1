// Stand-in for MPAndroidChart, which no registry serves: only the gesture kinds reported to an
// OnChartGestureListener (touch handling itself lives in the chart view here).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private ChartTouchListener() {
    }
}
