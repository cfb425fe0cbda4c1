/*
 * Looks up the five text views of a movement summary row once, in the constructor, so binding does
 * not search the view tree again; a field is null if the layout lacks that id.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class SummaryHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView dateText;
    public final TextView amountText;
    public final TextView categoryText;
    public final TextView statusText;

    public SummaryHolder(View view) {
        super(view);

        this.nameText = view.findViewById(R.id.MovementSummaryName);
        this.dateText = view.findViewById(R.id.MovementSummaryDescription);
        this.amountText = view.findViewById(R.id.MovementSummaryAmount);
        this.categoryText = view.findViewById(R.id.MovementSummaryCategory);
        this.statusText = view.findViewById(R.id.MovementSummaryStatus);
    }
}
