/*
 * Looks up a transaction row's views once and wires two RowClickListeners: action 0 on the whole
 * row and action 1, which opens the popup menu, on the icon.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class TransactionHolder extends RecyclerView.ViewHolder {
    public final TextView category;
    public final TextView amount;
    public final TextView date;
    public final ImageView icon;
    public final TextView note;
    public final TextView title;
    public final TextView total;
    public final MultiTypeAdapter adapter;

    public TransactionHolder(MultiTypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        
        title = view.findViewById(2131363004);
        TextView subtitle = view.findViewById(R.id.subtitle);
        amount = view.findViewById(R.id.categoryAmount);
        date = view.findViewById(R.id.time);
        category = view.findViewById(R.id.category);
        note = view.findViewById(R.id.note);
        total = view.findViewById(R.id.total);
        ImageView statusIcon = view.findViewById(2131362665);
        CardView card = view.findViewById(R.id.card);
        ImageView expandIcon = view.findViewById(R.id.expand_icon);
        icon = view.findViewById(2131362422);
        
        // Both listeners hold this holder and read its position at click time rather than at
        // construction, so they stay correct after the holder is rebound.
        itemView.setOnClickListener(new RowClickListener(this, 0));
        
        // icon must exist in the layout, since calling setOnClickListener on a null view throws.
        View iconView = icon;
        iconView.setOnClickListener(new RowClickListener(this, 1));
    }
}
