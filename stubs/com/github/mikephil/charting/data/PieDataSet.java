// Stand-in for MPAndroidChart, which no registry serves: the slices of a pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    /** Gap between slices in pixels. */
    public float sliceSpace;
    /** How far a selected slice moves out, in pixels. */
    public float selectionShift = Utils.convertDpToPixel(12f);

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Size in dp, at most 20. */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(spaceDp, 20f)));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Size in dp. */
    public void setSelectionShift(float shiftDp) {
        selectionShift = Utils.convertDpToPixel(shiftDp);
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
