/*
 * RecyclerView holder with an icon and a label; the constructor only hands the row view to the
 * base holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public IconTextViewHolder(@NonNull View vistaItem) {
        super(vistaItem);
    }
}
