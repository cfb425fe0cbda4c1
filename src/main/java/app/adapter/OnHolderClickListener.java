/*
 * Callback that receives the tapped view holder itself rather than its position.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnHolderClickListener {
    void onHolderClick(RecyclerView.ViewHolder holder);
}
