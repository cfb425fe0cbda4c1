/*
 * Looks up a movement row's title, date, layout, value, note and total views once, when the holder
 * is built, and keeps them in final fields, so binding code reads them without further lookups. A
 * field is null if the inflated layout lacks the matching id.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class TransactionHolder2 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout layout;
    public final TextView valueText;
    public final TextView noteText;
    public final TextView totalText;

    public TransactionHolder2(View view) {
        super(view);

        ImageView iconView = view.findViewById(R.id.MovementItemIcon);
        CardView cardView = view.findViewById(R.id.MovementItemCard);
        this.titleText = view.findViewById(R.id.MovementItemTitle);
        this.subtitleText = view.findViewById(R.id.MovementItemDate);
        this.layout = view.findViewById(R.id.MovementItemLayout);
        this.valueText = view.findViewById(R.id.MovementItemValue);
        this.noteText = view.findViewById(R.id.MovementItemNote);
        this.totalText = view.findViewById(R.id.MovementItemTotal);
    }
}
