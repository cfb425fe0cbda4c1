/*
 * Holds the two cards and their texts for a report summary row. HistoryAdapter fills these fields
 * after construction and shows only one of the two cards per row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SummaryHolder2 extends RecyclerView.ViewHolder {

    public CardView incomeCard;
    public CardView expenseCard;
    public TextView incomeText;
    public TextView expenseText;

    public SummaryHolder2(final View itemView)
    {
        super(itemView);
    }
}
