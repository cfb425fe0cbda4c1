/*
 * Shows a fixed three-row overview of one payee in a RecyclerView: a profile header with icon,
 * colour, movement count, total and title; a pie chart of each item's share with a list under it;
 * and a bar chart. The constructor builds one Session filter from the payee summary and the dates,
 * and precomputes chartItems from the items; every later bind reuses both. A row's view type is
 * its position plus one, and onCreateViewHolder and onBindViewHolder switch on that type.
 * onBindViewHolder also has a type 4 branch that binds a list of the items grouped by period.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.A_2;

import com.bumptech.glide.c_2;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

import de.hdodenhof.circleimageview.CircleImageView;

import finance.ChartData;
import finance.ExchangeRate;
import finance.Payee;
import finance.Session;
import finance.Summary;

import app.sylara.imports.MovementUtils;
import app.dates.SylaraUtils;
import app.recognition.ViewModelResolver;
import charts.BarChartConfig;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
/**
 * Per-entry amounts, labels and colour names summarised once at construction; the pie slices,
 * their percentages and the nested list adapters all read this same list.
 */
public final ArrayList chartItems;
/**
 * Shared with the pie gesture listener and the bar chart query; the pie bind writes chartActive on
 * it, so it is mutable state shared across rows.
 */
public final Session filter;
public final List items;
public final int periodType;
public final int count;
public final Date startDate;
public final Date endDate;
public final int[] selectedIds;
public final String title;
/**
 * Must be non-null: the constructor reads its sign and sort order, and the binds read its name,
 * icon, colour and mode.
 */
public final Payee summary;
public final BigDecimal total;

public OverviewAdapter(
    int periodType,
    ArrayList items,
    BigDecimal total,
    int count,
    Context context,
    Date startDate,
    Date endDate,
    int[] selectedIds,
    String title,
    Payee summary,
    boolean includeTransfers) {
    this.items = items;
    this.count = count;
    this.periodType = periodType;
    this.startDate = startDate;
    this.endDate = endDate;
    this.selectedIds = selectedIds;
    this.title = title;
    this.total = total;
    this.summary = summary;

    // The filter is built once and shared by the pie gesture listener and the bar chart data. It
    // reads summary.sign and summary.sortOrder, so summary must not be null.
    this.filter = new Session();
    this.filter.startDate = startDate;
    this.filter.endDate = endDate;
    this.filter.selectedIds = selectedIds;
    this.filter.periodType = periodType;
    this.filter.title = title;
    this.filter.mode = summary.sign;
    this.filter.sortOrder = summary.sortOrder;
    this.filter.secondaryMode = false;
    this.filter.includeTransfers = includeTransfers;

    // Computed once here and reused by every pie bind instead of being rebuilt per bind.
    this.chartItems = MovementUtils.summarizeMovements(items, -1, true, false, false, context, null);
}

@Override
public int getItemCount() {
    // Three rows, so positions map to types 1 to 3.
    return 3;
}

