/*
 * Holds one card row's image, card, name, amount, date, container and note views, each looked up
 * by id once in the constructor so binding code can set them without repeated searches.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
  public final ImageView image;
  public final CardView card;
  public final TextView name;
  public final TextView amount;
  public final TextView date;
  public final ConstraintLayout container;
  public final TextView note;

  /**
   * findViewById returns null when the inflated layout has no view with that id, so for such a
   * layout the matching final field is null for the holder's whole life.
   */
  public CardViewHolder(View itemView) {
    super(itemView);
    this.image = (ImageView)itemView.findViewById(2131362660);
    this.card = (CardView)itemView.findViewById(2131362661);
    CircleImageView avatarView = (CircleImageView)itemView.findViewById(2131362479);
    ImageView iconView = (ImageView)itemView.findViewById(2131362761);
    this.name = (TextView)itemView.findViewById(2131363008);
    this.amount = (TextView)itemView.findViewById(2131363349);
    this.date = (TextView)itemView.findViewById(2131362734);
    this.container = (ConstraintLayout)itemView.findViewById(2131363082);
    ChipGroup chipGroup = (ChipGroup)itemView.findViewById(2131362491);
    ImageView extraIcon = (ImageView)itemView.findViewById(2131363674);
    TextView extraText = (TextView)itemView.findViewById(2131362325);
    this.note = (TextView)itemView.findViewById(2131362559);
  }
}
