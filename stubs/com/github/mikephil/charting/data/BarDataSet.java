// Stand-in for MPAndroidChart, which no registry serves: the bars of one series.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private String[] stackLabels = new String[0];
    private int highLightAlpha = 120;
    /**
     * Starts at 0, which is transparent, in this stub, unlike MPAndroidChart, which starts it at
     * black.
     */
    private int barBorderColor;
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** The largest number of stacked values in one bar (1 for plain bars). */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mEntries) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }

    public boolean isStacked() {
        return getStackSize() > 1;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }
}
