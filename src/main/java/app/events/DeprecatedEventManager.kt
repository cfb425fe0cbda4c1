/*
 * Turns the restrictive-data JSON in the fetched app settings into two shared collections: the
 * names of events marked deprecated, and per-event lists of deprecated parameters.
 * loadDeprecatedConfig fills both. filterDeprecatedEvents reads only the names set and strips
 * matching events from the caller's list in place, and only while filterEnabled is true. Nothing
 * here sets filterEnabled, so no event is removed until a load has added names and that flag has
 * been turned on elsewhere.
 */
package app.events

import com.facebook.appevents.AppEvent
import app.safety.CrashGuard
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject
import com.facebook.FacebookSdk

/**
 * Reads the deprecated events and deprecated parameters from the app settings and,
 * when filtering is enabled, drops deprecated events from a list before it is sent.
 */
object DeprecatedEventManager {

    private const val DEPRECATED_PARAM = "deprecated_param"

    @JvmField
    var filterEnabled = false

    @JvmField
    val deprecatedParams = ArrayList<DeprecatedEventConfig>()

    @JvmField
    val deprecatedEventNames = HashSet<String?>()

    @Synchronized
    fun loadDeprecatedConfig() {
        if (CrashGuard.isDisabled(this)) {
            return
        }

        try {
            val appSettings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                ?: return
            // Expected shape: {"e1":{"is_deprecated_event":true},"e2":{"deprecated_param":["a"]}}
            // adds e1 to the names and adds a config for e2 with params [a].
            val deprecatedEventsJson = appSettings.restrictiveDataSetting
            if (deprecatedEventsJson.isNullOrEmpty()) {
                return
            }
            val deprecatedEventsConfig = JSONObject(deprecatedEventsJson)
            // The list is cleared only after the JSON has parsed, so malformed text leaves the
            // previous parameter list in place.
            deprecatedParams.clear()
            val keys = deprecatedEventsConfig.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A value that is not an object makes getJSONObject throw, and the Exception catch
                // then ends the load with only the earlier keys recorded.
                val eventConf = deprecatedEventsConfig.getJSONObject(key) ?: continue
                if (eventConf.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val deprecatedParamsJson = eventConf.optJSONArray(DEPRECATED_PARAM)
                    // An event with no deprecated_param array still gets an entry, with an empty
                    // list.
                    var deprecateParams: MutableList<String?> = ArrayList()
                    val deprecatedParam = DeprecatedEventConfig()
                    deprecatedParam.eventName = key
                    deprecatedParam.params = deprecateParams
                    if (deprecatedParamsJson != null) {
                        deprecateParams = ArrayList<String?>(Utility.convertJSONArrayToList(deprecatedParamsJson))
                        deprecatedParam.params = deprecateParams
                    }
                    deprecatedParams.add(deprecatedParam)
                }
            }
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashGuard.report(this, t)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent?>) {
        if (CrashGuard.isDisabled(DeprecatedEventManager::class.java)) {
            return
        }
        try {
            if (!filterEnabled) {
                return
            }

            // Removing through the iterator keeps the in-place edit valid during the loop. A null
            // element throws and is reported, and the removals already made stay.
            val it = events.iterator()
            while (it.hasNext()) {
                val event = it.next()
                if (deprecatedEventNames.contains(event!!.name)) {
                    it.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.report(DeprecatedEventManager::class.java, t)
        }
    }
}
