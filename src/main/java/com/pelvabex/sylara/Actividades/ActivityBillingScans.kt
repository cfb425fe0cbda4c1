/*
 * Sells a fixed bundle of scan credits through the billing library and shows a price read from
 * shared preferences. onCreate binds the views, puts the figure 30 into the title and description,
 * loads the cached price strings, then builds a billing client with this activity as its purchase
 * listener and starts the connection. When purchases arrive, onPurchasesUpdated adds 30 to the
 * stored credit count for the "finmatepro_scan" product and asks the client to consume each
 * purchase token. The view model's preferences field is shared state that onCreate sets before the
 * client exists, so any purchase callback can read it.
 */
package com.pelvabex.sylara.Actividades

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelvabex.sylara.R
import app.dialogs.LayoutDialogFragment
import app.dispatch.CallbackDispatcher
import app.adapter2.CompositeWrapper
import app.dates.SylaraUtils
import app.finance.PreferencesViewModel
import com.android.billingclient.api.AcknowledgePurchaseResponseListener

open class ActivityBillingScans : AppCompatActivity(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Built and connected in onCreate; onPurchasesUpdated calls consumeAsync on it, so it must not
     * be touched before onCreate runs.
     */
    lateinit var billingClient: BillingClient
    lateinit var priceNumberView: TextView
    lateinit var priceDecimalsView: TextView
    lateinit var priceCurrencyView: TextView
    lateinit var scansTextView: TextView
    lateinit var contentLayout: ConstraintLayout
    lateinit var scansInfoView: TextView
    lateinit var viewModel: PreferencesViewModel

    /**
     * Handles only OK and ITEM_ALREADY_OWNED; every other response code is ignored, and a null
     * purchase list under OK does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("LOGMISFINANZAS","Entra a onPurchasesUpdated")
        when (billingResult.responseCode) {

            BillingClient.BillingResponseCode.OK -> {
                if(purchases!=null){
                    for(purchase in purchases){
                        val state = purchase.purchaseState
                        // Pending purchases get neither credits nor a consume call.
                        if(state == Purchase.PurchaseState.PENDING){
                            continue
                        }
                        // Only the first SKU is checked; a purchase with no SKUs is neither
                        // credited nor consumed.
                        if(purchase.skus.size>0){
                            val sku = purchase.skus[0]
                            if(sku =="finmatepro_scan"){
                                // New total = current credits + 30. For example, if getScanCredits
                                // returns 5, "purchaseScansCredits" becomes 35.
                                val etScanCreditsText: Int = ActivityAgregarReconocimiento.getScanCredits(viewModel.preferences,SylaraUtils.hasActiveSubscription(this))+30
                                val editor = viewModel.preferences.edit()
                                editor.putInt("purchaseScansCredits", etScanCreditsText)
                                editor.apply()
                            }
                            // Consume runs for every non-pending purchase that has a SKU, whether
                            // or not that SKU matched above.
                            val key = purchase.purchaseToken
                            // The builder throws if the purchase token is missing
                            val dataB = ConsumeParams.newBuilder()
                                .setPurchaseToken(key)
                                .build()
                            billingClient.consumeAsync(dataB, CallbackDispatcher(this@ActivityBillingScans, 24))
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Exact string comparison against the product id; a match only writes a log line.
                if(viewModel.userKey != null  && viewModel.userKey!!.compareTo("finmatepro_scan") == 0){
                    Log.e("LOGMISFINANZAS", "item already owned 2. Set full")
                }
            }
            else -> {
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments_scans_1)
        val builder: BillingClient.Builder
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProvider(this).get(PreferencesViewModel::class.java)

        priceNumberView = findViewById(R.id.tvPriceNumber)
        priceDecimalsView = findViewById(R.id.tvPriceDecimals)
        priceCurrencyView = findViewById(R.id.tvPriceCurrency)
        contentLayout = findViewById(R.id.constraintLayout)

        scansTextView = findViewById(R.id.tvTitleScans)
        scansInfoView= findViewById(R.id.tvInfoScans)


        val titleText = String.format(getString(R.string.buy_scan_activity_title), 30)
        scansTextView.text = titleText

        val descText = String.format(getString(R.string.buy_scan_activity_description), 30)
        scansInfoView.text = descText

        viewModel.preferences = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)

        // The fallbacks "2", "99" and "US$" are shown when no price has been cached.
        var priceNumber = viewModel.preferences.getString("PriceNumber","2")
        var priceDecimals = viewModel.preferences.getString("PriceDecimals","99")
        var priceCurrency = viewModel.preferences.getString("PriceCurrency","US$")

        priceNumberView.text = priceNumber
        priceDecimalsView.text = priceDecimals
        priceCurrencyView.text = priceCurrency

        builder=  BillingClient.newBuilder(this)
        builder.enablePendingPurchases()
        builder.setListener(this)
        billingClient = builder.build()
        // The connection result goes to the wrapper object, not to this activity's methods.
        billingClient.startConnection(CompositeWrapper(this as Any, 28))

        SylaraUtils.applyStatusBarColor(
            R.color.colorPrimaryActivitySettings,
            R.color.colorPrimaryActivitySettings,
            this.window,
            supportActionBar,
            applicationContext
        )
    }

    /**
     * Both branches are empty, so an acknowledge result changes nothing.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {

            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Inflating only into an empty menu keeps repeated calls from adding duplicate items.
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.menu_activity_settings, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but the code still falls through to the super call.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Shows the bottom sheet dialog tagged "missiles" over the current screen.
        if(item.itemId == R.id.action_missiles){
            val mislanzamientosBottomSheet = LayoutDialogFragment()
            mislanzamientosBottomSheet.show(supportFragmentManager, "missiles")
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val ZERO = 0
    }

}
