/*
 * Click listener for a record row that calls TransactionListAdapter3.openMovementsForRange with
 * the row view's context and 1 for mode 0, or -1 for every other mode.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

public final class ContextClickListener implements View.OnClickListener {
    public final int mode;
    public final RecordViewHolder holder;
    public final TransactionListAdapter3 owner;

    public ContextClickListener(TransactionListAdapter3 owner, RecordViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
            // The context is read from the holder's item view at click time, not stored when the
            // listener is built.
            Context context = holder.itemView.getContext();
            TransactionListAdapter3.openMovementsForRange(owner, context, 1);
            break;

            default:
            Context ctx = holder.itemView.getContext();
            TransactionListAdapter3.openMovementsForRange(owner, ctx, -1);
        }
    }

}
