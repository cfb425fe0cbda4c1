/*
 * Holds the views of one pending-movements dashboard card, found once in the constructor so that
 * binding code can set them directly. Every field is final and is read from itemView by id.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Dashboard card of pending movements (item_dashboard_pending): three clickable rows, the totals
 * with their currency and an icon. MovementsAdapter binds it for Session type 2.
 */
public final class TransactionHolder3 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView amountText;
    public final TextView countText;
    public final TextView dateText;
    public final View rowFirst;
    public final View rowSecond;
    public final View rowThird;
    public final ImageView icon;

    public TransactionHolder3(@NonNull View itemView) {
        // super must run first so RecyclerView keeps itemView for this holder.
        super(itemView);
        titleText = itemView.findViewById(R.id.pending_title_text);
        amountText = itemView.findViewById(R.id.pending_amount_text);
        countText = itemView.findViewById(R.id.pending_count_text);
        dateText = itemView.findViewById(R.id.pending_date_text);
        // The three rows are kept as plain Views, whatever their widget type. An id missing from
        // the inflated layout leaves its field null.
        rowFirst = itemView.findViewById(R.id.row_first);
        rowSecond = itemView.findViewById(R.id.row_second);
        rowThird = itemView.findViewById(R.id.row_third);
        icon = itemView.findViewById(R.id.pending_icon);
    }
}
