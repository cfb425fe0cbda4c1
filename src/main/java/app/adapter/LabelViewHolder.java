/*
 * Holds the single label of a text row, found once by id so that binding only needs to set its
 * text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Holder for items with a single label.
 *
 */
public final class LabelViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public LabelViewHolder(View itemView) {
        super(itemView);

        label = (TextView) itemView.findViewById(R.id.text_view_label);
    }
}
