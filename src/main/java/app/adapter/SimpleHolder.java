package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder. The title, subtitle, layout and card start null and are set by the code that
 * creates it.
 */
public final class SimpleHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout layout;
    public CardView card;


    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
