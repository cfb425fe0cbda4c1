/*
 * Runs one deferred action, chosen by an integer kind, on four untyped values, casting each value
 * to the type that action needs only when run is called. The secondary constructors store their
 * arguments in a reordered layout with the list first, so the kind 2 and 3 branches must read them
 * back in that same order. Kinds 0 to 3 hand the values on to WorkManager, transport, Crashlytics
 * metadata and Firestore code. Kinds 4 and 29 and the fallback branch update billing screens, and
 * kind 5 runs an app-event prediction for a clicked view. A value of the wrong type fails with a
 * ClassCastException only when run executes.
 */
package app.work

import android.view.View
import android.widget.RelativeLayout
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import app.budget.ui.BillingListener
import app.budget.ui.SubscriptionFragment
import app.listeners.ActionClickListener
import app.ui2.DispatchCallback
import app.util.WorkGenerationalId
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.pelvabex.sylara.Actividades.ActivityBillingScans
import com.pelvabex.sylara.R
import org.json.JSONObject
import java.util.Locale

/**
 * Runs one of several deferred actions, chosen by [kind], on the four values it was given.
 */
class SwitchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Stores the list as first and the metadata, key and map as second to fourth; the kind 2
     * branch passes them on as second, third, fourth, first.
     */
    constructor(userMetadata: UserMetadata, key: String?, map: Map<*, *>, list: List<*>) : this(list, userMetadata, key, map, 2)

    /**
     * The list goes to first and the task source to fourth; the kind 3 branch passes them on as
     * second, third, first, fourth.
     */
    constructor(firestoreClient: FirestoreClient, query: Query?, list: List<*>, taskCompletionSource: TaskCompletionSource<*>) : this(list, firestoreClient, query, taskCompletionSource, 3)

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val schedulers = first as List<Scheduler>
                // Each scheduler cancels the work spec id taken from second before the same
                // scheduler list is passed to Schedulers.schedule together with third and fourth.
                for (scheduler in schedulers) {
                    scheduler.cancel((second as WorkGenerationalId).workSpecId)
                }
                Schedulers.schedule(third as androidx.work.a_2, fourth as WorkDatabase, schedulers)
            }
            1 -> {
                val transportScheduleCallback = third as TransportScheduleCallback?
                val eventInternal = fourth as EventInternal?
                (first as DefaultScheduler).schedule(second as TransportContext, eventInternal, transportScheduleCallback)
            }
            2 -> UserMetadata.c(second as UserMetadata?, third as String?, fourth as Map<*, *>?, first as List<*>?)
            3 -> FirestoreClient.k(second as FirestoreClient?, third as Query?, first as List<*>?, fourth as TaskCompletionSource<*>?)
            4 -> {
                val dispatchCallback = first as DispatchCallback
                val billingActivity = dispatchCallback.target as ActivityBillingScans
                // The splitPrice result decides which price text is shown, but the content and
                // main layouts are made visible whatever it returns.
                val price = SubscriptionFragment.splitPrice(second as String)

                billingActivity.contentLayout.visibility = View.VISIBLE
                billingActivity.findViewById<RelativeLayout>(R.id.mainLayout).visibility = View.VISIBLE
                // With fewer than two parts, the price views and saved preferences stay as they
                // were, but the click listener below is still attached.
                if (price.size > 1) {
                    billingActivity.priceNumberView.text = price[0]
                    billingActivity.priceDecimalsView.text = price[1]
                    val currency = third as String?
                    billingActivity.priceCurrencyView.text = currency

                    // guardar precio en SharedPrefs
                    billingActivity.viewModel.preferences?.apply {
                        // The three strings are written in one editor and committed with apply,
                        // which saves asynchronously.
                        edit().apply {
                            putString("PriceNumber", price[0])
                            putString("PriceDecimals", price[1])
                            putString("PriceCurrency", currency)
                            apply()
                        }
                    }
                }
                // ActionClickListener gets action 2, the callback and fourth, which may be null.
                billingActivity.contentLayout.setOnClickListener(ActionClickListener(2, dispatchCallback, fourth as y1.m_2?))
            }
            5 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val listener = third as ViewOnClickListener
                val pathId = fourth as String
                // The whole prediction is skipped when y2.a_2.b returns true for
                // ViewOnClickListener.
                if (!y2.a_2.b(ViewOnClickListener::class.java)) {
                    try {
                        // The inner catch swallows ordinary exceptions, so only other throwables
                        // reach the outer catch and y2.a_2.a.
                        try {
                            val appName = Utility.getAppName(FacebookSdk.getApplicationContext()).lowercase(Locale.getDefault())
                            val denseFeatures = r2.a_2.c(appName, viewData)
                            // activityName is read from the listener by reflection, after its
                            // field is made accessible.
                            val textFeature = r2.a_2.e(buttonText, ViewOnClickListener::class.java.getDeclaredField("activityName").apply { isAccessible = true }.get(listener) as String, appName)
                            // When there are no dense features or no predictions, nothing is
                            // recorded.
                            if (denseFeatures != null) {
                                val predictions = ModelManager.predict(
                                    ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictions != null) {
                                    // Only the first prediction is used, because exactly one dense
                                    // and one text feature were passed in.
                                    val prediction = predictions[0]
                                    r2.b_2.a(pathId, prediction)
                                    // Every prediction is stored for pathId, but a prediction of
                                    // "other" is not passed on to r2.a_2.j.
                                    if (prediction != "other") {
                                        r2.a_2.j(prediction, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (exc: Exception) {
                        }
                    } catch (throwable: Throwable) {
                        y2.a_2.a(ViewOnClickListener::class.java, throwable)
                    }
                }
            }
            // An acknowledged one-time purchase applies the full licence to the DispatchCallback's
            // SubscriptionFragment.
            29 -> ((first as DispatchCallback).target as SubscriptionFragment).applyFullLicense()
            else -> {
                // Any kind other than 0 to 5 and 29 ends up here.
                val billingListener = first as BillingListener
                val fragment = billingListener.fragment
                // userKey is set before the price check, so it changes even when splitPrice gives
                // fewer than two parts.
                fragment.viewModel.userKey = "sylara_full"
                val price = SubscriptionFragment.splitPrice(second as String)
                // As in kind 4, the once-price views and the PriceOnce preference keys are updated
                // only when there are at least two price parts.
                if (price.size > 1) {
                    fragment.onceNumberView.text = price[0]
                    fragment.onceDecimalsView.text = price[1]
                    val currency = third as String?
                    fragment.onceCurrencyView.text = currency

                    // guardar precio en SharedPrefs
                    fragment.viewModel.preferences?.apply {
                        edit().apply {
                            putString("PriceOnceNumber", price[0])
                            putString("PriceOnceDecimals", price[1])
                            putString("PriceOnceCurrency", currency)
                            apply()
                        }
                    }
                }
                // The card listener is attached in every case, with action 12, the billing
                // listener and the possibly null fourth value.
                fragment.onceCard.setOnClickListener(ActionClickListener(12, billingListener, fourth as y1.m_2?))
            }
        }
    }
}
