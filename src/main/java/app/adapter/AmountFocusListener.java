package app.adapter;

import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;

import finance.LegacyTransaction;

public final class AmountFocusListener implements View.OnFocusChangeListener {
  // 0 stores the description, any other value stores the amount
  public final int kind;
  public final TransactionAdapter adapter;
  public final int position;

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    int id;
    String text;
    switch (kind) {
      case 0:
        // Text is saved only when focus leaves the field. It is keyed by view id and copied into
        // the row at position.
        if (!hasFocus) {
          id = view.getId();
          text = ((EditText) view).getText().toString();
          adapter.descriptions.put(id, text);
          ((LegacyTransaction) adapter.items.get(position)).description = text;
        }
        break;
      default:
        if (!hasFocus) {
          id = view.getId();
          text = ((EditText)view).getText().toString();
          // The raw text is stored before parsing. Empty or non-numeric text leaves the map
          // updated but the row's amount unchanged.
          adapter.amounts.put(id, text);
          try {
            ((LegacyTransaction)adapter.items.get(position)).amount = new BigDecimal(text);
          } catch (NumberFormatException ignored) {
          }
        }
        break;
    }

  }

  public AmountFocusListener(TransactionAdapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }
}
