/*
 * Shows the purchase options for three plans (annual, monthly and one-time) with prices read from
 * stored preferences, and marks plans already held as active. Each apply method stores a flag,
 * hides that plan's price, disables its card and, when no current date exists, writes an
 * expiration into preferences. A BillingClient built in onCreateView with this fragment as its
 * listener is wrapped in y1.c_2. Purchases arriving in m update the license and are then
 * acknowledged or synced. syncLicenseToServer writes the license type and expiration to Firestore
 * for a logged-in user, and otherwise marks the user pro and finishes the activity.
 */
package app.budget.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.PreferencesViewModel
import app.listeners.ErrorLogListener
import app.listeners.RouteHandler
import app.listeners.SuccessDispatcher
import app.nav.CodeHelper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.FirebaseFirestore
import com.pelvabex.sylara.R
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class SubscriptionFragment : Fragment(), y1.p_2, y1.b_2 {
    /**
     * Built in onCreateView, so calling any method that uses it before the view exists fails on
     * the lateinit.
     */
    lateinit var billingClient: y1.c_2
    lateinit var titleView: TextView
    /**
     * Each plan has four price text views, a clickable card, an icon and a badge; the apply
     * methods hide the price text and badge, show the icon and remove the card's click listener.
     */
    lateinit var annualNumberView: TextView
    lateinit var annualDecimalsView: TextView
    lateinit var annualCurrencyView: TextView
    lateinit var annualLabelView: TextView
    lateinit var annualCard: ConstraintLayout
    lateinit var annualIcon: ImageView
    lateinit var annualBadge: RelativeLayout
    lateinit var monthlyNumberView: TextView
    lateinit var monthlyDecimalsView: TextView
    lateinit var monthlyCurrencyView: TextView
    lateinit var monthlyLabelView: TextView
    lateinit var monthlyCard: ConstraintLayout
    lateinit var monthlyIcon: ImageView
    lateinit var monthlyBadge: RelativeLayout
    lateinit var onceNumberView: TextView
    lateinit var onceDecimalsView: TextView
    lateinit var onceCurrencyView: TextView
    lateinit var onceLabelView: TextView
    lateinit var onceCard: ConstraintLayout
    lateinit var onceIcon: ImageView
    lateinit var onceBadge: RelativeLayout
    lateinit var viewModel: PreferencesViewModel

    // Falls back through the activity and the fragment's view to find a usable context
    fun getSafeContext(): Context? {
        if (getContext() != null) {
            return getContext()
        }
        if (getActivity() != null) {
            return getActivity()
        }
        if (getView() != null && getView()!!.getContext() != null) {
            return getView()!!.getContext()
        }
        if (requireContext() != null) {
            return requireContext()
        }
        if (requireActivity() != null) {
            return requireActivity()
        }
        return if (requireView() != null && requireView().getContext() != null) {
            requireView().getContext()
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            getArguments()!!.getInt("param1")
        }
        // Scoped to the activity, so its preferences and userKey come from the view model shared
        // with the other fragments of the host activity.
        viewModel = ViewModelProvider(activity!!).get(PreferencesViewModel::class.java)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_suscriptions, container, false) as ViewGroup
        titleView = view.findViewById(R.id.txtTitulo)
        annualNumberView = view.findViewById(R.id.lLay_M_priceNumberAdds)
        annualDecimalsView = view.findViewById(R.id.lLay_M_priceDecimalsAdds)
        annualCurrencyView = view.findViewById(R.id.lLay_M_priceCurrencyAdds)
        annualLabelView = view.findViewById(R.id.lLay_M_priceLabelAdds)
        annualCard = view.findViewById(R.id.lLay_M_LicenseAnnual)
        annualIcon = view.findViewById(R.id.ico_Anual)
        annualBadge = view.findViewById(R.id.lLay_IcoAnual)
        val ico_plus_anual = view.findViewById<ImageView>(R.id.ico_plus_anual)
        val lLay_IcoAnual_plus = view.findViewById<RelativeLayout>(R.id.lLay_IcoAnual_plus)
        monthlyNumberView = view.findViewById(R.id.lLay_M_priceNumberMonthly)
        monthlyDecimalsView = view.findViewById(R.id.lLay_M_priceDecimalsMonthly)
        monthlyCurrencyView = view.findViewById(R.id.lLay_M_priceCurrencyMonthly)
        monthlyLabelView = view.findViewById(R.id.lLay_M_priceLabelMonthly)
        monthlyCard = view.findViewById(R.id.lLay_M_LicenseMonthly)
        monthlyIcon = view.findViewById(R.id.ico_Monthly)
        monthlyBadge = view.findViewById(R.id.lLay_IcoMonthly)
        onceNumberView = view.findViewById(R.id.lLay_M_priceNumberOnce)
        onceDecimalsView = view.findViewById(R.id.lLay_M_priceDecimalsOnce)
        onceCurrencyView = view.findViewById(R.id.lLay_M_priceCurrencyOnce)
        onceLabelView = view.findViewById(R.id.lLay_M_priceLabelOnce)
        onceCard = view.findViewById(R.id.lLay_M_LicenseOnce)
        onceIcon = view.findViewById(R.id.ico_Once)
        onceBadge = view.findViewById(R.id.lLay_IcoOnce)
        val lLay_AppDesc_plus = view.findViewById<ImageView>(R.id.lLay_AppDesc_plus)
        viewModel.preferences.getString("PriceNumber", "24")
        viewModel.preferences.getString("PriceDecimals", "99")
        viewModel.preferences.getString("PriceCurrency", "US$")
        // Each price part falls back to a fixed default when the preference is absent; for
        // example, the one-time plan shows 27, 99 and US$ until a price is stored.
        val store1 = viewModel.preferences.getString("PriceOnceNumber", "27")
        val store2 = viewModel.preferences.getString("PriceOnceDecimals", "99")
        val store3 = viewModel.preferences.getString("PriceOnceCurrency", "US$")
        onceNumberView.text = store1
        onceDecimalsView.text = store2
        onceCurrencyView.text = store3
        val store4 = viewModel.preferences.getString("PriceAnualNumber", "14")
        val store5 = viewModel.preferences.getString("PriceAnualDecimals", "99")
        val store6 = viewModel.preferences.getString("PriceAnualCurrency", "US$")
        annualNumberView.text = store4
        annualDecimalsView.text = store5
        annualCurrencyView.text = store6
        val store7 = viewModel.preferences.getString("PriceMonthlyNumber", "1")
        val store8 = viewModel.preferences.getString("PriceMonthlyDecimals", "99")
        val store9 = viewModel.preferences.getString("PriceMonthlyCurrency", "US$")
        monthlyNumberView.text = store7
        monthlyDecimalsView.text = store8
        monthlyCurrencyView.text = store9
        if (viewModel != null && viewModel.preferences != null) {
            // purchaseLicenseType selects which plan to reactivate. A subscription is reapplied
            // only when purchaseDateExpiration is missing or not before the current UTC time,
            // while sylara_full is applied with no date check.
            val purchaseLicense =
                viewModel.preferences.getString("purchaseLicenseType", null)
            if (purchaseLicense != null) {
                when (purchaseLicense) {
                    "sylara_annually_subscription" -> {
                        var purchaseDateExpiration = SylaraUtils.getDatePref(
                            viewModel.preferences, "purchaseDateExpiration",
                            null
                        )
                        if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(
                                DateUtils.getUtcNow()
                            ) >= 0
                        ) {
                            applyAnnualSubscription()
                        }
                    }
                    "sylara_monthly_subscription" -> {
                        var purchaseDateExpiration = SylaraUtils.getDatePref(
                            viewModel.preferences, "purchaseDateExpiration",
                            null
                        )
                        if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(
                                DateUtils.getUtcNow()
                            ) >= 0
                        ) {
                            applyMonthlySubscription()
                        }
                    }
                    "sylara_full" -> applyFullLicense()
                }
            }
            // Apart from the stored type, the isBuyOnce check and the EsProAnual and EsProMonthly
            // booleans in MisFinanzasPref can each reapply a plan, so more than one card can end
            // up marked active.
            if (SylaraUtils.isBuyOnce(getSafeContext())) {
                applyFullLicense()
            }
            val esProAnnual = getSafeContext()!!.getSharedPreferences(
                "MisFinanzasPref",
                Context.MODE_PRIVATE
            ).getBoolean("EsProAnual", false)
            if (esProAnnual) {
                var purchaseDateExpiration = SylaraUtils.getDatePref(
                    viewModel.preferences,
                    "purchaseDateExpiration",
                    null
                )
                if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(DateUtils.getUtcNow()) >= 0) {
                    applyAnnualSubscription()
                }
            }
            if (getSafeContext()!!.getSharedPreferences(
                    "MisFinanzasPref",
                    Context.MODE_PRIVATE
                ).getBoolean("EsProMonthly", false)
            ) {
                var purchaseDateExpiration = SylaraUtils.getDatePref(
                    viewModel.preferences, "purchaseDateExpiration",
                    null
                )
                if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(
                        DateUtils.getUtcNow()
                    ) >= 0
                ) {
                    applyMonthlySubscription()
                }
            }
        }
        // The builder gets pending purchases enabled and this fragment as its listener before
        // build, and the built client is wrapped in y1.c_2.
        val it = BillingClient.newBuilder(getSafeContext())
        val routeHandler = RouteHandler(14, false)
        it.enablePendingPurchases()
        it.setListener(this)
        billingClient = y1.c_2(it.build())

        // A BillingListener holding this fragment is handed to billingClient.h.
        val billingListener = BillingListener(this)
        billingClient.h(billingListener)

        return view
    }

    /**
     * Marks the monthly plan active by storing EsProMonthly, swapping the price for the icon and
     * unhooking the card. The expiration is rewritten only when it is missing or already past:
     * with no stored date, the type becomes sylara_monthly_subscription and the expiration becomes
     * one month after now, while a future date is kept as it is.
     */
    fun applyMonthlySubscription() {
        if (viewModel != null && viewModel.preferences != null) {
            CodeHelper.putBooleanPref(viewModel.preferences, "EsProMonthly", true)
        }
        titleView.setText(R.string.mm_title_pro)
        monthlyNumberView.visibility = View.INVISIBLE
        monthlyDecimalsView.visibility = View.INVISIBLE
        monthlyCurrencyView.visibility = View.INVISIBLE
        monthlyLabelView.visibility = View.INVISIBLE
        monthlyBadge.visibility = View.GONE
        monthlyCard.setOnClickListener(null)
        monthlyIcon.visibility = View.VISIBLE
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        var purchaseDateExpiration = SylaraUtils.getDatePref(
            viewModel.preferences, "purchaseDateExpiration",
            null
        )
        if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(currentDate) < 0) {
            SylaraUtils.setPurchaseLicenseType(
                viewModel.preferences,
                "sylara_monthly_subscription"
            )
            purchaseDateExpiration = DateUtils.addMonths(1, currentDate)
            SylaraUtils.saveDatePref(
                viewModel.preferences,
                "purchaseDateExpiration",
                purchaseDateExpiration
            )
        }
    }

    /**
     * Marks the one-time license active and, unlike the subscription methods, always overwrites
     * the type with sylara_full and the expiration with a date 100 years after now.
     */
    fun applyFullLicense() {
        if (viewModel != null && viewModel.preferences != null) {
            CodeHelper.putBooleanPref(viewModel.preferences, "EsBuyOnce", true)
        }
        titleView.setText(R.string.mm_title_pro)
        onceNumberView.visibility = View.INVISIBLE
        onceDecimalsView.visibility = View.INVISIBLE
        onceCurrencyView.visibility = View.INVISIBLE
        onceLabelView.visibility = View.INVISIBLE
        onceBadge.visibility = View.GONE
        onceCard.setOnClickListener(null)
        onceIcon.visibility = View.VISIBLE
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        var purchaseDateExpiration: Date
        purchaseDateExpiration = DateUtils.addYears(100, currentDate)
        SylaraUtils.setPurchaseLicenseType(viewModel.preferences, "sylara_full")
        SylaraUtils.saveDatePref(
            viewModel.preferences,
            "purchaseDateExpiration",
            purchaseDateExpiration
        )
    }

    /**
     * Follows the same steps as applyMonthlySubscription for the annual plan, using EsProAnual and
     * a one-year term. A missing or past date becomes now plus one year, and an unexpired date is
     * left untouched.
     */
    fun applyAnnualSubscription() {
        if (viewModel != null && viewModel.preferences != null) {
            CodeHelper.putBooleanPref(viewModel.preferences, "EsProAnual", true)
        }
        titleView.setText(R.string.mm_title_pro)
        annualNumberView.visibility = View.INVISIBLE
        annualDecimalsView.visibility = View.INVISIBLE
        annualCurrencyView.visibility = View.INVISIBLE
        annualLabelView.visibility = View.INVISIBLE
        annualBadge.visibility = View.GONE
        annualCard.setOnClickListener(null)
        annualIcon.visibility = View.VISIBLE
        var purchaseDateExpiration = SylaraUtils.getDatePref(
            viewModel.preferences, "purchaseDateExpiration",
            null
        )
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        if (purchaseDateExpiration == null || purchaseDateExpiration.compareTo(currentDate) < 0) {
            SylaraUtils.setPurchaseLicenseType(
                viewModel.preferences,
                "sylara_annually_subscription"
            )
            purchaseDateExpiration = DateUtils.addYears(1, currentDate)
            SylaraUtils.saveDatePref(
                viewModel.preferences,
                "purchaseDateExpiration",
                purchaseDateExpiration
            )
        }
    }

    /**
     * When result.a is nonzero or the list is null, only a result.a of 7 has an effect: the plan
     * whose product id exactly equals viewModel.userKey is applied, and any other key only logs.
     * Otherwise each purchase in the list is handled in turn.
     */
    override fun m(result: y1.h_2, listaPurchases: List<Purchase>?) {
        var responseCode: Int
        if (result.a != 0 || listaPurchases == null) {
            if (result.a == 7) {
                if (viewModel.userKey.compareTo("sylara_annually_subscription") == 0) {
                    Log.e("LOGMISFINANZAS", "item already owned 2. Set anual")
                    applyAnnualSubscription()
                } else if (viewModel.userKey.compareTo("sylara_monthly_subscription") == 0) {
                    Log.e("LOGMISFINANZAS", "item already owned 2. Set anual")
                    applyMonthlySubscription()
                } else if (viewModel.userKey.compareTo("sylara_full") == 0) {
                    applyFullLicense()
                    Log.e("LOGMISFINANZAS", "item already owned 2. Set full")
                } else {
                    Log.e("LOGMISFINANZAS", "item already owned 2. Set basic")
                }
            }
        } else {
            for (purchase in listaPurchases) {
                responseCode = purchase.purchaseState
                var isValid = true
                // Pending purchases are skipped entirely, neither applied nor acknowledged.
                if (responseCode == Purchase.PurchaseState.PENDING) {
                    isValid = false
                }
                // Only the first product id of a purchase decides the plan, and a purchase with an
                // empty product list is ignored.
                if (isValid && purchase.products.size > 0) {
                    if (viewModel != null && viewModel.preferences != null) {
                        val productId: String = purchase.products[0] as String
                        val currentDate = DateUtils.getUtcNow()
                        var purchaseDateExpiration = currentDate
                        when (productId) {
                            "sylara_annually_subscription" -> purchaseDateExpiration =
                                DateUtils.addYears(1, currentDate)
                            "sylara_monthly_subscription" -> purchaseDateExpiration =
                                DateUtils.addMonths(1, currentDate)
                            "sylara_full" -> purchaseDateExpiration =
                                DateUtils.addYears(100, currentDate)
                        }
                        // The license type is stored before the apply call, which then refreshes
                        // that plan's views and sets the expiration if the stored one is missing
                        // or past.
                        SylaraUtils.setPurchaseLicenseType(viewModel.preferences, productId)
                        when (productId) {
                            "sylara_annually_subscription" -> {
                                applyAnnualSubscription()
                                // Subscriptions also record the current UTC time under
                                // UltimaFechaCheckSuscrip; the one-time license does not.
                                SylaraUtils.saveDatePref(
                                    viewModel.preferences, "UltimaFechaCheckSuscrip",
                                    DateUtils.getUtcNow()
                                )
                            }
                            "sylara_monthly_subscription" -> {
                                applyMonthlySubscription()
                                SylaraUtils.saveDatePref(
                                    viewModel.preferences, "UltimaFechaCheckSuscrip",
                                    DateUtils.getUtcNow()
                                )
                            }
                            "sylara_full" -> applyFullLicense()
                        }
                    }
                    val json = purchase
                    responseCode = json.purchaseState
                    // A purchase not yet acknowledged needs a token, or IllegalArgumentException
                    // is thrown; its params go to billingClient.a with this fragment passed along.
                    // An acknowledged purchase goes straight to syncLicenseToServer.
                    if (responseCode != Purchase.PurchaseState.PENDING) {
                        if (!json.isAcknowledged) {
                            val token = json.purchaseToken
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            acknowledgeParams.setPurchaseToken(token)
                            billingClient.a(acknowledgeParams.build(), this)
                        } else {
                            syncLicenseToServer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls billingClient.c and sets showEresPro with an asynchronous apply. While the fragment is
     * still attached, it then reports RESULT_OK to the activity and finishes it.
     */
    fun markProAndFinish() {
        billingClient.c()
        var prefs: SharedPreferences = viewModel.preferences
        val editor = prefs.edit()
        editor.putBoolean("showEresPro", true)
        editor.apply()
        if (getActivity() != null) {
            getActivity()!!.setResult(Activity.RESULT_OK)
            getActivity()!!.finish()
        }
    }

    fun syncLicenseToServer() {
        val userId: String? = viewModel.preferences.getString("fsUserId", "")
        // When isLoggedIn accepts the stored fsUserId, the current expiration and license type are
        // written into that user's document in the usuarios collection; otherwise the screen
        // closes through markProAndFinish.
        if (SylaraUtils.isLoggedIn(userId)) {
            val purchaseDateExpiration =
                SylaraUtils.getDatePref(viewModel.preferences, "purchaseDateExpiration", null)
            val purchaseLicense =
                viewModel.preferences.getString("purchaseLicenseType", null)
            // Firestore update changes only the two fields in the map and fails when the document
            // does not exist; success goes to SuccessDispatcher(this, 2) and failure to
            // ErrorLogListener(14).
            val onSuccessListener = SuccessDispatcher(this, 2)
            val onFailureListener = ErrorLogListener(14)
            val db = FirebaseFirestore.getInstance()
            val map = java.util.HashMap<String, Any?>()
            map["licenseExpiresDate"] = purchaseDateExpiration
            map["licenseType"] = purchaseLicense
            db.collection("usuarios")
                .document(userId!!)
                .update(map)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
        } else {
            markProAndFinish()
        }
    }

    override fun w(res: y1.h_2) {
        // Goes on to syncLicenseToServer only when res.a is 0; any other value stops here, with no
        // retry.
        if (res.a == 0) {
            syncLicenseToServer()
        }
    }

    companion object {
        @JvmStatic
        fun createMainHandler(instance: SubscriptionFragment): Handler {
            // Returns a new Handler bound to the main thread's looper.
            return Handler(Looper.getMainLooper());
        }

        // Splits the last price found in the text into its integer and decimal parts
        @JvmStatic
        fun splitPrice(precio: String): Array<String> {
            var precio = precio
            // Matches digits, a dot or comma, then one or two digits, and the loop keeps the last
            // match. For "US$ 14,99" the match is "14,99" and the split gives ["14", "99"]; with
            // no match the text is split as given, so "24" yields ["24"].
            val patron = Pattern.compile("\\d+[\\.\\,]\\d{1,2}")
            val matcher = patron.matcher(precio)
            while (matcher.find()) {
                precio = matcher.group()
            }
            val separador = DecimalFormatSymbols.getInstance().decimalSeparator
            return Pattern.compile("[\\.\\,]").split(precio)
        }
    }

    fun launchPurchaseFlow(productDetails: y1.m_2) {

        // The offer token is field a of the first element of productDetails.h, so that element
        // must exist before anything else runs.
        val offerToken = (productDetails.h[0] as y1.l_2).a

        val productDetailsParams = f1.e_2(10, false)
        productDetailsParams.g(productDetails)
        // An empty or null token stops the flow with IllegalArgumentException before it is stored
        // in productDetailsParams.c.
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        productDetailsParams.c = offerToken
        val productDetailsParamsList = ImmutableList.of(productDetailsParams.a())
        val purchaseParamsBuilder = BillingFlowParams.newBuilder()
        // The single params entry is copied from the ImmutableList into an ArrayList for the
        // builder, and the built params go to billingClient.e together with the host activity.
        purchaseParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
        val purchaseParams = purchaseParamsBuilder.build()

        // Launch the billing flow
        billingClient.e(activity, purchaseParams);
    }

}
