/*
 * Feeds a RecyclerView of chart cards, one per Session in the Statement's sessions list, and uses
 * each session's id as its view type. Binding a type-1 card reads SharedPreferences for the pie or
 * ranking mode and for whether transfers count. It then summarises the movements, totals the
 * amounts that are not excluded, and fills the pie chart and the nested ranking list. Chip clicks
 * go through ChartFilterClickListener to the static applyChartType, which saves the new mode and
 * redraws the same holder. moveItem rewrites the ChartPosition keys so a new card order persists.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;
import app.sylara.imports.MovementUtils;
import finance.ChartData;
import finance.ExchangeRate;
import finance.Session;
import finance.Statement;
import app.touch.MutableItemList;
import widgets.SummaryView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ChartAdapter extends RecyclerView.Adapter implements MutableItemList {
    /**
     * The Statement's transaction list; the ranking summaries are built from it unfiltered, while
     * the pie uses a filtered copy.
     */
    public final List transactions;
    /**
     * Same list object as data.sessions, so removeItem and moveItem change the Statement's
     * sessions too.
     */
    public final ArrayList items;
    public final Statement data;
    public final Context context;

    public ChartAdapter(Statement data, Context context) {
        this.items = data.sessions;
        this.context = context;
        this.transactions = data.transactions;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The session id doubles as the view type, so only id 1 gets the full chart card and any
        // other id gets the card_chart_pie holder.
        return ((Session) items.get(position)).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets a PlaceholderHolder over card_chart_pie.
        if (viewType != 1) {
            View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.card_chart_pie,
                    parent, false);
            PlaceholderHolder placeholderHolder = new PlaceholderHolder(view);
            SummaryView summaryView = (SummaryView) view.findViewById(2131362012);
            return placeholderHolder;
        }
        else  {
            PieChart pieChart;
            RecyclerView rankingList;
            ChipGroup chartDetailGroup;
            Chip pieChip;
            Chip rankingChip;
            RelativeLayout emptyLayout;
            RelativeLayout emptyFullLayout;
            ConstraintLayout cardFooterLayout;
            // Stores the chart, ranking list, chips and empty layout on the holder, so binding and
            // chip clicks need no further view lookups.
            ChartViewHolder viewHolder = new ChartViewHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.card_chart,
                    parent, false));
            pieChart = (PieChart) viewHolder.itemView.findViewById(R.id.pieChartView);
            viewHolder.pieChart = pieChart;

            rankingList = (RecyclerView) viewHolder.itemView.findViewById(R.id.recyclerView);
            viewHolder.rankingList = rankingList;
            chartDetailGroup = (ChipGroup) viewHolder.itemView.findViewById(R.id.chartDetailGroup);
            pieChip = (Chip) viewHolder.itemView.findViewById(R.id.pieChip);
            viewHolder.pieChip = pieChip;
            rankingChip = (Chip) viewHolder.itemView.findViewById(R.id.rankingChip);
            viewHolder.rankingChip = rankingChip;
            emptyLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.emptyRankingLayout);
            viewHolder.emptyLayout = emptyLayout;
            emptyFullLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.emptyRankingFullLayout);
            cardFooterLayout = (ConstraintLayout) viewHolder.itemView.findViewById(R.id.cardFooterLayout);

            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // Here holder is the Session model for this row, not the view holder, which arrives as
        // holder0.
        final Session holder = (Session) items.get(position);
        String title = holder.title;
        Context context = this.context;
        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // IncluirTransferencias defaults to false and is passed to filterVisible, which builds the
        // movement list the pie uses.
        boolean transfers = preferences.getBoolean("IncluirTransferencias", false);

        ArrayList movements = MovementUtils.filterVisible(transactions, transfers);
        ArrayList categories;
        switch (holder0.getItemViewType()) {
            case 1:
                PieChart pieChart;
                ArrayList slices;
                ChartViewHolder holder1 = (ChartViewHolder) holder0;
                // Starts at -1, so the default branch below also leaves pie mode; that branch runs
                // for any saved value other than 1 and 3.
                holder.order = -1;
                int pieChartDefault = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("chartPieChartDefault", 1);

                // Restores the chart type saved in the preferences.
                Chip rankingChip;
                Chip pieChip;
                // chartPieChartDefault holds 1 for pie and 3 for ranking, the same values
                // applyChartType writes; the chosen order is kept on the Session for later
                // redraws.
                switch (pieChartDefault) {
                    case 1:
                        holder.order = -1;
                        pieChip = holder1.pieChip;
                        pieChip.setChecked(true);
                        rankingChip = holder1.rankingChip;
                        rankingChip.setChecked(false);
                        break;
                    case 3:
                        holder.order = 1;
                        pieChip = holder1.pieChip;
                        pieChip.setChecked(false);
                        rankingChip = holder1.rankingChip;
                        rankingChip.setChecked(true);
                        break;
                    default:
                        pieChip = holder1.pieChip;
                        pieChip.setChecked(true);
                        rankingChip = holder1.rankingChip;
                        rankingChip.setChecked(false);
                        break;
                }

                // The session order is the only argument that differs between the two modes.
                categories = MovementUtils.summarizeMovements(movements, holder.order, false, true, false, context, null);

                // Sums only entries not flagged excluded; for example amounts 10, 5 (excluded) and
                // 3 give a total of 13, which is then passed in to build the chart data.
                BigDecimal initial = BigDecimal.ZERO;
                Iterator iterator = categories.iterator();
                BigDecimal total = initial;
                while (iterator.hasNext()) {
                    ExchangeRate next = (ExchangeRate) iterator.next();
                    if (!next.excluded) {
                        BigDecimal sum = total;
                        BigDecimal value;
                        value = next.amount;
                        total = sum.add(value);
                    }
                }

                ChartData chartData = com.bumptech.glide.c_2.i(context, categories, total);

                pieChart = holder1.pieChart;
                RecyclerView rankingList = holder1.rankingList;
                slices = chartData.rankings;
                // With no ranking slices both the pie and the ranking list are hidden; the ranking
                // block below sets the list's visibility again, so its result wins.
                if (slices != null && slices.size() > 0) {
                    androidx.work.A_2.f(holder1.pieChart, total, title, slices, chartData.colors, context);
                    pieChart.setVisibility(View.VISIBLE);
                    rankingList.setVisibility(View.VISIBLE);
                } else {
                    rankingList.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                }

                // Sets a listener to swap between chart types.
                rankingChip.setOnClickListener(new ChartFilterClickListener(0, movements, holder1, this, holder));
                pieChip.setOnClickListener(new ChartFilterClickListener(1, movements, holder1, this, holder));

                // Setups chart ranking list; the saved ranking type is read but not applied.
                context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("chartRankingChartDefault", 1);
                // Built from the full transaction list rather than the filtered movements, using
                // the order chosen above.
                categories = MovementUtils.summarizeMovements(transactions, holder.order, false, true, false, this.context, null);
                // An empty summary shows the empty layout in place of the list and overrides the
                // visibility set by the pie block.
                if (categories.size() > 0) {
                    setupRankingList(holder1, holder.indexes, categories, holder.startDate, holder.endDate, holder.title, holder.includeAll);
                    holder1.emptyLayout.setVisibility(View.GONE);
                    holder1.rankingList.setVisibility(View.VISIBLE);
                } else {
                    holder1.emptyLayout.setVisibility(View.VISIBLE);
                    holder1.rankingList.setVisibility(View.GONE);
                }

                break;
            case 2:
                com.google.android.gms.internal.firebase_auth_api.a_2.v(holder0);
                SylaraUtils.formatAmount(this.data.total.setScale(0, BigDecimal.ROUND_DOWN));
                throw null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called from ChartFilterClickListener with a chip id as selected. It saves the mode, updates
     * item.order and redraws the pie and ranking of the given holder; a null holder only saves the
     * choice.
     */
    public static void applyChartType(int selected, ArrayList transactions, ChartViewHolder holder, ChartAdapter adapter, Session item) {
        int activeTransactionType;
        Context context = adapter.context;
        SharedPreferences.Editor editor = context.getSharedPreferences("MisFinanzasPref",Context.MODE_PRIVATE).edit();
        // Pie chip sets order -1 and saves 1, and ranking chip sets order 1 and saves 3. Any other
        // id saves 1 and ranks with -1 but leaves item.order as it was.
        if (selected != R.id.pieChip) {
            if (selected == R.id.rankingChip) {
                item.order = 1;
                editor.putInt("chartPieChartDefault", 3);
                activeTransactionType = 1;
            } else {
                editor.putInt("chartPieChartDefault", 1);
                activeTransactionType = -1;
            }
        } else {
            item.order = -1;
            editor.putInt("chartPieChartDefault", 1);
            activeTransactionType = -1;
        }

        // apply writes to disk asynchronously, but it updates the in-memory preferences at once,
        // so a rebind right after reads the new mode.
        editor.apply();

        // Redraws the pie chart.
        if (holder != null) {
            // The pie is rebuilt from the list passed in, which the listeners supply as the
            // filtered movements, and totalled the same way as in onBindViewHolder.
            ArrayList categories = MovementUtils.summarizeMovements(transactions, item.order, false, true, false, context, null);
            BigDecimal initial = BigDecimal.ZERO;
            Iterator iterator = categories.iterator();
            BigDecimal total = initial;
            while (iterator.hasNext()) {
                ExchangeRate next = (ExchangeRate) iterator.next();
                if (!next.excluded) {
                    BigDecimal sum = total;
                    total = sum.add(next.amount);
                }
            }

            ChartData chartData = com.bumptech.glide.c_2.i(context, categories, total);
            PieChart pieChart = holder.pieChart;
            RecyclerView rankingList = holder.rankingList;
            ArrayList slices = chartData.rankings;
            if (slices != null && slices.size() > 0) {
                androidx.work.A_2.f(holder.pieChart, total, item.title, slices, chartData.colors, context);
                pieChart.setVisibility(View.VISIBLE);
                rankingList.setVisibility(View.VISIBLE);
            } else {
                rankingList.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
            }
        }

        // Redraws the ranking list.
        if (holder != null) {
            // The ranking uses the adapter's full transaction list and activeTransactionType
            // rather than item.order.
            ArrayList categories = MovementUtils.summarizeMovements(adapter.transactions, activeTransactionType, false, true, false, context, null);
            if (categories.size() > 0) {
                RelativeLayout emptyLayout = holder.emptyLayout;
                adapter.setupRankingList(holder, item.indexes, categories, item.startDate, item.endDate, item.title, item.includeAll);
                emptyLayout.setVisibility(View.GONE);
                holder.rankingList.setVisibility(View.VISIBLE);
            } else {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.rankingList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call installs a fresh vertical LinearLayoutManager and a new CategoryAdapter2 for the
     * given categories and session dates, replacing what the recycled holder showed.
     */
    public final void setupRankingList(ChartViewHolder holder, int[] indexes, ArrayList transactions, Date startDate, Date endDate, String title, boolean includeAll) {
        RecyclerView rankingList = holder.rankingList;
        rankingList.setHasFixedSize(true);
        rankingList.setLayoutManager(new LinearLayoutManager(context, 1, false));
        rankingList.setAdapter(new CategoryAdapter2(context, indexes, 2, transactions, true, startDate, endDate, title, includeAll, false));
    }

    @Override
    public void removeItem(int position) {
        // The Session is removed from the shared list before notifying, so the RecyclerView sees
        // the new count.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void moveItem(int from, int to) {
        ArrayList sequence = this.items;
        // Moves the element by swapping neighbours one step at a time; for example, moving from 0
        // to 2 on [A, B, C] gives [B, A, C] and then [B, C, A].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(sequence, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(sequence, i, i - 1);
            }
        }

        // Updates saved order of list elements.
        Context context = this.context;
        int counter = 0;
        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context.getSharedPreferences("MisFinanzasPref",Context.MODE_PRIVATE).edit();
        // The number of known charts is the length of the Graficas string array, so keys run from
        // ChartPosition1 to ChartPosition plus that count.
        int chartCount = context.getResources().getStringArray(R.array.Graficas).length;

        // Clears the saved positions.
        for (int i = 1; i <= chartCount; i++) {
            editor.putInt("ChartPosition" + i, -1);
        }

        // Each listed Session gets its list index under its own id, so the saved order follows the
        // new sequence.
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            Session item = (Session) iterator.next();
            editor.putInt("ChartPosition" + item.id, counter);
            counter++;
        }

        // This apply updates the in-memory preferences, which the loop below reads to find charts
        // still set to -1.
        editor.apply();
        // Charts missing from the list are placed after the listed ones.
        for (int i = 1; i <= chartCount; i++) {
            if (preferences.getInt("ChartPosition" + i, -1) == -1) {
                editor.putInt("ChartPosition" + i, counter);
                counter++;
            }
        }

        editor.apply();
        // Notified only after both the list and the preferences are updated.
        notifyItemMoved(from, to);
    }
}
