package formatters;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** MPAndroidChart's fill formatter under an alias: a line's fill reaches down to the value returned. */
public interface AxisMinimumProvider extends IFillFormatter {
    float getAxisMinimum(ILineDataSet dataSet, LineDataProvider dataProvider);

    @Override
    default float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return getAxisMinimum(dataSet, dataProvider);
    }
}
