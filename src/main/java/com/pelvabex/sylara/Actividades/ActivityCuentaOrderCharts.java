/*
 * Screen for reordering and switching on or off the account charts. It builds one AccountChartItem
 * per name in cuentas_chart_array, taking its enabled flag and position from numbered preference
 * keys. It sorts the items with ChartComparator(6) and shows them in a vertical RecyclerView
 * through a ChartOrderAdapter. Dragging goes through an ItemTouchHelper: the adapter calls
 * onStartDrag, which hands the view holder to the helper.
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

import finance.AccountChartItem;

public class ActivityCuentaOrderCharts extends AppCompatActivityBase implements DragStartListener {

    /**
     * Assigned only at the end of onCreate, so onStartDrag depends on that having run before any
     * drag begins.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta_order_charts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is used without a null check; it relies on the toolbar installed on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sharedPref = this.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

        RecyclerView mRecyclerView = findViewById(R.id.myRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ArrayList<AccountChartItem> chartList = new ArrayList<>();
        // The number of charts comes from the string array, so adding a name to
        // cuentas_chart_array adds one more item.
        int items = this.getResources().getStringArray(R.array.cuentas_chart_array).length;

        // Chart ids are 1-based and used in the keys, while the name array is 0-based. For
        // example, i = 1 reads "ChartAccountEnabled1" and "ChartAccountPosition1" and takes the
        // name at index 0.
        for (int i = 1; i <= items; ++i) {
            boolean isEnabled = sharedPref.getBoolean("ChartAccountEnabled" + i, true);
            // Missing positions default to 0, so charts with nothing stored all share position 0.
            int position = sharedPref.getInt("ChartAccountPosition" + i, 0);
            AccountChartItem nextChartitem = new AccountChartItem(i, position, isEnabled);
            nextChartitem.name = getResources().getStringArray(R.array.cuentas_chart_array)[i - 1];
            chartList.add(nextChartitem);
        }

        // Sorted before the adapter is built, so the list first appears in the order the
        // comparator gives.
        Collections.sort(chartList, new ChartComparator(6));

        // Mode 1 here versus mode 0 in the general chart-order screen, which passes Session items
        // instead.
        ChartOrderAdapter adapter = new ChartOrderAdapter(this,chartList, this, 1);
        mRecyclerView.setAdapter(adapter);
        // The helper is attached to the same RecyclerView the adapter fills, and the callback
        // works on that adapter.
        ChartItemCallback callback = new ChartItemCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

}
