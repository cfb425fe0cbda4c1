/*
 * Finds a movement row's title, date, icon and action views once, when the holder is created, so
 * binding code can set them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class MovementViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView date;
    public final ImageView icon;
    public final CardView iconCard;
    public final ImageView actionIcon;
    public final CardView cardView;

    public MovementViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.titleField);
        date = view.findViewById(R.id.dateField);
        icon = view.findViewById(R.id.iconImage);
        iconCard = view.findViewById(R.id.iconCard);
        actionIcon = view.findViewById(R.id.actionIcon);
        // Uses the same id as iconCard on the same root view, so both fields hold the same card.
        cardView = itemView.findViewById(R.id.iconCard);
    }
}
