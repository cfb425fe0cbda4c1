/*
 * Holds the fifteen views of a profile-style list row, from icon, avatar and thumbnail images to
 * name, date, amount, category, note, type and status texts, a chip group and menu and arrow
 * icons. All are looked up by id once when the holder is created, so binding code can use the
 * fields directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final CardView card;
    /**
     * A CircleImageView from the hdodenhof library, found by id item_circular_image.
     */
    public final CircleImageView avatar;
    public final ImageView thumbnail;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView amountText;
    public final ConstraintLayout layout;
    /**
     * A Material ChipGroup, found by id tagGroup.
     */
    public final ChipGroup tagGroup;
    public final ImageView menuIcon;
    public final TextView categoryText;
    public final TextView noteText;
    public final TextView typeText;
    public final TextView statusText;
    public final ImageView arrowIcon;

    public ProfileViewHolder(@NonNull View view) {
        super(view);
        icon = view.findViewById(R.id.item_icon);
        card = view.findViewById(R.id.card_view);
        avatar = view.findViewById(R.id.item_circular_image);
        thumbnail = view.findViewById(R.id.item_image_card_view);
        // nameText and noteText are found by literal numeric ids rather than R constants. Each
        // must match a view in the inflated layout, or the field is null.
        nameText = view.findViewById(2131363008);
        dateText = view.findViewById(R.id.summary_category_date_3);
        // amountText is the view with id summary_category_amount_2.
        amountText = view.findViewById(R.id.summary_category_amount_2);
        layout = view.findViewById(R.id.list_view_relativeLayout);
        tagGroup = view.findViewById(R.id.tagGroup);
        menuIcon = view.findViewById(R.id.iv_item_more);
        categoryText = view.findViewById(R.id.category_title);
        noteText = view.findViewById(2131362544);
        typeText = view.findViewById(R.id.subcategory_title);
        statusText = view.findViewById(R.id.tv_card_label);
        arrowIcon = view.findViewById(R.id.iv_flecha_right_app);
    }
}
