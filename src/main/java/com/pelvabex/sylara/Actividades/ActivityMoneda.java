/*
 * Currency list screen. loadCurrencies reads every currency from the database into a
 * SummaryAdapter and passes this activity as the adapter's extra. The activity also implements
 * DashboardMarker and CurrencyItemListener. A floating button uses ActionClickListener code 12, a
 * banner ad is shown, and the Up arrow closes the screen.
 */
package com.pelvabex.sylara.Actividades;

import app.dispatch.ActionClickListener;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import androidx.appcompat.app.ActionBar;
import app.ui2.AppCompatActivityBase;

import java.util.ArrayList;

import app.adapter.DashboardMarker;
import app.adapter.SummaryAdapter;

import app.dialogs.CurrencyItemListener;

import app.dates.SylaraUtils;

public class ActivityMoneda extends AppCompatActivityBase implements DashboardMarker, CurrencyItemListener {

    public FinanzasDataBase database;
    public RecyclerView recyclerView;
    public ArrayList currencyList;

    /**
     * Queries again and builds a new adapter each time, so a later call replaces the shown list
     * completely. Needs database and recyclerView set first.
     */
    public final void loadCurrencies() {
        currencyList = database.currencyDao().getAll();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lMan = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(lMan);
        SummaryAdapter adapter = new SummaryAdapter();
        // The adapter's fields are set directly instead of through a constructor, and before
        // setAdapter.
        adapter.data = currencyList;
        adapter.extra = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        ((RelativeLayout)findViewById(R.id.rl_divider2)).setVisibility(View.GONE);
        // Both fields are assigned before loadCurrencies, which uses them.
        database = FinanzasDataBase.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.myCurrencyRecyclerView);
        loadCurrencies();

        FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.addCurrencyButton);
        // Visibility is set explicitly, making the button visible whatever the layout says.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener( new ActionClickListener(this, 12));

        //AddBannerAds
        AdView banner_AdView = (AdView) findViewById(R.id.adViewCurrency);
        // The banner is loaded through SylaraUtils.showAd with this activity.
        SylaraUtils.showAd(this, banner_AdView);

        SylaraUtils.applyStatusBarColor(R.color.colorPrimary, R.color.colorPrimary,
                getWindow(), getSupportActionBar(), getApplicationContext());
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen; the item still goes to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
