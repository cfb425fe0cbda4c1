/*
 * Hosts a tabbed category screen with a toolbar, a ViewPager2 whose pages come from
 * CategoriaPagerAdapter, a TabLayout kept in step with the pager, a banner ad and a status bar
 * tint. All setup happens once in onCreate. The pager must have its adapter before
 * TabLayoutMediator.attach, because the mediator builds its tabs from the adapter's pages.
 */
package com.pelvabex.sylara.Actividades

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvabex.sylara.R
import app.budget.ui.MarkerInterface2
import app.dates.SylaraUtils as AppUtils
import app.dispatch.CallbackDispatcher
import app.finance.BudgetViewModel
import app.pager.CategoriaPagerAdapter

open class ActivityCategoria : AppCompatActivity(), MarkerInterface2 {
    lateinit var viewPager: ViewPager2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categoria)
        val toolbar = findViewById<Toolbar>(R.id.ExtrasAccountToolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.n(true)
        val preferences = getSharedPreferences(
            "MisFinanzasPref",
            MODE_PRIVATE
        )
        preferences.getString("fsUserId", "")
        ViewModelProvider(this).get(BudgetViewModel::class.java)

        // The adapter is built with this activity, so its pages belong to this activity's
        // lifecycle.
        val pager2Adapter = CategoriaPagerAdapter(this)
        viewPager = findViewById(R.id.pager)
        viewPager.adapter = pager2Adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabCategorias)
        // TabLayoutMediator calls the CallbackDispatcher for each page to set up the matching tab,
        // and attach() links tab clicks and pager swipes both ways.
        TabLayoutMediator(
            tabLayout, viewPager, CallbackDispatcher(this, 25)
        ).attach()
        val mAdView = findViewById<AdView>(R.id.adView)
        AppUtils.showAd(this, mAdView)

        // The same color resource is passed for both color arguments.
        AppUtils.applyStatusBarColor(
            R.color.BackgroundStatusBarColor,
            R.color.BackgroundStatusBarColor,
            window,
            supportActionBar,
            applicationContext
        )
    }

    companion object {
        const val defaultOption = 0
    }
}
