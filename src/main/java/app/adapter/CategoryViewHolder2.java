/*
 * Keeps the eight views of one list row so binding code can set them without searching the layout
 * again; the constructor finds each view once by resource id and casts it to its widget type.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
   public final CardView cardView;
   public final EditText inputField;
   public final ImageView iconView;
   public final TextView labelView;
   public final ImageView imageView;
   public final ImageView secondaryImageView;
   public final TextView subtitleView;
   public final TextView titleView;

   /**
    * A view missing from the layout leaves its field null, and a view of another widget type at an
    * id throws ClassCastException here.
    */
   public CategoryViewHolder2(@NonNull View itemView) {
      super(itemView);
      this.titleView = (TextView)itemView.findViewById(2131363148);
      this.inputField = (EditText)itemView.findViewById(2131363121);
      this.iconView = (ImageView)itemView.findViewById(2131362660);
      this.cardView = (CardView)itemView.findViewById(2131362661);
      this.labelView = (TextView)itemView.findViewById(2131363350);
      this.imageView = (ImageView)itemView.findViewById(2131362317);
      this.secondaryImageView = (ImageView)itemView.findViewById(2131362460);
      this.subtitleView = (TextView)itemView.findViewById(2131362559);
   }
}
