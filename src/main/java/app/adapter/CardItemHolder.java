/*
 * Keeps the views of a card row so an adapter can fill them without looking them up again. The
 * constructor finds each view once by id in the inflated row and stores it in a final field. Each
 * cast assumes the layout holds a view of that type under that id. A missing id leaves the field
 * null, and a different view type throws ClassCastException when the holder is created.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardItemHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final CardView card;
    public final CircleImageView avatar;
    public final ImageView badge;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView statusView;
    public final ConstraintLayout layout;

    public CardItemHolder(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.imageview_account_type);
        card = (CardView) itemView.findViewById(R.id.card_view);
        // The avatar is a CircleImageView, so the row layout must declare that class under this
        // id.
        avatar = (CircleImageView) itemView.findViewById(R.id.mini_avatar_first_letter);
        badge = (ImageView) itemView.findViewById(R.id.image_view_check_photo);
        titleView = (TextView) itemView.findViewById(R.id.text_view_title);
        subtitleView = (TextView) itemView.findViewById(R.id.note_text);
        amountView = (TextView) itemView.findViewById(R.id.amount_text);
        dateView = (TextView) itemView.findViewById(R.id.date_text);
        statusView = (TextView) itemView.findViewById(R.id.status_text);
        layout = (ConstraintLayout) itemView.findViewById(R.id.constraint_layout_top);
    }
}
