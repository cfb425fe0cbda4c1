/*
 * Plain view holder for a card row. The constructor only hands the item view to RecyclerView, so
 * every field stays null until the code that creates the holder assigns it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView labelView;
    public TextView subtitleView;
    public TextView amountView;
    public ProgressBar progressBar;
    public CardView cardView;

    public CardHolder(View itemView) {
        super(itemView);
    }
}
