package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Holder for items containing an image.
 *
 */
public final class ClickableImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView image;
    public final MultiKindAdapter adapter;

    /**
     * Constructor for the holder.
     *
     * @param adapter2  Parent adapter with the listeners.
     * @param itemView  Root view.
     */
    public ClickableImageHolder(MultiKindAdapter adapter2, View itemView) {
        super(itemView);

        adapter = adapter2;

        image = (ImageView) itemView.findViewById(R.id.colors);
        itemView.setOnClickListener(this);
    }

    /**
     * Callback method fired when an item is selected.
     *
     * @param view  Clicked view.
     */
    @Override
    public void onClick(View view) {
        // The adapter's data field doubles as the click listener. A null value makes taps do
        // nothing, and any other type fails the cast. The listener gets the tapped position and
        // the adapter's previously selected position.
        MultiKindAdapter adapter2 = this.adapter;
        OnItemClickListener listener = (OnItemClickListener) adapter2.data;
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), adapter2.selectedPosition);
        }
    }
}
