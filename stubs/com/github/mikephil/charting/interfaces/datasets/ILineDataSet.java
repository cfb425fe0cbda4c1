// Stand-in for MPAndroidChart, which no registry serves: a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IDataSet<Entry> {
    boolean isDrawFilledEnabled();

    IFillFormatter getFillFormatter();
}
