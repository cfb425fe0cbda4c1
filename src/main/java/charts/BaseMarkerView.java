package charts;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.pelvabex.sylara.R;

/**
 * Chart marker built from the info-window layout (title, subtitle and amount rows); subclasses
 * read those views once super(context) has inflated it and place the marker by getOffset().
 */
public class BaseMarkerView extends MarkerView {
    public BaseMarkerView(Context context) {
        super(context, R.layout.marker_info_window);
    }
}
