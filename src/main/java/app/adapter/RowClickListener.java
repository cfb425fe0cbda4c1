/*
 * Handles taps on a transaction row: action 0 is the row itself, and any other action opens a
 * popup menu anchored on the row's icon. That menu uses a PopupMenuItemListener of kind 0, which
 * reaches the holder again through this listener.
 */
package app.adapter;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import imports.Import;

public final class RowClickListener implements View.OnClickListener {
    public final int action;
    public final TransactionHolder holder;

    public RowClickListener(TransactionHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TransactionHolder holder = this.holder;
                // getBindingAdapterPosition is -1 when the holder is not bound, so the check below
                // returns before any list access.
                int position = holder.getBindingAdapterPosition();
                MultiTypeAdapter adapter = holder.adapter;
                
                // The cast runs before the null test, so a context that does not implement
                // ItemDeleteCallback throws here, while a null context passes the cast and returns
                // below.
                ItemDeleteCallback callback = (ItemDeleteCallback) adapter.context;
                if (!(callback != null && position != -1)) {
                    return;
                }
                Import item = (Import) adapter.items.get(position);
                return;
            default:
                holder = this.holder;
                PopupMenu popupMenu = new PopupMenu(holder.itemView.getContext(), holder.icon);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                menuInflater.inflate(2131689483, menu);
                
                PopupMenuItemListener itemListener = new PopupMenuItemListener(0, this);
                popupMenu.setOnMenuItemClickListener(itemListener);
                popupMenu.show();
                return;
        }
    }
}
