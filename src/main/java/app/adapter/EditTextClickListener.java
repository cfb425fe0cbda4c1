/*
 * Handles taps inside an EditHolder row. Mode 0 reports the row's position to the adapter's source
 * through onItemAction. Any other mode removes the row's item from the adapter's list, redraws the
 * whole list and then calls onActionDone. Both paths read the position at tap time and do nothing
 * when the holder is no longer bound. Both need the adapter's source to be an
 * OnItemActionListener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import finance.LegacyTransaction;

public final class EditTextClickListener implements View.OnClickListener {

    public final EditHolder holder;
    public final int mode;

    public EditTextClickListener(EditHolder holder, int mode){
        this.mode = mode;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int adapterPosition = holder.getBindingAdapterPosition();

                if (adapterPosition != RecyclerView.NO_POSITION) {
                    MultiTypeAdapter adapter = holder.adapter;
                    OnItemActionListener onItemActionListener = (OnItemActionListener) adapter.source;
                    // The cast requires the list's element at this position to be a
                    // LegacyTransaction, or a ClassCastException ends the tap before onItemAction
                    // runs.
                    LegacyTransaction item = (LegacyTransaction) adapter.items.get(adapterPosition);
                    String label = item.label;
                    onItemActionListener.onItemAction(adapterPosition);
                }
                break;
            default:
                int adapterPosition2 = holder.getBindingAdapterPosition();

                if (adapterPosition2 != RecyclerView.NO_POSITION) {
                    MultiTypeAdapter adapter = holder.adapter;
                    // The item is removed before the notify call, so the count that RecyclerView
                    // reads afterwards already excludes the row.
                    adapter.items.remove(adapterPosition2);
                    adapter.notifyDataSetChanged();
                    ((OnItemActionListener) adapter.source).onActionDone();
                }
                break;
        }
    }
}
