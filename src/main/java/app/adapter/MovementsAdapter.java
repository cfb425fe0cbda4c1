/*
 * Dashboard adapter whose items are Session cards. Each card's type picks both the layout made in
 * onCreateViewHolder and the branch filled in onBindViewHolder: period totals, pending movements,
 * a bar chart, recent movements, a line chart, goals, budgets and a pair of chart buttons, with a
 * placeholder for other types. The Statement given to the constructor supplies the card list,
 * movements, goals and totals, and the Report supplies recent movements, accounts and budgets.
 * Settings stored under "MisFinanzasPref" give transfer filtering, date format and each chart's
 * default mode, and moveItem writes the card order back there. Two helpers start
 * ActivityMostrarMovimientos with a date range and a sign.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

import app.budget.ui.DateRangeFragment3;
import app.dates.ActionHolder;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dates.LabelFormatter;
import app.dates.RecentMovementsHolder;
import app.dates.SummaryCardHolder;
import app.dispatch.ActionClickListener;
import app.sylara.imports.MovementUtils;
import app.touch.MutableItemList;
import app.charts.ChartStyle;
import finance.AppSettings;
import finance.ChartData;
import finance.Report;
import finance.Session;
import finance.Statement;
import finance.Transaction2;
import widgets.ChartView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MovementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MutableItemList {
   /**
    * The same list object as data.cards, not a copy, so removeItem and moveItem also change the
    * Statement's card list.
    */
   public final ArrayList items;
   /**
    * Holds data.movements; each bind filters it with includeTransfers before the line chart uses
    * it.
    */
   public final List categories;
   public final DateRangeFragment3 listener;
   public final Context context;
   public final Report settings;
   public final boolean includeTransfers;
   /**
    * Taken from the first card's currency and shown next to the amounts; it stays null when the
    * card list is empty.
    */
   public String currencySymbol;
   public final int dateFormat;
   public final Statement data;
   public List goals;

   /**
    * Preferences are read only here, so later changes to transfer inclusion or date format reach
    * only a newly created adapter.
    */
   public MovementsAdapter(Statement data, Context context, DateRangeFragment3 listener, Report settings) {
      this.items = data.cards;
      this.context = context;
      this.categories = data.movements;
      this.data = data;
      this.goals = data.goals;
      if (this.items.size() > 0) {
         this.currencySymbol = ((Session) this.items.get(0)).currency;
      }

      SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
      this.includeTransfers = prefs.getBoolean("IncluirTransferencias", false);
      this.dateFormat = prefs.getInt("FechaFormato", 1);
      this.listener = listener;
      this.settings = settings;
   }

   /**
    * Passes the session's own start and end unchanged, formatted as "dd/MM/yyyy HH:mm:ss" in the
    * default time zone, with the sign and mode 6; openMovementsInRange differs by moving the start
    * to DateUtils.startOfDay and sending mode 1.
    */
   public static void openPeriodMovements(int sign, MovementsAdapter adapter, Session session) {
      Context context = adapter.context;
      Intent intent = new Intent(context, ActivityMostrarMovimientos.class);
      Bundle bundle = new Bundle();
      DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      String start = format.format(session.startDate);
      String end = format.format(session.endDate);
      bundle.putString("MovFechaInicio", start);
      bundle.putString("MovFechaFin", end);
      bundle.putInt("MovPendientesSigno", sign);
      int defaultMode = ActivityMostrarMovimientos.defaultMode;
      bundle.putInt("Modo", 6);
      intent.putExtras(bundle);
      context.startActivity(intent);
   }

   @Override
   public void removeItem(int position) {
      this.items.remove(position);
      this.notifyItemRemoved(position);
   }

   @Override
   public void moveItem(int fromPosition, int toPosition) {
      ArrayList items = this.items;
      int position = fromPosition;
      if (fromPosition < toPosition) {
         for (; position < toPosition; position++) {
            Collections.swap(items, position, position + 1);
         }
      } else {
         for (; position > toPosition; position--) {
            Collections.swap(items, position, position - 1);
         }
      }

      Context context = this.context;
      int index = 0;
      SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
      SharedPreferences.Editor editor = context.getSharedPreferences("MisFinanzasPref", 0).edit();
      // Chart types are taken to be numbered from 1 to the length of this string array; every key
      // is first set to -1 so types absent from the list can be found below.
      int chartCount = context.getResources().getStringArray(2130903070).length;

      for (int chart = 1; chart <= chartCount; chart++) {
         editor.putInt("ChartPosition" + chart, -1);
      }

      // Shown charts take the first positions in list order
      Iterator iterator = items.iterator();
      while (iterator.hasNext()) {
         // Each shown card stores its list position under its own type, so index ends equal to the
         // list size.
         editor.putInt("ChartPosition" + ((Session) iterator.next()).type, index);
         index++;
      }
      // apply updates the in-memory preferences at once, so the reads below already see these
      // positions and only types missing from the list still hold -1.
      editor.apply();

      // Charts that are not shown are placed after them
      for (int chart = 1; chart <= chartCount; chart++) {
         // Example: with 8 chart types and cards of types 3, 1 and 5, the positions become 3→0,
         // 1→1, 5→2, then 2→3, 4→4, 6→5, 7→6 and 8→7.
         if (prefs.getInt("ChartPosition" + chart, -1) == -1) {
            editor.putInt("ChartPosition" + chart, index);
            index++;
         }
      }

      editor.apply();
      // Notified only after both the list and the saved order are updated.
      this.notifyItemMoved(fromPosition, toPosition);
   }

   /**
    * Opens the movements screen in mode 1: the start is moved to DateUtils.startOfDay while the
    * end is passed as given, both as "dd/MM/yyyy HH:mm:ss", with the sign under
    * "MovPendientesSigno".
    */
   public void openMovementsInRange(Date startDate, Date endDate, int sign) {
      Context context = this.context;
      Intent intent = new Intent(context, ActivityMostrarMovimientos.class);
      Bundle bundle = new Bundle();
      DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      String start = format.format(DateUtils.startOfDay(startDate));
      String end = format.format(endDate);
      bundle.putString("MovFechaInicio", start);
      bundle.putString("MovFechaFin", end);
      bundle.putInt("MovPendientesSigno", sign);
      int defaultMode = ActivityMostrarMovimientos.defaultMode;
      bundle.putInt("Modo", 1);
      intent.putExtras(bundle);
      context.startActivity(intent);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The card type doubles as the view type, so onCreateViewHolder and onBindViewHolder switch
      // on the same number, and each holder cast in binding relies on the matching case there.
      return ((Session) this.items.get(position)).type;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      Session session = (Session) this.items.get(position);
      // Filtered on every bind of every card, though only the line-chart case reads the result.
      ArrayList filteredMovements = MovementUtils.filterVisible(this.categories, this.includeTransfers);
      int viewType = viewHolder.getItemViewType();
      Statement data = this.data;
      String currency = this.currencySymbol;
      Report settings = this.settings;
      Context context = this.context;
      switch (viewType) {
      case 1: {
         SummaryViewHolder2 holder = (SummaryViewHolder2) viewHolder;
         BigDecimal income = data.income;
         // Rounding mode 1 is BigDecimal.ROUND_DOWN, which drops the decimals toward zero: 1234.99
         // shows as 1234 and -7.80 as -7.
         String incomeText = SylaraUtils.formatAmount(income.setScale(0, 1));
         String expenseSummaryText = LabelFormatter.format(context, data.expenseSummary);
         holder.primaryAmount.setText(expenseSummaryText);
         String incomeSummaryText = LabelFormatter.format(context, data.incomeSummary);
         holder.secondaryAmount.setText(incomeSummaryText);
         BigDecimal one = BigDecimal.ONE;
         BigDecimal expenses = data.expenses;
         // remainder(ONE) keeps the fraction with the dividend's sign, so 12.75 gives 0.75 and
         // -3.40 gives -0.40.
         BigDecimal expenseFraction = expenses.remainder(one);
         BigDecimal incomeFraction = income.remainder(one);
         BigDecimal zero = BigDecimal.ZERO;
         int expenseFractionSign = expenseFraction.compareTo(zero);
         TextView differenceLabel = holder.differenceLabel;
         TextView differenceAmount = holder.differenceAmount;
         // The decimal views are hidden only when neither fraction is above zero, as with income
         // 100.00 and expenses 50.00; otherwise both show their decimal digits, even if only one
         // amount has any.
         if (expenseFractionSign <= 0 && incomeFraction.compareTo(zero) <= 0) {
            differenceAmount.setVisibility(View.GONE);
            differenceLabel.setVisibility(View.GONE);
         } else {
            differenceAmount.setText(SylaraUtils.getDecimalDigits(expenses));
            differenceLabel.setText(SylaraUtils.getDecimalDigits(income));
         }

         TextView totalAmount = holder.totalAmount;
         totalAmount.setText(incomeText);
         // Each tappable view gets its own PeriodClickListener carrying a distinct number and this
         // card's session.
         totalAmount.setOnClickListener(new PeriodClickListener(3, this, session));
         PeriodClickListener amountCardListener = new PeriodClickListener(4, this, session);
         holder.amountCard.setOnClickListener(amountCardListener);
         TextView categoryName = holder.categoryName;
         categoryName.setText(currency);
         categoryName.setOnClickListener(new PeriodClickListener(5, this, session));
         String expensesText = SylaraUtils.formatAmount(expenses.setScale(0, 1));
         TextView monthlyAmount = holder.monthlyAmount;
         monthlyAmount.setText(expensesText);
         monthlyAmount.setOnClickListener(new PeriodClickListener(6, this, session));
         int incomeTextLength = incomeText.length();
         TextView balanceAmount = holder.balanceAmount;
         // If either whole-number text is longer than seven characters, all four amount and
         // currency views take the same smaller dimension; setTextSize unit 0 is pixels, which
         // matches what getDimension returns.
         if (incomeTextLength > 7 || expensesText.length() > 7) {
            categoryName.setTextSize(0, context.getResources().getDimension(2131166100));
            balanceAmount.setTextSize(0, context.getResources().getDimension(2131166100));
            totalAmount.setTextSize(0, context.getResources().getDimension(2131166100));
            monthlyAmount.setTextSize(0, context.getResources().getDimension(2131166100));
         }

         balanceAmount.setText(currency);
         balanceAmount.setOnClickListener(new PeriodClickListener(7, this, session));
         PeriodClickListener changeCardListener = new PeriodClickListener(0, this, session);
         holder.changeCard.setOnClickListener(changeCardListener);
         BigDecimal difference = income.subtract(expenses);
         BigDecimal differenceFraction = difference.remainder(one);
         int differenceSign = difference.compareTo(zero);
         TextView changeAmount = holder.changeAmount;
         TextView signLabel = holder.signLabel;
         BigDecimal shownDifference;
         // A negative difference also swaps the icon and its background. Example: income 100 and
         // expenses 250.75 give -150.75, truncated to -150 and shown as "-" and "150".
         if (differenceSign >= 0) {
            signLabel.setText("+");
            shownDifference = difference.setScale(0, 1);
         } else {
            ImageView changeIcon = holder.changeIcon;
            changeIcon.setImageResource(2131231068);
            changeIcon.setBackground(context.getResources().getDrawable(2131231914));
            signLabel.setText("-");
            shownDifference = difference.setScale(0, 1).abs();
         }

         changeAmount.setText(SylaraUtils.formatAmount(shownDifference));
         holder.subtitle.setText(currency);
         int differenceFractionSign = differenceFraction.compareTo(zero);
         TextView changeLabel = holder.changeLabel;
         // The difference's decimals show whenever its remainder is not zero. For -150.50 the
         // remainder is -0.50, and the label shows 50.
         if (differenceFractionSign != 0) {
            changeLabel.setVisibility(View.VISIBLE);
            changeLabel.setText(SylaraUtils.getDecimalDigits(difference));
         } else {
            changeLabel.setVisibility(View.GONE);
         }

         // The ad loads on every bind of this card, unlike the recent-movements card, which checks
         // adLevel first.
         SylaraUtils.showAd(context, holder.adView);
         break;
      }
      case 2: {
         TransactionHolder3 holder = (TransactionHolder3) viewHolder;
         List pendingMovements = data.pendingMovements;
         PeriodClickListener rowThirdListener = new PeriodClickListener(1, this, session);
         holder.rowThird.setOnClickListener(rowThirdListener);
         PeriodClickListener rowSecondListener = new PeriodClickListener(2, this, session);
         holder.rowSecond.setOnClickListener(rowSecondListener);
         // With nothing pending, the icon is hidden and the first row is collapsed to zero size so
         // it takes no space; the break skips the totals.
         if (pendingMovements.size() == 0) {
            holder.icon.setVisibility(View.GONE);
            View rowFirst = holder.rowFirst;
            rowFirst.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = rowFirst.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            rowFirst.setLayoutParams(layoutParams);
            break;
         }

         BigDecimal positiveTotal = BigDecimal.ZERO;
         Iterator iterator = pendingMovements.iterator();
         BigDecimal negativeTotal = positiveTotal;

         // Occurrences with type -1 (the schedule's sign, FinanceHelper.buildMovement) add to the
         // negative total and all others to the positive one. Each total is shown separately, next
         // to the currency.
         while (iterator.hasNext()) {
            Transaction2 transaction = (Transaction2) iterator.next();
            if (transaction.type == -1) {
               negativeTotal = negativeTotal.add(transaction.amount);
               continue;
            }
            positiveTotal = positiveTotal.add(transaction.amount);
         }

         positiveTotal.subtract(negativeTotal);
         // Example: type -1 amounts of 30 and 20 plus one other of 100 show 50 in countText and
         // 100 in titleText, each beside the currency.
         String negativeText = SylaraUtils.formatAmount(negativeTotal);
         holder.countText.setText(negativeText);
         holder.dateText.setText(currency);
         String positiveText = SylaraUtils.formatAmount(positiveTotal);
         holder.titleText.setText(positiveText);
         holder.amountText.setText(currency);
         break;
      }
      case 3: {
         BarChartViewHolder holder = (BarChartViewHolder) viewHolder;
         // The stored mode picks the colours and the checked chip: 2 and 3 have their own, and any
         // other value gets the mode 1 look, though the raw value still goes to the chart data and
         // drawing calls.
         int chartMode = context.getSharedPreferences("MisFinanzasPref", 0).getInt("chartDashboardDefault", 1);
         int primaryColor;
         int secondaryColor;
         switch (chartMode) {
         case 2:
            primaryColor = 2131099672;
            secondaryColor = 2131099749;
            holder.chipSecond.setChecked(true);
            break;
         case 3:
            primaryColor = 2131099755;
            secondaryColor = 2131099757;
            holder.chipThird.setChecked(true);
            break;
         default:
            primaryColor = 2131099751;
            secondaryColor = 2131099753;
            holder.chipFirst.setChecked(true);
         }

         ChartData chartData = com.bumptech.glide.c_2.g(session, context, chartMode);
         ChartStyle style = new ChartStyle();
         style.primaryColor = primaryColor;
         style.secondaryColor = secondaryColor;
         style.negativeColor = 2131099751;
         style.negativeSecondaryColor = 2131099753;
         int period = session.period;
         // Periods 3, 4 and 5 set inverted; other periods keep ChartStyle's default.
         if (period == 3 || period == 4 || period == 5) {
            style.inverted = true;
         }

         style.drawValues = false;
         androidx.work.A_2.n(holder.chart, chartData, context, style, chartMode);
         ChipGroup chipGroup = holder.chipGroup;
         // Selection is required so the group always keeps one chip checked; the listener gets
         // this adapter, the session and the holder so it can redraw.
         chipGroup.setSelectionRequired(true);
         chipGroup.setOnCheckedChangeListener(new ChartTypeSelectedListener(this, session, holder));
         break;
      }
      case 4: {
         RecentMovementsHolder holder = (RecentMovementsHolder) viewHolder;
         // A new TransactionAdapter3 is built on each bind for the Report's recent movements, with
         // amounts shown.
         List recentMovements = settings.recentMovements;
         Context itemContext = holder.itemView.getContext();
         LinearLayoutManager layoutManager = new LinearLayoutManager(itemContext, LinearLayoutManager.VERTICAL, false);
         RecyclerView list = holder.list;
         list.setLayoutManager(layoutManager);
         TransactionAdapter3 adapter = new TransactionAdapter3();
         adapter.showAmounts = true;
         adapter.context = itemContext;
         adapter.items = recentMovements;
         FinanzasDataBase.getInstance(itemContext);
         list.setAdapter(adapter);
         adapter.notifyDataSetChanged();
         int accountCount = settings.accounts.size();
         View moreButton = holder.moreButton;
         // The more button shows only with more than one account; its listener gets the nested
         // adapter and the number 21.
         if (accountCount > 1) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new ActionClickListener(adapter, 21));
         } else {
            moreButton.setVisibility(View.GONE);
         }

         if (settings.adLevel > 0) {
            SylaraUtils.showAd(itemContext, holder.adView);
         }
         break;
      }
      case 5: {
         LineChartViewHolder holder = (LineChartViewHolder) viewHolder;
         // Same mode scheme as the bar chart, read from "chartLineChartDefault", each mode
         // choosing line and fill drawables, two colours and a chip.
         int chartMode = context.getSharedPreferences("MisFinanzasPref", 0).getInt("chartLineChartDefault", 1);
         int lineDrawable;
         int lineColor;
         int fillDrawable;
         int accentColor;
         switch (chartMode) {
         case 2:
            lineDrawable = 2131230960;
            lineColor = 2131099750;
            accentColor = 2131099748;
            fillDrawable = 2131230949;
            holder.chipSecond.setChecked(true);
            break;
         case 3:
            lineDrawable = 2131230956;
            lineColor = 2131099758;
            accentColor = 2131099755;
            fillDrawable = 2131230951;
            holder.chipThird.setChecked(true);
            break;
         default:
            lineDrawable = 2131230953;
            lineColor = 2131099754;
            accentColor = 2131099751;
            fillDrawable = 2131230950;
            holder.chipFirst.setChecked(true);
         }

         ChartStyle style = new ChartStyle(lineDrawable, accentColor, lineColor);
         style.fillDrawable = fillDrawable;
         String symbol = this.currencySymbol;
         ChartData chartData = com.bumptech.glide.c_2.h(filteredMovements, session, symbol, context, chartMode);
         int entryCount = chartData.entries.size();
         View emptyView = holder.total;
         LineChart chart = holder.chart;
         // With no entries, holder.total is shown in the chart's place; both visibilities are set
         // in each branch, since a recycled holder may still be in the other state.
         if (entryCount != 0) {
            androidx.work.A_2.k(chart, chartData, context, style);
            emptyView.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
         } else {
            emptyView.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
         }

         ChipGroup chipGroup = holder.chipGroup;
         chipGroup.setSelectionRequired(true);
         // The listener keeps the filtered movements and the currency symbol so another mode can
         // be drawn from the same data.
         chipGroup.setOnCheckedChangeListener(new LineChartSelectedListener(this, filteredMovements, session, symbol, holder));
         break;
      }
      case 6: {
         ChipListViewHolder holder = (ChipListViewHolder) viewHolder;
         List goals = this.goals;
         int chartMode = context.getSharedPreferences("MisFinanzasPref", 0).getInt("chartGoalsChartDefault", 1);
         ChipGroup chipGroup = holder.chipGroup;
         // The listener is removed before the stored chip is checked, so this programmatic check
         // does not fire a listener left from an earlier bind; it is attached again below. A mode
         // outside 1 to 3 checks no chip.
         chipGroup.setOnCheckedChangeListener((ChipGroup.OnCheckedChangeListener) null);
         switch (chartMode) {
         case 1:
            holder.chipFirst.setChecked(true);
            break;
         case 2:
            holder.chipSecond.setChecked(true);
            break;
         case 3:
            holder.chipThird.setChecked(true);
         }

         // The mode only picks the checked chip; the goals list gets the same content in every
         // mode, and holder.title stands in as the empty message when there are no goals.
         int goalCount = goals.size();
         View emptyView = holder.title;
         RecyclerView list = holder.list;
         if (goalCount > 0) {
            list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            int dateFormat = this.dateFormat;
            list.setAdapter(new MultiTypeAdapter2(goals, dateFormat));
         } else {
            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
         }

         chipGroup.setSelectionRequired(true);
         chipGroup.setOnCheckedChangeListener(new GoalChartSelectedListener(this));
         break;
      }
      case 7: {
         SummaryCardHolder holder = (SummaryCardHolder) viewHolder;
         AppSettings currencySettings = settings.currency;
         Context itemContext = holder.itemView.getContext();
         int budgetCount = settings.budgets.size();
         ImageView balanceIcon = holder.balanceIcon;
         ImageView emptyImage = holder.emptyImage;
         View emptyText = holder.emptyText;
         TextView balanceText = holder.balanceText;
         // With budgets, a compact RecordAdapter lists them with the currency settings, and the
         // remaining balance is shown below the list.
         if (budgetCount > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemContext, LinearLayoutManager.VERTICAL, false);
            RecyclerView list = holder.list;
            list.setLayoutManager(layoutManager);
            List budgets = settings.budgets;
            RecordAdapter adapter = new RecordAdapter(0);
            adapter.context = itemContext;
            LayoutInflater.from(itemContext);
            FinanzasDataBase.getInstance(itemContext);
            adapter.items = budgets;
            adapter.compact = true;
            adapter.summary = currencySettings;
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            balanceIcon.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            holder.balanceLabel.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            // Remaining is limit minus spent; below zero it takes the first colour, zero or above
            // the second. Example: limit 500 and spent 620 give -120 in the first colour.
            BigDecimal remaining = settings.budgetLimit.subtract(settings.budgetSpent);
            balanceText.setText(SylaraUtils.formatAmount(remaining) + " " + currencySettings.symbol);
            balanceText.setTextColor(remaining.compareTo(BigDecimal.ZERO) < 0
                  ? itemContext.getResources().getColor(2131099751)
                  : itemContext.getResources().getColor(2131099755));
            break;
         }

         // With no budgets, the list and the balance views are hidden behind the
         // empty image and text.
         holder.list.setVisibility(View.GONE);
         emptyText.setVisibility(View.VISIBLE);
         emptyImage.setVisibility(View.VISIBLE);
         balanceIcon.setVisibility(View.GONE);
         holder.balanceLabel.setVisibility(View.GONE);
         balanceText.setVisibility(View.GONE);
         break;
      }
      case 8: {
         ActionHolder holder = (ActionHolder) viewHolder;
         Context itemContext = holder.itemView.getContext();
         // The two buttons get OpenChartsListener with 0 and 1 on the item's context.
         OpenChartsListener firstListener = new OpenChartsListener(itemContext, 0);
         holder.firstButton.setOnClickListener(firstListener);
         OpenChartsListener secondListener = new OpenChartsListener(itemContext, 1);
         holder.secondButton.setOnClickListener(secondListener);
         break;
      }
      // Unknown types bind nothing, leaving the placeholder layout as it was inflated.
      default:
         break;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
      case 1: {
         View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558498, parent, false);
         SummaryViewHolder2 holder = new SummaryViewHolder2(view);
         holder.totalAmount = (TextView) view.findViewById(2131362006);
         holder.categoryName = (TextView) view.findViewById(2131362005);
         holder.monthlyAmount = (TextView) view.findViewById(2131362002);
         holder.balanceAmount = (TextView) view.findViewById(2131362001);
         holder.differenceAmount = (TextView) view.findViewById(2131362365);
         holder.differenceLabel = (TextView) view.findViewById(2131362366);
         holder.changeLabel = (TextView) view.findViewById(2131362364);
         holder.subtitle = (TextView) view.findViewById(2131362886);
         TextView headerText = (TextView) view.findViewById(2131363588);
         holder.signLabel = (TextView) view.findViewById(2131363281);
         holder.changeAmount = (TextView) view.findViewById(2131362009);
         TextView incomeTitle = (TextView) view.findViewById(2131362757);
         TextView expenseTitle = (TextView) view.findViewById(2131362458);
         ImageView incomeIcon = (ImageView) view.findViewById(2131362674);
         ImageView expenseIcon = (ImageView) view.findViewById(2131362673);
         holder.changeIcon = (ImageView) view.findViewById(2131362004);
         holder.amountCard = (CardView) view.findViewById(2131362747);
         holder.changeCard = (CardView) view.findViewById(2131362497);
         holder.secondaryAmount = (TextView) view.findViewById(2131362123);
         holder.primaryAmount = (TextView) view.findViewById(2131362122);
         holder.adView = (AdView) view.findViewById(2131361923);
         return holder;
      }
      case 2:
         return new TransactionHolder3(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558522, parent, false));
      case 3: {
         View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558501, parent, false);
         BarChartViewHolder holder = new BarChartViewHolder(view);
         TextView titleText = (TextView) view.findViewById(2131363599);
         holder.chart = (RoundedBarChart) view.findViewById(2131362012);
         holder.chipGroup = (ChipGroup) view.findViewById(2131362221);
         holder.chipFirst = (Chip) view.findViewById(2131362219);
         holder.chipSecond = (Chip) view.findViewById(2131362209);
         holder.chipThird = (Chip) view.findViewById(2131362230);
         return holder;
      }
      case 4:
         return new RecentMovementsHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558514, parent, false));
      case 5: {
         View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558517, parent, false);
         LineChartViewHolder holder = new LineChartViewHolder(view);
         holder.chart = (LineChart) view.findViewById(2131362797);
         holder.chipGroup = (ChipGroup) view.findViewById(2131362221);
         holder.chipFirst = (Chip) view.findViewById(2131362219);
         holder.chipSecond = (Chip) view.findViewById(2131362209);
         holder.chipThird = (Chip) view.findViewById(2131362230);
         holder.total = (TextView) view.findViewById(2131363286);
         return holder;
      }
      case 6: {
         View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558516, parent, false);
         ChipListViewHolder holder = new ChipListViewHolder(view);
         holder.list = (RecyclerView) view.findViewById(2131362817);
         holder.title = (TextView) view.findViewById(2131363287);
         holder.chipGroup = (ChipGroup) view.findViewById(2131362221);
         holder.chipFirst = (Chip) view.findViewById(2131362208);
         holder.chipSecond = (Chip) view.findViewById(2131362214);
         holder.chipThird = (Chip) view.findViewById(2131362233);
         return holder;
      }
      case 7:
         return new SummaryCardHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558508, parent, false));
      case 8:
         return new ActionHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558521, parent, false));
      default: {
         View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558682, parent, false);
         PlaceholderHolder holder = new PlaceholderHolder(view);
         ChartView chartView = (ChartView) view.findViewById(2131362012);
         return holder;
      }
      }
   }
}
