// Stand-in for MPAndroidChart, which no registry serves: a float point (also used as an offset).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    /** Nothing is pooled here. */
    public static void recycleInstance(MPPointF point) {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
