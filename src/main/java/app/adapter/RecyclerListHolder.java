package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for list items containing a recycler view list of items.
 *
 */
public final class RecyclerListHolder extends RecyclerView.ViewHolder {

    /**
     * Not set by the constructor. onCreateViewHolder assigns it right after creating the holder.
     */
    public RecyclerView list;

    public RecyclerListHolder(View itemView) {
        super(itemView);
    }
}
