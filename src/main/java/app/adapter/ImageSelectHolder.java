/*
 * Tappable icon cell of a MultiKindAdapter. A tap passes the cell's position to the adapter's
 * extra object, which must be an OnPositionClickListener. It then makes this cell the adapter's
 * selected position and redraws the old and the new selected cells.
 */
package app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class ImageSelectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiKindAdapter adapter;
    public final ImageView imageView;
    public ImageSelectHolder(MultiKindAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = itemView.findViewById(R.id.icon);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Resources resources = imageView.getContext().getResources();
        ((OnPositionClickListener) adapter.extra).onItemSelected(this.getAdapterPosition());
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = this.getAdapterPosition();

        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);


    }
}
