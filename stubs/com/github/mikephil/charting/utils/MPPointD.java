// Stand-in for MPAndroidChart, which no registry serves: a double point (data values at a touch).
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** Nothing is pooled here. */
    public static void recycleInstance(MPPointD point) {
    }
}
