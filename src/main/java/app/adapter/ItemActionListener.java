/*
 * Routes a click on a transaction row to one action chosen by kind: 0 passes the row's description
 * to listener.updateName, 1 passes its amount to updateAmount, 2 and 3 open the adapter's picker
 * dialog, 4 calls delete and any other kind calls select.
 */
package app.adapter;

import android.view.View;

import java.util.List;

import finance.LegacyTransaction;

public final class ItemActionListener implements View.OnClickListener {
  // Selects which action this listener runs on click
  public final int kind;
  public final TransactionAdapter adapter;
  /**
   * Row index captured when the listener was built and used unchanged on click, so the adapter's
   * items list must still hold a LegacyTransaction at that index or the cast and lookup fail.
   */
  public final int position;

  @Override
  public void onClick(View view) {
    ItemListener listener;
    List items;
    int index;
    String description;
    switch (kind) {
      case 0:
        listener = this.adapter.listener;
        items = this.adapter.items;
        index = this.position;
        description = ((LegacyTransaction) items.get(index)).description;
        listener.updateName(index, description);
        return;
      case 1:
        listener = this.adapter.listener;
        items = this.adapter.items;
        index = this.position;
        listener.updateAmount(index, ((LegacyTransaction) items.get(index)).amount);
        return;
      case 2:
        this.adapter.showPickerDialog(this.position);
        return;
      case 3:
        this.adapter.showPickerDialog(this.position);
        return;
      case 4:
        listener = this.adapter.listener;
        items = this.adapter.items;
        index = this.position;
        description = ((LegacyTransaction) items.get(index)).description;
        listener.delete(index);
        return;
      default:
        listener = this.adapter.listener;
        items = this.adapter.items;
        index = this.position;
        description = ((LegacyTransaction) items.get(index)).description;
        listener.select(index);
        return;
    }
  }

  public ItemActionListener(TransactionAdapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }
}