@Override
public int getItemViewType(int position) {
    // Position 0 is the profile header, 1 the pie chart with its list, 2 the bar chart.
    return position + 1;
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    // Types 4 and above share one layout and a RecyclerHolder; types 1 to 3 each build their own
    // holder and assign its views by id right after construction.
    if (viewType != 1) {
        if (viewType != 2) {
            if (viewType != 3) {
                if (viewType != 4) {
                    View view = a_2.e(parent, 2131558520, parent, false);
                    return new RecyclerHolder(view);
                } else {
                    View view = a_2.e(parent, 2131558520, parent, false);
                    return new RecyclerHolder(view);
                }
            } else {
                View view = a_2.e(parent, 2131558502, parent, false);
                BarChartHolder holder = new BarChartHolder(view);
                holder.title = (TextView)view.findViewById(2131363599);
                holder.chart = (RoundedBarChart)view.findViewById(2131362012);
                return holder;
            }
        } else {
            View view = a_2.e(parent, 2131558525, parent, false);
            PieChartHolder holder = new PieChartHolder(view);
            holder.chart = (PieChart)view.findViewById(2131363108);
            holder.list = (RecyclerView)view.findViewById(2131362809);
            return holder;
        }
    } else {
        View view = a_2.e(parent, 2131558534, parent, false);
        ProfileHolder holder = new ProfileHolder(view);
        holder.title = (TextView)view.findViewById(2131363014);
        holder.subtitle = (TextView)view.findViewById(2131362129);
        holder.amount = (TextView)view.findViewById(2131362918);
        holder.date = (TextView)view.findViewById(2131362912);
        holder.avatar = (CircleImageView)view.findViewById(2131362157);
        CardView cardView = (CardView)view.findViewById(2131362145);
        holder.container = (ConstraintLayout)view.findViewById(2131362167);
        return holder;
    }
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    Context ctx = h.itemView.getContext();
    int typeId = h.getItemViewType();
    switch (typeId) {
        case 1: {
            ProfileHolder holder = (ProfileHolder)h;
            Resources res = ctx.getResources();
            String payeeName = this.summary.name;
            // getIdentifier gives 0 for an unknown name and getColor(0) throws
            // Resources.NotFoundException, so summary.color must name a real colour resource.
            int iconResId = ctx.getResources().getIdentifier(this.summary.icon, "drawable", ctx.getPackageName());
            int colorResId = ctx.getResources().getIdentifier(this.summary.color, "color", ctx.getPackageName());
            holder.title.setText(payeeName);
            CircleImageView avatar = holder.avatar;
            avatar.setImageResource(iconResId);
            avatar.setCircleBackgroundColor(res.getColor(colorResId));
            avatar.setBorderWidth(0);
            int movementCount = this.count;
            // A count above 1 takes string 2131952697, while 0 or 1 takes 2131952698; for example
            // a count of 5 formats the first string with 5.
            if (movementCount > 1) {
                holder.subtitle.setText(String.format(res.getString(2131952697), Integer.valueOf(movementCount)));
            } else {
                holder.subtitle.setText(String.format(res.getString(2131952698), Integer.valueOf(movementCount)));
            }
            String totalText = SylaraUtils.formatAmount(this.total);
            TextView amountView = holder.amount;
            amountView.setText(totalText);
            // A formatted total of 8 or more characters is shrunk to dimension 2131166099, given
            // in pixels because unit 0 is TypedValue.COMPLEX_UNIT_PX.
            if (totalText.length() > 7) {
                amountView.setTextSize(0, ctx.getResources().getDimension(2131166099));
            }
            holder.date.setText(this.title);
            int color = res.getColor(colorResId);
            View container = holder.container;
            Drawable prevBackground = container.getBackground();
            // Only a LayerDrawable background is recoloured; mutate() keeps the tint from reaching
            // other views sharing its state, and the second layer is tinted only when it is a
            // GradientDrawable.
            if (prevBackground instanceof LayerDrawable) {
                LayerDrawable layer = (LayerDrawable)prevBackground.mutate();
                Drawable shape = layer.getDrawable(1);
                if (shape instanceof GradientDrawable) {
                    ((GradientDrawable)shape).setColor(color);
                }
                container.setBackground(layer);
            }
            break;
        }
        case 2: {
            PieChartHolder holder = (PieChartHolder)h;
            ctx.getResources().getString(2131951946);
            ArrayList movements = this.chartItems;
            ArrayList entries = new ArrayList<>();
            ArrayList entryColors = new ArrayList<>();
            BigDecimal totalAmount = BigDecimal.ZERO;
            Resources res = ctx.getResources();
            ArrayList legendItems = new ArrayList<>();

            // The first pass sums all amounts so each slice can be taken as a percentage of the
            // whole.
            for (Object o : movements) {
                ExchangeRate it = (ExchangeRate)o;
                totalAmount = totalAmount.add(it.amount);
            }

            // Slices under 5% get no label; only the first of them is added to the chart
            int addedLessThanFive = 0;
            for (Object o : movements) {
                ExchangeRate exchange = (ExchangeRate)o;
                float val;
                // A zero total makes every value 0 instead of dividing by zero, so only the first
                // item becomes an unlabelled slice.
                if (totalAmount.compareTo(BigDecimal.ZERO) != 0) {
                    // divide keeps the scale of amount times 100 and rounds HALF_DOWN, then
                    // intValue drops any fraction; for example amounts 3, 95 and 2 give 3, 95 and
                    // 2, so 3 becomes an unlabelled slice, 95 a labelled one, and 2 is left out,
                    // leaving slices that sum to 98.
                    val = exchange.amount.multiply(new BigDecimal(100)).divide(totalAmount, RoundingMode.HALF_DOWN).intValue();
                } else {
                    val = 0.0F;
                }

                String label = exchange.label;
                if (val < 5.0F && addedLessThanFive == 0) {
                    // entries and entryColors grow together, so each slice keeps the colour at its
                    // own index.
                    entries.add(new PieEntry(val, ""));
                    entryColors.add(Integer.valueOf(ctx.getResources()
                            .getColor(res.getIdentifier(exchange.colorName, "color", ctx.getPackageName()))));
                    addedLessThanFive = 1;
                } else if (val >= 5.0F) {
                    entries.add(new PieEntry(val, label));
                    entryColors.add(Integer.valueOf(ctx.getResources()
                            .getColor(res.getIdentifier(exchange.colorName, "color", ctx.getPackageName()))));
                }

                LegendEntry legendItem = new LegendEntry();
                legendItem.formColor = ctx.getResources()
                        .getColor(res.getIdentifier(exchange.colorName, "color", ctx.getPackageName()));
                legendItem.label = exchange.label;
                legendItems.add(legendItem);
            }

            // Reset on every bind of this row before the gesture listener is attached with the
            // shared filter.
            this.filter.chartActive = false;
            ViewModelResolver gestureListener = new ViewModelResolver(this, ctx, this.filter);
            holder.chart.setOnChartGestureListener(gestureListener);

            int[] shareIds = this.filter.selectedIds;
            Date shareStart = this.filter.startDate;
            Date shareEnd = this.filter.endDate;
            boolean shareIncludeTransfers = this.filter.includeTransfers;
            BigDecimal chartTotal = BigDecimal.ZERO;
            // The same chartItems amounts are summed again and passed to CategoryShareAdapter as
            // its total.
            for (Object o : movements) {
                ExchangeRate exchange = (ExchangeRate)o;
                chartTotal = chartTotal.add(exchange.amount);
            }

            RecyclerView chartItemsList = holder.list;
            chartItemsList.setHasFixedSize(true);
            chartItemsList.setLayoutManager(new LinearLayoutManager(ctx, 1, false));
            chartItemsList.setAdapter(
                    new CategoryShareAdapter(
                            ctx,
                            shareIds,
                            this.summary.mode,
                            movements,
                            shareStart,
                            shareEnd,
                            chartTotal,
                            shareIncludeTransfers));
            A_2.f(holder.chart, null, null, entries, entryColors, ctx);

            int[] listIds = this.filter.selectedIds;
            Date listStart = this.filter.startDate;
            Date listEnd = this.filter.endDate;
            String listTitle = this.filter.title;
            boolean listIncludeTransfers = this.filter.includeTransfers;

            chartItemsList.setHasFixedSize(true);
            chartItemsList.setLayoutManager(new LinearLayoutManager(ctx, 1, false));
            // This setAdapter replaces the CategoryShareAdapter set above, so the list ends up
            // bound to this CategoryAdapter2 over the same chartItems.
            chartItemsList.setAdapter(
                    new CategoryAdapter2(
                            ctx,
                            listIds,
                            this.periodType,
                            movements,
                            false,
                            listStart,
                            listEnd,
                            listTitle,
                            listIncludeTransfers,
                            false));
            break;
        }
        case 3: {
            BarChartHolder holder = (BarChartHolder)h;
            holder.title.setText(2131951955);
            // Queries with the constructor's shared filter rather than a fresh Session.
            ChartData movementsChart = c_2.g(this.filter, ctx, 5);
            int barColorId = ctx.getResources().getIdentifier(this.summary.color, "color", ctx.getPackageName());
            BarChartConfig chartConfig = new BarChartConfig();
            chartConfig.barColorId = barColorId;
            chartConfig.baseColorRes = 2131099649;
            chartConfig.secondaryColorRes = 2131099751;
            chartConfig.tertiaryColorRes = 2131099753;
            chartConfig.showValues = false;
            int filterPeriod = this.filter.periodType;
            // Period types 3 and 4 set longPeriod; other types keep BarChartConfig's default.
            if (filterPeriod == 3 || filterPeriod == 4) {
                chartConfig.longPeriod = true;
            }

            A_2.n(holder.chart, movementsChart, ctx, chartConfig, 1);
            break;
        }
        case 4: {
            RecyclerHolder holder = (RecyclerHolder)h;
            RecyclerView post = holder.list;
            post.setHasFixedSize(true);
            post.setLayoutManager(new LinearLayoutManager(ctx, 1, false));

            Summary movementsFilter = new Summary();
            // Reads the stored transfer preference, default false, rather than
            // filter.includeTransfers.
            boolean variable = ctx.getSharedPreferences("MisFinanzasPref", 0).getBoolean("IncluirTransferencias", false);
            movementsFilter.transactions = MovementUtils.groupByPeriod(this.periodType, this.items, variable);
            movementsFilter.title = this.title;
            movementsFilter.startDate = this.startDate;
            movementsFilter.endDate = this.endDate;
            movementsFilter.expanded = false;
            movementsFilter.selectedIds = this.selectedIds;
            int[] categoryIds = this.selectedIds;
            // selectedIds must be non-null; more than one id marks a multiple selection.
            movementsFilter.multipleSelected = categoryIds.length > 1;
            TransactionListAdapter adapter = new TransactionListAdapter(ctx, movementsFilter);
            post.setAdapter(adapter);
            break;
        }
        default:
            return;
    }

}
}
