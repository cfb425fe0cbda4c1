/*
 * Shows a budget screen whose tabs come from BudgetPagerAdapter, starting with the first account
 * the application reports as selected. onCreate links the tabs to the ViewPager and gets
 * StatisticsViewModel and DashboardViewModel from the activity's ViewModelStore. It then loads the
 * account into the dashboard model and observes that model's account LiveData. Taps on the amount
 * text go to ActionClickListener. Picking an account later calls onAccountSelected, which shows
 * the account's title, points the adapter at its id and makes the pager reload its pages.
 */
package com.pelvabex.sylara.Actividades

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.ui2.AppCompatActivityBase
import app.dispatch.ActionClickListener
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.google.android.material.tabs.TabLayout
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.R
import app.dialogs.AccountSelectedListener
import app.listeners.ScreenDataObserver2
import finance.AppSettings
import pager.BudgetPagerAdapter
import reflect.ClassNames
import app.dates.SylaraUtils
import app.finance.DashboardViewModel
import app.finance.StatisticsViewModel

class ActivityPresupuesto : AppCompatActivityBase(),
    AccountSelectedListener {
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: BudgetPagerAdapter
    lateinit var txvMonto: TextView
    lateinit var budgetViewModel: DashboardViewModel
    /**
     * Relies on onCreate having run first, since txvMonto and pagerAdapter are lateinit and throw
     * if they are not yet assigned.
     */
    override fun onAccountSelected(settings: AppSettings) {
        txvMonto.text = settings.title
        pagerAdapter.accountId = settings.id
        // The pager's adapter is the same pagerAdapter, so notifying it makes the ViewPager
        // re-query its pages for the new account id.
        viewPager.adapter!!.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_presupuesto)
        val toolbarTarget = findViewById<Toolbar>(2131363605)
        setSupportActionBar(toolbarTarget)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val aplicacion = application as ContextoAplicacion
        val cuentas = aplicacion.getCuentasSeleccionadas()
        // At least one account must be selected, because indexing [0] throws on an empty list.
        val cuentaSeleccionada = cuentas[0]
        pagerAdapter = BudgetPagerAdapter(
            this,
            supportFragmentManager,
            cuentaSeleccionada
        )
        viewPager = findViewById(R.id.activity_presupuesto_vpp)
        viewPager.adapter = pagerAdapter
        val tabLayout = findViewById<TabLayout>(R.id.activity_presupuesto_tlMain)
        tabLayout.setupWithViewPager(viewPager)
        // Both view models use ViewModelProvider's default key, so they are the instances any
        // default lookup in this activity's store returns, and they survive configuration changes.
        val statisticsStore = viewModelStore
        val statisticsFactory = defaultViewModelProviderFactory
        val statisticsExtras = defaultViewModelCreationExtras
        val statisticsProvider = ViewModelProvider(statisticsStore, statisticsFactory, statisticsExtras)
        val statisticsClass = StatisticsViewModel::class
        val statisticsName = ClassNames.canonicalNameOf(statisticsClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val statisticsViewModel = statisticsProvider["androidx.lifecycle.ViewModelProvider.DefaultKey:$statisticsName", statisticsClass.java] as StatisticsViewModel
        val dashboardStore = viewModelStore
        val dashboardFactory = defaultViewModelProviderFactory
        val dashboardExtras = defaultViewModelCreationExtras
        val dashboardProvider = ViewModelProvider(dashboardStore, dashboardFactory, dashboardExtras)
        val dashboardClass = DashboardViewModel::class
        val dashboardName = ClassNames.canonicalNameOf(dashboardClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        budgetViewModel = dashboardProvider["androidx.lifecycle.ViewModelProvider.DefaultKey:$dashboardName", dashboardClass.java] as DashboardViewModel
        txvMonto = findViewById(R.id.activity_presupuesto_txvMonto)
        // Taps on the amount text go to ActionClickListener with this activity and code 15.
        txvMonto.setOnClickListener(ActionClickListener(this, 15))
        budgetViewModel.loadAccount(cuentaSeleccionada)
        // Observing with the activity as owner delivers updates only while it is started and
        // removes the observer when it is destroyed.
        budgetViewModel.accountLiveData.observe(this, ScreenDataObserver2(this, 1))
        SylaraUtils.applyStatusBarColor(
            2131099670,
            2131099670,
            window,
            supportActionBar,
            applicationContext
        )
    }
}
