/*
 * Shows budget entries as colored cards with title, note, expense, income, date and, when enabled,
 * time. Date and time formats come from shared preferences once in the constructor, while the
 * show-time switch is read again on every bind. Holders are built and wired in onCreateViewHolder,
 * then filled from the item at the bound position, whose click is passed to the listener together
 * with that item.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.listeners.ActionClickListener;
import finance.Budget;

import java.util.Date;
import java.util.List;

/**
 * Adapter for a list of {@link Budget} items.
 *
 */
public final class TransactionListAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public final List items;
    /**
     * Format codes from the FechaFormato and HoraFormato preferences, default 1; since they are
     * captured here, a changed preference only takes effect in a new adapter.
     */
    public final int dateFormat;
    public final int timeFormat;
    public final EmptyMarker listener;

    /**
     * @return The number of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Constructor for the adapter.
     *
     * @param context       Activity context.
     * @param budgetList    List of {@link Budget} objects.
     * @param listener      Listener for each item action.
     */
    public TransactionListAdapter2(Context context, List budgetList, EmptyMarker listener) {

        this.context = context;
        this.items = budgetList;

        SharedPreferences preferences = this.context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        this.dateFormat = preferences.getInt("FechaFormato", 1);
        this.timeFormat = preferences.getInt("HoraFormato", 1);
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = a_2.e(parent, R.layout.row_detail_card_linear, parent, false);

        // DetailHolder's views are found and assigned right after construction, so the holder is
        // usable only once these lookups finish; a layout without one of these ids leaves that
        // field null.
        DetailHolder holder = new DetailHolder(contactView);

        holder.titleText = (TextView) contactView.findViewById(R.id.text_view_title_row);
        holder.dateText = (TextView) contactView.findViewById(R.id.date_text_row);
        holder.amountText = (TextView) contactView.findViewById(R.id.ingested_text);
        holder.balanceText = (TextView) contactView.findViewById(R.id.balance_text);
        holder.noteText = (TextView) contactView.findViewById(R.id.note_text_row);
        holder.statusText = (TextView) contactView.findViewById(R.id.percentage_text);
        ConstraintLayout topLayout = (ConstraintLayout) contactView.findViewById(R.id.constraint_layout_top);
        holder.cardView = (CardView) contactView.findViewById(R.id.card_view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int listPosition) {
        Context context = this.context;
        Resources resources = context.getResources();
        DetailHolder holder = (DetailHolder) holder1;

        holder.titleText.setText(((Budget) items.get(listPosition)).title);
        // dateText receives the note, and noteText, further down, receives the formatted date.
        holder.dateText.setText(((Budget) items.get(listPosition)).note);
        // The expense is shown as "- ", the formatted amount, a space and its currency, e.g. "-
        // <amount> EUR" in red; the income follows the same pattern with "+ " in green.
        holder.amountText.setText("- " + SylaraUtils.formatAmount(((Budget) items.get(listPosition)).expenseAmount) + " " + ((Budget) items.get(listPosition)).expenseCurrency);
        holder.balanceText.setText("+ " + SylaraUtils.formatAmount(((Budget) items.get(listPosition)).incomeAmount) + " " + ((Budget) items.get(listPosition)).incomeCurrency);
        holder.amountText.setTextColor(resources.getColor(R.color.red));
        holder.balanceText.setTextColor(resources.getColor(R.color.green));

        Date dates = ((Budget) items.get(listPosition)).date;
        String fecha_data = String.valueOf(DateUtils.formatDateStyle(dateFormat, dates));
        holder.noteText.setText(fecha_data);

        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // Read on each bind with default true, so rows show the time unless the preference is
        // false; when hidden, the view is GONE and takes no space.
        boolean showtime = preferences.getBoolean("ShowTimeTransactions", true);
        if (showtime) {
            Date date = ((Budget) items.get(listPosition)).date;
            holder.statusText.setText(DateUtils.formatTime(timeFormat, date));
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, carrying the Budget at this position so a
        // click reports that item to the constructor's listener.
        holder.itemView.setOnClickListener(new ActionClickListener(listener, (Budget) items.get(listPosition)));
        String color = ((Budget) items.get(listPosition)).colorName;
        // colorName is looked up as a color resource name in the app package; if no such resource
        // exists, getIdentifier yields 0 and getColor throws Resources.NotFoundException.
        int[] colors = new int[]{
                resources.getColor(resources.getIdentifier(color,
                        "color", context.getPackageName()))};
        holder.cardView.setCardBackgroundColor(colors[0]);
    }
}
