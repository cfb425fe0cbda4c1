/*
 * Saves the goals chart type chosen in a chip group and asks the owner's fragment to reload goal
 * data for that type. The reloaded list is posted to the fragment's handler inside a
 * DispatchRunnable rather than applied here.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import app.budget.ui.DateRangeFragment3;
import app.listeners.DispatchRunnable;

public final class GoalChartSelectedListener implements ChipGroup.OnCheckedChangeListener {
    public final MovementsAdapter owner;

    public GoalChartSelectedListener(MovementsAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        Context ctx = owner.context;
        SharedPreferences prefs = ctx.getSharedPreferences("MisFinanzasPref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        int chartType = 1;
        
        // An id matching no case leaves chartType at 1 and writes nothing, so the stored default
        // stays as it was while data for type 1 is still loaded.
        switch (checkedId) {
            case 2131362208:
                chartType = 1;
                editor.putInt("chartGoalsChartDefault", chartType);
                break;
            case 2131362214:
                chartType = 2;
                editor.putInt("chartGoalsChartDefault", chartType);
                break;
            case 2131362233:
                chartType = 3;
                editor.putInt("chartGoalsChartDefault", chartType);
                break;
        }
        
        editor.apply();
        DateRangeFragment3 fragment = owner.listener;
        // With no fragment on the owner, the choice is still saved but nothing reloads.
        if (fragment != null) {
            ArrayList chartData = fragment.viewModel.loadObjectivesByState(chartType);
            DispatchRunnable runnable = new DispatchRunnable(4, fragment, chartData);
            fragment.handler.post(runnable);
        }
    }
}
