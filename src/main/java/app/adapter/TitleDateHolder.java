/*
 * Holder for a title and date row. DatedItemAdapter assigns both text fields right after creating
 * it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleDateHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView dateText;

    public TitleDateHolder(final View itemView)
    {
        super(itemView);
    }
}
