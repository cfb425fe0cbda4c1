/*
 * Holds an account row's views. The constructor only passes the row up, and
 * SelectableItemAdapter.onCreateViewHolder fills every field by id afterwards.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectableViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;
    public CardView cardView;
    public CheckBox checkBox;
    public RelativeLayout rowLayout;
    public ImageView warningIcon;

    public SelectableViewHolder(View view) {
        super(view);
    }
}
