/*
 * Holds the text views of a transaction detail row, looked up by id when the holder is created so
 * binding code can fill them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public final TextView statusText;
    public final TextView labelText;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView noteText;

    public DetailViewHolder(@NonNull View view) {
        super(view);
        // primaryText and secondaryText are the views with ids transactionLabel and
        // transactionMonto1.
        primaryText = view.findViewById(R.id.transactionLabel);
        secondaryText = view.findViewById(R.id.transactionMonto1);
        // amountText is the view with id transactionDate, and dateText below is the one with id
        // transactionStatus. Text set through these fields lands in those views.
        amountText = view.findViewById(R.id.transactionDate);
        final TextView amountCurrency = view.findViewById(R.id.transactionMonto2);
        dateText = view.findViewById(R.id.transactionStatus);
        noteText = view.findViewById(R.id.adapterTransactionsNote);
        TextView badgeText = view.findViewById(R.id.adapterTransactionsBadge);
        final ProgressBar progressBar = view.findViewById(R.id.transaction_progress_bar);
        final TextView progressPercent = view.findViewById(R.id.tv_progress_percentage);
        final TextView progressHelper = view.findViewById(R.id.transactionHelp);
        final TextView progressLabel = view.findViewById(R.id.transactionProgressLabel);
        // statusText and labelText are the adapter status and label views.
        statusText = view.findViewById(R.id.adapterTransactionsStatus);
        labelText = view.findViewById(R.id.adapterTransactionsLabel);
    }
}
