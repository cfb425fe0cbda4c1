/*
 * Makes a long-pressed transaction row the only selected one: every item's selected flag is
 * cleared, the item at the fixed position is set, and the whole adapter is refreshed so each row
 * rebinds with its new state.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import finance.Transaction2;

import java.util.List;

public final class SelectLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter fragment;
    public final int position;
    public final int mode;

    public boolean onLongClick(View view) {
        // Mode 0 expects a TransactionListAdapter and any other mode a TransactionListAdapter3;
        // the wrong adapter type throws ClassCastException.
        switch (this.mode) {
            case 0:
                for (int i = 0; i < ((TransactionListAdapter) this.fragment).items.size(); ++i) {
                    ((Transaction2) ((TransactionListAdapter) this.fragment).items.get(i)).selected = false;
                }
                ((Transaction2) ((List) ((TransactionListAdapter) this.fragment).items).get(this.position)).selected = true;
                ((TransactionListAdapter) this.fragment).notifyDataSetChanged();
                break;
            default:
                for (int i = 0; i < ((TransactionListAdapter3) this.fragment).items.size(); ++i) {
                    ((Transaction2) ((TransactionListAdapter3) this.fragment).items.get(i)).selected = false;
                }
                ((Transaction2) ((List) ((TransactionListAdapter3) this.fragment).items).get(this.position)).selected = true;
                ((TransactionListAdapter3) this.fragment).notifyDataSetChanged();
                break;
        }
        // Returning true consumes the long click, so the view does not go on to treat it as a
        // normal click.
        return true;
    }

    public SelectLongClickListener(RecyclerView.Adapter fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }
}
