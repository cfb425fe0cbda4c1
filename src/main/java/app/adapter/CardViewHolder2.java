/*
 * Holds the views of a card-style list row. Each is looked up once by id when the holder is
 * created, so binding code can reach it without searching the row again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {

    public final CardView card;
    public final TextView badge;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView amount;
    public final TextView date;

    public CardViewHolder2(@NonNull View view) {
        super(view);
        // findViewById returns null for an id the inflated row lacks, so the row layout must
        // contain these ids for the public fields to be usable.
        card = view.findViewById(R.id.card_view);
        image = view.findViewById(R.id.item_image);
        title = view.findViewById(R.id.tv_item_title);
        subtitle = view.findViewById(R.id.item_subtitle);
        final TextView dateLabel = view.findViewById(R.id.summary_category_date_3);
        amount = view.findViewById(R.id.summary_category_amount);
        date = view.findViewById(R.id.expandableCategoryDate);
        final ConstraintLayout layout = view.findViewById(R.id.list_view_relativeLayout);
        // badge is the view with id itemFecha, and date is the one with id expandableCategoryDate.
        badge = view.findViewById(R.id.itemFecha);
    }
}
