/*
 * Reacts to a chip selection in the bar chart's chip group: the checked chip maps to a chart type
 * 1 to 3, which is saved in the MisFinanzasPref preferences and picks two colours. The chart in
 * the stored holder is then redrawn with the ChartData returned for the session, the owner's
 * context and that type. An unknown chip id falls back to type 1.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

import app.charts.ChartStyle;
import finance.ChartData;
import finance.Session;

public final class ChartTypeSelectedListener implements ChipGroup.OnCheckedChangeListener {
    public final BarChartViewHolder chartHost;
    public final MovementsAdapter owner;
    public final Session period;

    public ChartTypeSelectedListener(MovementsAdapter adapter, Session session, BarChartViewHolder holder) {
        owner = adapter;
        period = session;
        chartHost = holder;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        Context ctx = owner.context;
        SharedPreferences prefs = ctx.getSharedPreferences("MisFinanzasPref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        int primaryColor = 0;
        int secondaryColor = 0;
        int chartType = 0;
        Context context = owner.context;
        Session session = period;
        ChartData data;
        // The default branch repeats the 2131362219 case, so an id matching no case, for example
        // -1, still stores and draws type 1.
        switch (checkedId) {
            case 2131362209:
                data = com.bumptech.glide.c_2.g(session, context, 2);
                editor.putInt("chartDashboardDefault", 2);
                primaryColor = 2131099672;
                secondaryColor = 2131099749;
                chartType = 2;
                break;
            case 2131362219:
                data = com.bumptech.glide.c_2.g(session, context, 1);
                editor.putInt("chartDashboardDefault", 1);
                primaryColor = 2131099751;
                secondaryColor = 2131099753;
                chartType = 1;
                break;
            case 2131362230:
                data = com.bumptech.glide.c_2.g(session, context, 3);
                editor.putInt("chartDashboardDefault", 3);
                secondaryColor = 2131099757;
                primaryColor = 2131099755;
                chartType = 3;
                break;
            default:
                data = com.bumptech.glide.c_2.g(session, context, 1);
                editor.putInt("chartDashboardDefault", 1);
                chartType = 1;
                primaryColor = 2131099751;
                secondaryColor = 2131099753;
                break;
        }
        // apply writes the preference asynchronously, so the redraw below does not wait for
        // storage.
        editor.apply();
        // Only primary and secondary change with the chart type; tertiary and quaternary are the
        // same for every type.
        ChartStyle chartPalette = new ChartStyle();
        chartPalette.primaryColor = primaryColor;
        chartPalette.secondaryColor = secondaryColor;
        chartPalette.tertiaryColor = 2131099751;
        chartPalette.quaternaryColor = 2131099753;
        chartPalette.showValues = false;
        int sessionType = period.type;
        // Labels are switched on only for session types 3 and 4; for any other type showLabels
        // keeps the value a new ChartStyle holds.
        if (sessionType == 3 || sessionType == 4) {
            chartPalette.showLabels = true;
        }
        RoundedBarChart chart = chartHost.chart;
        androidx.work.A_2.n(chart, data, context, chartPalette, chartType);
    }
}
