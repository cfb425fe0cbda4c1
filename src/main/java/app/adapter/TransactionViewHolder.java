/*
 * Holds a row's title, subtitle, amount, icon, card and switch views; the constructor sets none of
 * them, so each stays null until assigned after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView amountView;
    public ImageView iconView;
    public CardView cardView;
    public Switch toggle;

    public TransactionViewHolder(View view) {
        super(view);
    }
}
