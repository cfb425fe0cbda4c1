/*
 * Budget screen with tabs. An ObjectivePagerAdapter feeds a ViewPager, and the TabLayout is linked
 * to that pager. The screen gets the budget colour in its status bar, and the extended floating
 * button is wired to e_2 with code 1.
 */
package com.pelvabex.sylara.Actividades;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.datepicker.e_2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelvabex.sylara.R;

import androidx.appcompat.app.ActionBar;
import app.ui2.AppCompatActivityBase;

import app.adapter.ObjectivePagerAdapter;

import budget.ObjectiveListener;

import app.dates.SylaraUtils;

public class ActivityObjetivo extends AppCompatActivityBase implements ObjectiveListener {

    public static final int DEFAULT_TAB = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter gets the fragment manager and this activity as its ObjectiveListener.
        ObjectivePagerAdapter adapter = new ObjectivePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Linked after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        // Uses budget_color where the other screens use colorPrimary, after the action bar is set.
        SylaraUtils.applyStatusBarColor(R.color.budget_color, R.color.budget_color, getWindow(), getSupportActionBar(), getApplicationContext());

        ExtendedFloatingActionButton bt = (ExtendedFloatingActionButton) findViewById(R.id.addBudgetSheetButton);
        // The listener receives this activity and code 1.
        bt.setOnClickListener(new e_2(this,1));
    }

}
