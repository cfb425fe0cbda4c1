/*
 * One icon cell of an ImagePickerAdapter, which reacts to taps on the whole cell. A tap reports
 * the icon's resource id to the adapter's listener. It then moves the adapter's selected position
 * to this cell and redraws both the previous and the new selected cell, so the highlight moves.
 */
package app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class ImageOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView imageView;
    public final ImagePickerAdapter adapter;

    public ImageOptionHolder(ImagePickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = itemView.findViewById(R.id.icon_entry);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Resources resources = imageView.getContext().getResources();
        adapter.listener.onImageClick(adapter.images.getResourceId(getAdapterPosition(), -1));

        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = this.getAdapterPosition();

        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);


    }
}
