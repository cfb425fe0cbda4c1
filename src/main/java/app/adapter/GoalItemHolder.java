/*
 * Holds the title, amount and date views of a goal item row and keeps its SummaryAdapter.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.dispatch.ActionClickListener;

public final class GoalItemHolder extends RecyclerView.ViewHolder {
    public final TextView amount;
    public final TextView date;
    public final TextView title;
    public final SummaryAdapter adapter;

    public GoalItemHolder(SummaryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        title = view.findViewById(2131362891);
        amount = view.findViewById(2131362897);
        date = view.findViewById(R.id.date);
        // The whole row is clickable; its listener gets this holder and the action code 25.
        itemView.setOnClickListener(new ActionClickListener(this, 25));
    }
}
