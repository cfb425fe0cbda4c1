/*
 * Bare holder for a detail row with title, label, amount, date, value, two icons and a container.
 * The constructor fills none of these, so the creator must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder3 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView labelView;
    public TextView amountView;
    public TextView dateView;
    public TextView valueView;
    public ImageView iconView;
    public ImageView statusIcon;
    public ConstraintLayout container;
    public DetailHolder3(View itemView) {
        super(itemView);
    }
}
