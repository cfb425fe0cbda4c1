/*
 * Holds a row's nested RecyclerView and title; both stay null until the creating adapter assigns
 * them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListHolder2 extends RecyclerView.ViewHolder {
    public RecyclerView list;
    public TextView title;

    public NestedListHolder2(View itemView) {
        super(itemView);
    }
}
