/*
 * Holds a row's title, icon and switch; the constructor assigns none of them, so the creator must
 * set all three.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public Switch toggle;

    public SwitchViewHolder(View itemView) {
        super(itemView);
    }
}
