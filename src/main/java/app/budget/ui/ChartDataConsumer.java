/*
 * Builds the chart data for DateRangeFragment3 through two entry points. accept takes a Statement
 * and passes the fragment's previous T3.b_2 to R3.a_2.b when one is stored and its c() returns
 * false. It then builds a chain around a fresh ChartDataConsumer and stores the new task, which
 * wraps a DelayedTask holding the filter, view and statement, in fragment.disposable. c loads the
 * merged movements for the filter's dates and range, makes one Session per enabled chart type, and
 * asks MovementUtils.buildSummary for a Statement. It fills that Statement with movements, totals,
 * scheduled movements, cards and goals, then hands it to the emitter.
 */
package app.budget.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.finance.FinanceViewModel;
import app.sylara.imports.MovementUtils;
import callbacks.DelayedTask;
import finance.AppSettings;
import finance.ChartSummary;
import finance.Schedule;
import finance.Session;
import finance.Statement;
import comparators.ChartComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ChartDataConsumer implements Q3.a_2, N3.d_2 {
    public final DateRangeFragment3 fragment;
    public final View rootView;
    public final Schedule filter;
    /**
     * Passed both to viewModel.attachCategories and to buildSummary, where it is named
     * listaMonedas.
     */
    public final List items;

    public ChartDataConsumer(DateRangeFragment3 fragment, View rootView, Schedule filter, List items) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.filter = filter;
        this.items = items;
    }

    @Override
    public void accept(Object statement) {
        Statement s = (Statement) statement;
        DateRangeFragment3 fragment = this.fragment;
        T3.b_2 previousTask = fragment.disposable;
        if (previousTask != null && !previousTask.c()) {
            T3.b_2 observer = fragment.disposable;
            R3.a_2.b(observer);
        }
        // Rebuild the chart data in the background and hand the result to the fragment
        N3.c_2 observable = new V3.c_2(
                new ChartDataConsumer(fragment, rootView, filter, items),
                0)
                .a(M3.c_2.a())
                .e((W3.i_2) a4.e_2.b);
        T3.b_2 task = new T3.b_2(
                new DelayedTask(fragment, filter, rootView, s),
                S3.b_2.d);
        observable.c(task);
        fragment.disposable = task;
    }

    @Override
    public void c(V3.b_2 emitter) {
        DateRangeFragment3 fragment = this.fragment;
        View view = this.rootView;
        Context context = view.getContext();
        Schedule filter = this.filter;
        Date startDate = filter.startDate;
        Date dueDate = filter.endDate;
        FinanceViewModel viewModel = fragment.viewModel;
        // The account is looked up by the first entry of filterState.dates. When no row is found
        // the symbol falls back to "$".
        AppSettings accountModel = FinanzasDataBase.getInstance(context).getCuentaDao().getById(viewModel.filterState.dates[0]);
        String currencySymbol = accountModel != null ? accountModel.currencySymbol : "$";
        boolean isConversion = viewModel.loading;
        int sort = 0;
        // sort is 0 here and is passed the same way to the scheduled-movement query below, so both
        // lists use one ordering option.
        ArrayList movimientosDefault = app.scheduled.MovementUtils.getMergedMovements(context, filter.dates, startDate, dueDate, isConversion, sort);
        List listaMonedas = this.items;
        viewModel.attachCategories(listaMonedas);
        int i = 1;
        ArrayList chartData = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
        // Chart types are numbered from 1 up to and including the length of the string-array
        // resource. For example, with 3 entries and ChartEnabled2 set to false, sessions are built
        // for types 1 and 3 only. A missing ChartEnabled key counts as enabled and a missing
        // ChartPosition counts as 0.
        for (int count = context.getResources().getStringArray(2130903070).length; i <= count; i++) {
            if (prefs.getBoolean("ChartEnabled" + i, true)) {
                int pos = prefs.getInt("ChartPosition" + i, 0);
                Schedule filterState = viewModel.filterState;
                Session chart = new Session(i, pos, filterState.dates, filterState.periodType, 0, -1, true, startDate, dueDate);
                chart.type = i;
                chart.startDate = startDate;
                chart.endDate = dueDate;
                chart.ids = filterState.dates;
                chart.period = filterState.periodType;
                chart.currency = currencySymbol;
                chart.currencySymbol = currencySymbol;
                chart.chartFlag = fragment.displayConfig.chartFlag;
                chartData.add(chart);
            }
        }
        // Sorted with ChartComparator(11) after every enabled Session is added, so cards reach the
        // result already in order.
        Collections.sort(chartData, new ChartComparator(11));
        Statement result = MovementUtils.buildSummary(
                context,
                filter,
                listaMonedas,
                movimientosDefault,
                false,
                fragment.displayConfig.chartFlag);
        result.movements = movimientosDefault;
        // The summary card shows the period's income and expenses; the pending card the scheduled
        // movements still to come in the period.
        result.income = result.entryAmount;
        result.expenses = result.saleAmount;
        result.pendingMovements = app.scheduled.MovementUtils.getScheduledMovements(context, filter.dates, startDate, dueDate, sort);
        result.cards = chartData;
        // The goal state filter comes from the chartGoalsChartDefault preference, defaulting to 1.
        int chartGoalsChartDefault = context.getSharedPreferences("MisFinanzasPref", 0).getInt("chartGoalsChartDefault", 1);
        result.goals = viewModel.loadObjectivesByState(chartGoalsChartDefault);
        // The fully filled result goes to emitter.f, and emitter.b is called only after that.
        emitter.f(result);
        emitter.b();
    }

    /**
     * Sets the same four fields as the first constructor, with the parameters in a different
     * order. accept uses the first constructor.
     */
    public ChartDataConsumer(DateRangeFragment3 fragment, Schedule filter, List items, View rootView) {
        this.fragment = fragment;
        this.filter = filter;
        this.items = items;
        this.rootView = rootView;
    }
}
