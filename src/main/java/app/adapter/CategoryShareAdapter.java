/*
 * Turns a list of ExchangeRate entries into item_detailed rows. onCreateViewHolder looks up a
 * row's views once and caches them in a DetailedHolder, and onBindViewHolder fills them from the
 * entry at that position. The list, the total and the filter fields are fixed when the adapter is
 * built, and getItemCount reads the list's size on each call.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.SylaraUtils;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.R;
import finance.ExchangeRate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

/**
 * The pie chart's entries as item_detailed rows: name, amount and its share of total in percent.
 * ids, mode, the date range and includeTransfers describe the filter the entries came from.
 */
public final class CategoryShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int[] ids;
    public final int mode;
    public final List<ExchangeRate> items;
    public final Date startDate;
    public final Date endDate;
    /**
     * This is the divisor for every row's percentage. It is compared with zero before any
     * division.
     */
    public final BigDecimal total;
    public final boolean includeTransfers;

    public CategoryShareAdapter(Context context, int[] ids, int mode, List items, Date startDate, Date endDate,
                                BigDecimal total, boolean includeTransfers) {
        this.context = context;
        this.ids = ids;
        this.mode = mode;
        this.items = items;
        this.startDate = startDate;
        this.endDate = endDate;
        this.total = total;
        this.includeTransfers = includeTransfers;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = a_2.e(parent, R.layout.item_detailed, parent, false);
        DetailedHolder holder = new DetailedHolder(view);
        holder.title = view.findViewById(R.id.txtDetailTitle);
        holder.amount = view.findViewById(R.id.txtDetailAmount);
        holder.subtitle = view.findViewById(R.id.txtDetailSubTitle);
        holder.icon = view.findViewById(R.id.imgDetailIcon);
        holder.card = view.findViewById(R.id.cardViewDetail);
        holder.row = view.findViewById(R.id.detailRow);
        holder.starIcon = view.findViewById(R.id.imgStarIcon);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        // The cast always succeeds because onCreateViewHolder only ever returns DetailedHolder
        // instances.
        DetailedHolder holder = (DetailedHolder) holderBase;
        ExchangeRate item = items.get(position);
        Resources r = context.getResources();
        holder.title.setText(item.label);
        // The subtitle shows the raw amount, while the amount view shows the share.
        holder.subtitle.setText(SylaraUtils.formatAmount(item.amount));
        // Same rounding as the chart slices; a zero total gives 0 %.
        int percent = total.compareTo(BigDecimal.ZERO) != 0
                ? item.amount.multiply(new BigDecimal(100)).divide(total, RoundingMode.HALF_DOWN).intValue()
                : 0;
        // The division keeps the scale of amount times 100, so an amount of 25 against a total of
        // 200 gives 12.5, which HALF_DOWN rounds to 12, shown as "12 %".
        holder.amount.setText(percent + " %");
        // The star is hidden on every row here.
        holder.starIcon.setVisibility(View.GONE);
        // getIdentifier returns 0 when no color resource has that name. The card then keeps
        // whatever colour it already has, which may be from a recycled row.
        int colorId = r.getIdentifier(item.colorName, "color", context.getPackageName());
        if (colorId != 0) {
            holder.card.setCardBackgroundColor(r.getColor(colorId));
        }
        // The icon follows the same rule: an unknown drawable name leaves the current image in
        // place.
        int iconId = r.getIdentifier(item.iconName, "drawable", context.getPackageName());
        if (iconId != 0) {
            holder.icon.setImageResource(iconId);
        }
    }
}
