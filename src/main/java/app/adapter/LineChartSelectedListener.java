/*
 * Handles the line chart's chip group: the checked chip picks a chart type 1 to 3, which is saved
 * in MisFinanzasPref and selects two icons and two colours. ChartData is built from the stored
 * items, session and title for that type. The chart is drawn only when that data has entries;
 * otherwise the holder's total view is shown in its place.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import app.charts.ChartStyle;
import finance.ChartData;
import finance.Session;

public final class LineChartSelectedListener implements ChipGroup.OnCheckedChangeListener {
    public final LineChartViewHolder holder;
    public final List items;
    public final MovementsAdapter owner;
    public final Session period;
    public final String title;

    public LineChartSelectedListener(MovementsAdapter adapter, ArrayList items, Session session,
                                     String title, LineChartViewHolder holder) {
        owner = adapter;
        this.items = items;
        period = session;
        this.title = title;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        Context ctx = owner.context;
        SharedPreferences prefs = ctx.getSharedPreferences("MisFinanzasPref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Context context = owner.context;
        String chartTitle = title;
        Session session = period;
        List data = items;
        ChartData chartData;
        int openColor = 0;
        int closeResId = 0;
        int closeColor = 0;
        int openResId = 0;
        // There is no 2131362219 case here; that id and any other unmatched id use the type 1
        // branch.
        switch (checkedId) {
            case 2131362209:
                chartData = com.bumptech.glide.c_2.h((ArrayList) data, session, chartTitle, context, 2);
                editor.putInt("chartLineChartDefault", 2);
                openResId = 2131230960;
                openColor = 2131099748;
                closeColor = 2131099750;
                closeResId = 2131230949;
                break;
            case 2131362230:
                chartData = com.bumptech.glide.c_2.h((ArrayList) data, session, chartTitle, context, 3);
                editor.putInt("chartLineChartDefault", 3);
                openResId = 2131230956;
                openColor = 2131099755;
                closeColor = 2131099758;
                closeResId = 2131230951;
                break;
            default:
                chartData = com.bumptech.glide.c_2.h((ArrayList) data, session, chartTitle, context, 1);
                editor.putInt("chartLineChartDefault", 1);
                openResId = 2131230953;
                openColor = 2131099751;
                closeColor = 2131099754;
                closeResId = 2131230950;
                break;
        }
        editor.apply();
        // The constructor takes the open icon and both colours; the close icon is set afterwards
        // as secondaryIcon.
        ChartStyle chartPalette = new ChartStyle(openResId, openColor, closeColor);
        chartPalette.secondaryIcon = closeResId;
        int entryCount = chartData.entries.size();
        // Both views get their visibility on every call, because the holder may still show an
        // earlier choice: for example, 0 entries shows total and hides the chart, and a later
        // choice with 12 entries draws the chart and swaps them back.
        if (entryCount != 0) {
            androidx.work.A_2.k(holder.chart, chartData, context, chartPalette);
            holder.total.setVisibility(View.GONE);
            holder.chart.setVisibility(View.VISIBLE);
        } else {
            holder.total.setVisibility(View.VISIBLE);
            holder.chart.setVisibility(View.GONE);
        }
    }
}
