package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for items with a nested list and a title.
 *
 */
public final class NestedListHolder extends RecyclerView.ViewHolder {

    /**
     * Neither field is set by the constructor. Whoever creates the holder must assign them before
     * binding.
     */
    public RecyclerView list;
    public TextView title;

    public NestedListHolder(View itemView) {
        super(itemView);
    }
}
