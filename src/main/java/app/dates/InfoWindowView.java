/*
 * Chart marker view that keeps a label and two lists for display and looks up its title, subtitle
 * and quantity text views by id.
 */
package app.dates;

import android.content.Context;
import android.widget.TextView;

import charts.BaseMarkerView;
import com.pelvabex.sylara.R;
import geometry.OffsetPoint;

import java.util.ArrayList;

public final class InfoWindowView extends BaseMarkerView {
    public final String label;
    public final ArrayList items, entries;
    public final TextView titleView = findViewById(R.id.item_name);
    public final TextView subtitleView = findViewById(R.id.subtitle);
    public final TextView amountView = findViewById(R.id.quantity);

    public InfoWindowView(Context context, ArrayList i, ArrayList s, String l) {
        super(context);
        label = l;
        items = i;
        entries = s;
    }

    @Override
    public final OffsetPoint getOffset() {
        // Centers the marker over the point and lifts it by its full height: a 200 by 80 view gets
        // offset (-100, -80).
        return new OffsetPoint(-(getWidth() / 2), -getHeight());
    }
}
