/*
 * Caches a group row's title text and checkbox between binds.
 */
package app.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class GroupViewHolder {
    public TextView titleText;
    public CheckBox checkBox;
}
