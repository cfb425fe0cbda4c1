/*
 * Holds the icon view of one picker row. A click on the row is passed to the adapter's listener
 * with this holder's adapter position, and nothing happens while that listener is null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final IconPickerAdapter adapter;

    public final ImageView icon;

    public IconViewHolder(@NonNull IconPickerAdapter adapter, @NonNull View itemView) {
        super(itemView);

        this.adapter = adapter;

        icon = itemView.findViewById(R.id.iv_color_state);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (adapter.listener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the click comes
            // during a layout change.
            adapter.listener.onItemSelected(getAdapterPosition());
        }
    }
}
