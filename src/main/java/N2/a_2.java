package N2;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * MPAndroidChart's BarChart under its minified name. C0 to F0 are its flags under their minified
 * names: highlight full bar, draw value above bar, draw bar shadow, fit bars.
 */
public class a_2 extends BarChart {
    public boolean C0;
    public boolean D0 = true;
    public boolean E0;
    public boolean F0;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
