/*
 * Holds a row whose only kept view is a nested RecyclerView, found once under the list id.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class RecyclerHolder extends RecyclerView.ViewHolder {
    public final RecyclerView list;

    public RecyclerHolder(View view) {
        super(view);
        list = view.findViewById(R.id.list);
    }
}
