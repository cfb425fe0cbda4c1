/*
 * Wraps a row view without keeping any of its child views.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
