package app.dates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Dashboard budgets card (item_dashboard_budgets): the budget list, the remaining balance with its
 * icon and label, and the image and text shown when there are no budgets.
 */
public final class SummaryCardHolder extends RecyclerView.ViewHolder {
    public final RecyclerView list;
    public final ImageView balanceIcon;
    public final TextView balanceLabel;
    public final TextView balanceText;
    public final ImageView emptyImage;
    public final TextView emptyText;

    public SummaryCardHolder(@NonNull View itemView) {
        super(itemView);
        list = itemView.findViewById(R.id.list);
        balanceIcon = itemView.findViewById(R.id.budgets_balance_icon);
        balanceLabel = itemView.findViewById(R.id.budgets_balance_label);
        balanceText = itemView.findViewById(R.id.budgets_balance_text);
        emptyImage = itemView.findViewById(R.id.budgets_empty_image);
        emptyText = itemView.findViewById(R.id.budgets_empty_text);
    }
}
