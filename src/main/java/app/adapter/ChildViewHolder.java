/*
 * Caches a child row's name text and checkbox between binds.
 */
package app.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ChildViewHolder {
    public TextView nameText;
    public CheckBox checkBox;
}
