/*
 * View holder for one SummaryAdapter card row. Its title, subtitle, icon, card and amount views
 * are looked up once at creation. Taps anywhere on the row go to an ActionClickListener built with
 * this holder and the code 19, and the holder keeps a reference to its adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;
import com.pelvabex.sylara.R;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final CardView card;
    public final TextView amountView;
    public final SummaryAdapter adapter;

    public ItemHolder(SummaryAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        this.titleView = root.findViewById(R.id.title);
        this.subtitleView = root.findViewById(R.id.subtitle);
        this.iconView = root.findViewById(R.id.item_icon);
        this.card = root.findViewById(R.id.card);
        this.amountView = root.findViewById(R.id.amount);
        root.setOnClickListener(new ActionClickListener(this, 19));
    }
}
