/*
 * Holds the views of one movement card row for a MovementAdapter. Every child view is looked up by
 * id once, in the constructor, and kept in a final field. The whole row then gets a click listener
 * that receives this holder, so the owner reference can be reached from there.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.dispatch.ActionClickListener;

public final class SummaryViewHolder5 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView amountText;
    public final TextView dateText;
    public final ImageView iconImage;
    public final CardView cardView;
    public final ImageView statusIcon;
    public final MovementAdapter owner;

    public SummaryViewHolder5(@NonNull MovementAdapter owner, @NonNull View view) {
        super(view);
        this.owner = owner;
        titleText = view.findViewById(R.id.title);
        subtitleText = view.findViewById(R.id.label);
        amountText = view.findViewById(R.id.amount);
        dateText = view.findViewById(R.id.date);
        iconImage = view.findViewById(R.id.icon_fix);
        cardView = view.findViewById(R.id.card);
        statusIcon = view.findViewById(R.id.card_more);
        // The click is on itemView, so any tap on the row fires ActionClickListener, built with
        // this holder and the value 23.
        itemView.setOnClickListener(new ActionClickListener(this, 23));
    }
}
