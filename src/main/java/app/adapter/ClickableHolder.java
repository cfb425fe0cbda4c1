/*
 * Holds a clickable row with an icon and forwards each click on the whole row, as its adapter
 * position, to the owner's data object, which must implement OnPositionClickListener.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiKindAdapter owner;
    public final ImageView icon;

    public ClickableHolder(MultiKindAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        icon = (ImageView) itemView.findViewById(2131362259);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null data skips the callback, and a non-null data of another type makes this cast
        // throw.
        OnPositionClickListener listener = (OnPositionClickListener) owner.data;
        if (listener != null) {
            listener.onItemSelected(getAdapterPosition());
        }
    }

}
