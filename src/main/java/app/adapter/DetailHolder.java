/*
 * Holds a row's title, amount, balance, note, date and status text views plus a card; the
 * constructor only passes the view up, so callers must assign each field.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView amountText;
    public TextView balanceText;
    public TextView noteText;
    public TextView dateText;
    public TextView statusText;
    public CardView cardView;

    public DetailHolder(@NonNull View itemView) {
        super(itemView);
    }

}
