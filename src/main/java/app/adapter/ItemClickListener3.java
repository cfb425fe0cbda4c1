/*
 * Handles taps on an account row. Mode 0 serves the checkbox and any other mode serves the whole
 * row. In selection mode a row tap picks one account at once; otherwise the tap flips the checkbox
 * just like a direct tick.
 */
package app.adapter;

import android.view.View;

import app.dialogs.AccountSelectDialog;

import finance.AppSettings;

import java.util.ArrayList;

public final class ItemClickListener3 implements View.OnClickListener {
    public final int mode;
    public final SelectableItemAdapter adapter;
    public final SelectableViewHolder holder;
    public final int position;

    public ItemClickListener3(SelectableItemAdapter adapter, SelectableViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SelectableViewHolder selectableViewHolder = this.holder;
                // The checkbox has already flipped itself on this click, so toggleItem only reads
                // its new state.
                this.adapter.toggleItem(selectableViewHolder, this.position);
                return;
            default:
                final SelectableItemAdapter itemAdapter = this.adapter;
                boolean selectionMode = itemAdapter.selectionMode;
                int position = this.position;
                if (selectionMode) {
                    AccountSelectDialog dialog = itemAdapter.dialog;
                    // Builds a single-account result: the listener gets the tapped account's id
                    // and a one-element list, and then the dialog closes.
                    ArrayList list = new ArrayList();
                    list.add((AppSettings) dialog.accounts.get(position));
                    dialog.listener.onAccountsSelected(((AppSettings) dialog.accounts.get(position)).id, list);
                    dialog.dismiss();
                } else {
                    SelectableViewHolder selectableViewHolder2 = this.holder;
                    boolean isChecked = selectableViewHolder2.checkBox.isChecked();
                    // A row tap doesn't change the checkbox by itself, so it is flipped here
                    // before toggleItem reads it.
                    selectableViewHolder2.checkBox.setChecked(!isChecked);
                    itemAdapter.toggleItem(selectableViewHolder2, position);
                }
                return;
        }
    }
}
