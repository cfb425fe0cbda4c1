/*
 * Screen for reordering and switching on or off the general charts. It builds one Session per name
 * in chart_array, taking its enabled flag and position from "ChartEnabledN" and "ChartPositionN".
 * It sorts the items with ChartComparator(8) and shows them in a vertical RecyclerView through a
 * ChartOrderAdapter in mode 0. Drags started by the adapter reach onStartDrag, which passes the
 * view holder to the ItemTouchHelper.
 */
package com.pelvabex.sylara.Actividades;

import comparators.ChartComparator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.ui2.AppCompatActivityBase;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.ChartOrderAdapter;

import app.dates.ChartItemCallback;

import app.adapter.DragStartListener;

import finance.Session;

public class ActivityOrderCharts extends AppCompatActivityBase implements DragStartListener {

    /**
     * Assigned at the end of onCreate; onStartDrag relies on it being set before any drag.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_charts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sharedPref = this.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

        RecyclerView mRecyclerView = findViewById(R.id.myRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ArrayList<Session> chartList = new ArrayList<>();

        // The count comes from chart_array, so the names decide how many charts are listed.
        int items = this.getResources().getStringArray(R.array.chart_array).length;
        // Ids run from 1 to the array length and key the preferences. For example, i = 2 reads
        // "ChartEnabled2" and "ChartPosition2" and takes the name at index 1.
        for (int i = 1; i <= items; ++i) {
            boolean isEnabled = sharedPref.getBoolean("ChartEnabled" + i, true);
            int position= sharedPref.getInt("ChartPosition" + i, 0);

            // Only the id and stored position are real here; the title and enabled flag are set on
            // the next lines.
            Session nextChartitem = new Session(i, position, null,0, 0,
                    0, true, null, null );
            nextChartitem.title = getResources().getStringArray(R.array.chart_array)[i - 1];
            nextChartitem.enabled = isEnabled;
            chartList.add(nextChartitem);
        }

        // Comparator code 8 here and 6 on the account screen, which sorts AccountChartItem instead
        // of Session.
        Collections.sort(chartList, new ChartComparator(8));

        // Mode 0 marks the general charts, as opposed to mode 1 on the account chart screen.
        ChartOrderAdapter adapter = new ChartOrderAdapter(this, chartList, this, 0);
        mRecyclerView.setAdapter(adapter);
        ChartItemCallback callback = new ChartItemCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

}
