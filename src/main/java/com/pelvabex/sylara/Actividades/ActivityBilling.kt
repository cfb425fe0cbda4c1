/*
 * Hosts SubscriptionFragment in the contenedorFacturacion container, below a toolbar with a blank
 * title and a tinted back arrow. The app's "MisFinanzasPref" preferences are handed to
 * PreferencesViewModel before the fragment is added. Tapping the back arrow closes the screen.
 */
package com.pelvabex.sylara.Actividades

import app.finance.PreferencesViewModel

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.a_2

import com.pelvabex.sylara.R

import app.dates.SylaraUtils

import app.budget.ui.SubscriptionFragment

class ActivityBilling : AppCompatActivity()
{
    /**
     * Scoped to this activity, so it lives as long as the activity does.
     */
    val viewModel: PreferencesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?)
    {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_billing)

        val toolbar = findViewById<Toolbar>(R.id.toolBarVenSinc)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.n(
            true
            )
        actionBar?.setTitle(
            " "
            )


        val originalUpArrow = resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)
        // The arrow is tinted only when its drawable loads. Otherwise the toolbar keeps its
        // default indicator.
        if (originalUpArrow != null) {

            DrawableCompat.setTint(
                originalUpArrow,
                resources.getColor(R.color.black_global)
            )
            actionBar!!.setHomeAsUpIndicator(originalUpArrow)
        }

        /**
         * Cargar variables de la aplicación
         */

        val misPreferencias = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)

        // Assigned before the fragment is added, so the fragment finds the preferences already
        // set.
        viewModel.preferences =misPreferencias


/**
 * cargar fragment
 */

if (savedInstanceState == null) {
    // This block runs only on first creation. After recreation the fragment manager restores the
    // fragment already added, so adding it again would stack a second copy.
    val transaction = a_2(supportFragmentManager)
    val fragment = SubscriptionFragment()
    val args = Bundle()
    // The fragment receives 0 under "param1".
    args.putInt("param1", 0)
    fragment.arguments = args
    transaction.e(R.id.contenedorFacturacion, fragment, null)
    transaction.h(false)
}

        SylaraUtils.applyStatusBarColor(R.color.bank_tone, R.color.colorWhite,window,supportActionBar,applicationContext)

    }

 override fun onCreateOptionsMenu( menu: Menu?): Boolean {
    menuInflater
    return true
}

    override fun onOptionsItemSelected( item: MenuItem): Boolean {

val id = item.itemId
      // The home arrow closes this screen and returns to the previous one.
      if (id == android.R.id.home) {
                finish()
    }
    return super.onOptionsItemSelected(item)
}
}
