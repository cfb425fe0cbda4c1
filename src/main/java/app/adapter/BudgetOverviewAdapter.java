/*
 * Shows a fixed three-row overview of one subcategory in a RecyclerView: a header card with the
 * subcategory's icon, colour, movement count, formatted total and title, then a bar chart, then a
 * nested list of the items grouped by period. All values arrive once through the constructor and
 * are final. Each row's view type is its position plus one, and onCreateViewHolder and
 * onBindViewHolder both switch on that type, so the two switches must stay in step. Each bind
 * copies the stored period, dates, ids, mode, sort order and transfer flag into a fresh Session
 * that feeds the chart row.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.A_2;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

import de.hdodenhof.circleimageview.CircleImageView;

import finance.ChartData;
import finance.SubCategoryEntity;
import finance.Session;
import finance.Summary;

import app.sylara.imports.MovementUtils;
import app.dates.SylaraUtils;
import charts.BarChartConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BudgetOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Raw items handed to MovementUtils.groupByPeriod when the list row binds; the header and chart
   * rows don't read them.
   */
  public final List items;
  public final int periodType;
  /**
   * Movement count for the header; a value above 1 picks one format string, 0 or 1 the other.
   */
  public final int count;
  public final Date startDate;
  public final Date endDate;
  public final int[] selectedIds;
  public final String title;
  public final int mode;
  public final int sortOrder;
  public final BigDecimal total;
  public final boolean includeTransfers;
  /**
   * Supplies the name plus the icon and colour resource names that getIdentifier resolves at bind
   * time.
   */
  public final SubCategoryEntity config;

  public BudgetOverviewAdapter(int periodType, ArrayList items, BigDecimal total, int count, Date startDate, Date endDate, int[] selectedIds, String title, int mode, int sortOrder, boolean includeTransfers, SubCategoryEntity config) {
    this.items = items;
    this.count = count;
    this.periodType = periodType;
    this.startDate = startDate;
    this.endDate = endDate;
    this.selectedIds = selectedIds;
    this.title = title;
    this.mode = mode;
    this.sortOrder = sortOrder;
    this.includeTransfers = includeTransfers;
    this.total = total;
    this.config = config;
  }

  @Override
  public int getItemCount() {
    // Always three rows, whatever the size of items, so an empty list still shows the header and
    // the chart.
    return 3;
  }

  @Override
  public int getItemViewType(int position) {
    // Positions 0, 1 and 2 become types 1 (header), 2 (bar chart) and 3 (nested list).
    return position + 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 3 and any other type build the same RecyclerViewHolder from the same layout id; only
    // types 1 and 2 need their own holder.
    if (viewType != 1) {
      if (viewType != 2) {
        if (viewType != 3) {
          View view = a_2.e(parent, 2131558520, parent, false);
          return new RecyclerViewHolder(view);
        } else {
          View view = a_2.e(parent, 2131558520, parent, false);
          return new RecyclerViewHolder(view);
        }
      } else {
        View view = a_2.e(parent, 2131558502, parent, false);
        TitledBarViewHolder holder = new TitledBarViewHolder(view);
        // TitledBarViewHolder's constructor sets nothing, so its views are looked up and assigned
        // here before it is returned.
        holder.title = (TextView)view.findViewById(2131363599);
        holder.chart = (RoundedBarChart)view.findViewById(2131362012);
        return holder;
      }
    } else {
      View view = a_2.e(parent, 2131558534, parent, false);
      CategoryViewHolder holder = new CategoryViewHolder(view);
      holder.name = (TextView)view.findViewById(2131363014);
      holder.count = (TextView)view.findViewById(2131362129);
      holder.amount = (TextView)view.findViewById(2131362918);
      holder.subtitle = (TextView)view.findViewById(2131362912);
      holder.icon = (CircleImageView)view.findViewById(2131362157);
      holder.container = (ConstraintLayout)view.findViewById(2131362167);
      return holder;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    // A new Session on every bind keeps the chart query from sharing mutable state across rebinds.
    Session session = new Session();
    session.startDate = this.startDate;
    session.endDate = this.endDate;
    session.selectedIds = this.selectedIds;
    session.periodType = this.periodType;
    session.mode = this.mode;
    session.sortOrder = this.sortOrder;
    session.includeTransfers = this.includeTransfers;
    Context ctx = h.itemView.getContext();

    switch (h.getItemViewType()) {
      case 1: {
        CategoryViewHolder holder = (CategoryViewHolder)h;
        Resources res = ctx.getResources();
        String name = this.config.name;
        // getIdentifier returns 0 for an unknown name; config.color must name a real colour
        // resource, because getColor(0) throws Resources.NotFoundException.
        int iconRes = ctx.getResources().getIdentifier(this.config.icon, "drawable", ctx.getPackageName());
        int colorRes = ctx.getResources().getIdentifier(this.config.color, "color", ctx.getPackageName());
        holder.name.setText(name);
        CircleImageView icon = holder.icon;
        icon.setImageResource(iconRes);
        icon.setCircleBackgroundColor(res.getColor(colorRes));
        icon.setBorderWidth(0);
        // For example a count of 3 formats string 2131952697 with 3, while a count of 1 or 0 uses
        // 2131952698.
        if (this.count > 1) {
          holder.count.setText(String.format(res.getString(2131952697), Integer.valueOf(this.count)));
        } else {
          holder.count.setText(String.format(res.getString(2131952698), Integer.valueOf(this.count)));
        }

        int color = res.getColor(colorRes);
        View container = holder.container;
        Drawable background = container.getBackground();
        // Only a LayerDrawable background is recoloured; mutate() gives this view its own copy so
        // the tint doesn't reach other views sharing the drawable's state, and the second layer is
        // tinted only when it is a GradientDrawable.
        if (background instanceof LayerDrawable) {
          LayerDrawable layer = (LayerDrawable)background.mutate();
          Drawable shape = layer.getDrawable(1);
          if (shape instanceof GradientDrawable) {
            ((GradientDrawable)shape).setColor(color);
          }
          container.setBackground(layer);
        }
        holder.amount.setText(SylaraUtils.formatAmount(this.total));
        holder.subtitle.setText(this.title);
        return;
      }
      case 2: {
        TitledBarViewHolder holder = (TitledBarViewHolder)h;
        holder.title.setText(2131951955);
        int barColorId = ctx.getResources().getIdentifier(this.config.color, "color", ctx.getPackageName());
        ChartData chartData = c_2.g(session, ctx, 6);
        BarChartConfig chartConfig = new BarChartConfig();
        chartConfig.barColorId = barColorId;
        chartConfig.baseColorRes = 2131099649;
        chartConfig.secondaryColorRes = 2131099751;
        chartConfig.tertiaryColorRes = 2131099753;
        chartConfig.showValues = false;
        // Period types 3 and 4 set longPeriod; any other type keeps BarChartConfig's default.
        int sessionPeriod = session.periodType;
        if (sessionPeriod == 3 || sessionPeriod == 4) {
          chartConfig.longPeriod = true;
        }

        A_2.n(holder.chart, chartData, ctx, chartConfig, 1);
        return;
      }
      case 3: {
        RecyclerViewHolder holder = (RecyclerViewHolder)h;
        RecyclerView post = holder.list;
        post.setHasFixedSize(true);
        post.setLayoutManager(new LinearLayoutManager(ctx, 1, false));

        Summary movementsFilter = new Summary();
        // The transfer flag here comes from the stored preference, defaulting to false, not from
        // the includeTransfers field used for the chart row's Session.
        boolean variable = ctx.getSharedPreferences("MisFinanzasPref", 0).getBoolean("IncluirTransferencias", false);
        movementsFilter.transactions = MovementUtils.groupByPeriod(session.periodType, this.items, variable);
        movementsFilter.title = this.title;
        movementsFilter.startDate = session.startDate;
        movementsFilter.endDate = session.endDate;
        movementsFilter.expanded = false;
        movementsFilter.selectedIds = this.selectedIds;
        int[] categoryIds = this.selectedIds;
        // selectedIds must be non-null; more than one id marks the summary as a multiple
        // selection.
        movementsFilter.multipleSelected = categoryIds.length > 1;
        TransactionListAdapter adapter = new TransactionListAdapter(ctx, movementsFilter);
        post.setAdapter(adapter);
        return;
      }
      default:
        return;
    }
  }
}
