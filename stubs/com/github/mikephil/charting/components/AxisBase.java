// Stand-in for MPAndroidChart, which no registry serves: settings of a chart axis. The range may be
// fixed with setAxisMinimum/Maximum, else it follows the data. The app reads the axis minimum as the
// shrunk library's field `B`, so that field holds it. Grid and line styling is only stored.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    /** Axis minimum (fixed or computed from the data). */
    public float B = 0f;
    private float axisMaximum = 0f;
    private boolean customMin;
    private boolean customMax;

    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private float axisLineWidth = 1f;
    private float spaceMin;
    private float spaceMax;

    public void setAxisMinimum(float min) {
        customMin = true;
        B = min;
    }

    public void resetAxisMinimum() {
        customMin = false;
    }

    public float getAxisMinimum() {
        return B;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public void resetAxisMaximum() {
        customMax = false;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isAxisMinCustom() {
        return customMin;
    }

    public boolean isAxisMaxCustom() {
        return customMax;
    }

    /** Sets the range from the data unless it was fixed by the caller. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? B : dataMin - spaceMin;
        float max = customMax ? axisMaximum : dataMax + spaceMax;
        // When the range collapses, this stub lowers the minimum only if it was not fixed, unlike
        // MPAndroidChart, which widens both ends by 1; data 5..5 with setAxisMinimum(5) gives 5..6
        // here but 4..6 there.
        if (max == min) {
            max += 1f;
            if (!customMin) {
                min -= 1f;
            }
        }
        B = min;
        axisMaximum = max;
    }

    public float getAxisRange() {
        return axisMaximum - B;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Returns null until a formatter is set in this stub, unlike MPAndroidChart, which creates a
     * default formatter here when none is set.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label text for a value, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getAxisLabel(value, this);
        }
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(count, 25));
        forceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineWidth(float widthDp) {
        axisLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }
}
