// Stand-in for MPAndroidChart, which no registry serves: a labelled list of entries with the colours
// and value-text settings used to draw them. The public fields hold the same settings as the setters
// (sizes in pixels), so a caller may use either.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private String label;

    /** Fill colours, used in turn by entry index. */
    public List<Integer> colors = new ArrayList<>();
    /** Colours of the value texts, used in turn by entry index. */
    public ArrayList<Integer> valueColors = new ArrayList<>();
    /** Value text size in pixels. */
    public float valueTextSize = Utils.convertDpToPixel(9f);
    public ValueFormatter valueFormatter;
    public boolean drawValues = true;
    public boolean visible = true;
    public boolean highlightEnabled = true;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setEntries(List<T> entries) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
    }

    public boolean addEntry(T entry) {
        return mEntries.add(entry);
    }

    public void clear() {
        mEntries.clear();
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * An empty set gives 0 here and in the three methods below, computed on each call, unlike
     * MPAndroidChart, which caches the extremes and leaves them at Float.MAX_VALUE or
     * -Float.MAX_VALUE when empty.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) {
            min = Math.min(min, e.getY());
        }
        return mEntries.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) {
            max = Math.max(max, e.getY());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) {
            min = Math.min(min, e.getX());
        }
        return mEntries.isEmpty() ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) {
            max = Math.max(max, e.getX());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    // ---- colours ----

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor() {
        return getColor(0);
    }

    @Override
    public int getColor(int index) {
        // An empty or null list gives gray, and a negative index wraps by its absolute value, in
        // this stub, unlike MPAndroidChart, which takes the index modulo the size with neither
        // guard.
        if (colors == null || colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(Math.abs(index) % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColor(int color) {
        this.colors = new ArrayList<>();
        this.colors.add(color);
    }

    // ---- value texts ----

    public void setValueTextColor(int color) {
        valueColors.clear();
        valueColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        valueColors = new ArrayList<>(colors);
    }

    public int getValueTextColor(int index) {
        // The same two guards as getColor, which MPAndroidChart also lacks here.
        if (valueColors == null || valueColors.isEmpty()) {
            return Color.BLACK;
        }
        return valueColors.get(Math.abs(index) % valueColors.size());
    }

    /** Size in dp. */
    public void setValueTextSize(float sizeDp) {
        valueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    // ---- other flags ----

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Index of the entry whose x is closest to the given x, or -1 when empty. */
    public int getEntryIndexForX(float x) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        // A linear scan that accepts unsorted x values and keeps the first of equally close
        // entries, unlike MPAndroidChart, which binary-searches entries sorted by x.
        for (int i = 0; i < mEntries.size(); i++) {
            float d = Math.abs(mEntries.get(i).getX() - x);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
