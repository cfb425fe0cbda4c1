/*
 * Plain holder for a detailed card row. Its view fields start null and are filled by the adapter
 * that creates it, such as CategoryAdapter2, right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailedHolder extends RecyclerView.ViewHolder
{
    public TextView title;
    public TextView amount;
    public TextView subtitle;
    public ImageView icon;
    public ImageView starIcon;
    public CardView card;
    public RelativeLayout row;

    public DetailedHolder(final View itemView)
    {
        super(itemView);
    }
}
