/*
 * Minimal holder with one divider view field, which stays null until the code that creates the
 * holder assigns it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderHolder2 extends RecyclerView.ViewHolder {

    public View divider;

    public PlaceholderHolder2(final View itemView)
    {
        super(itemView);
    }
}
