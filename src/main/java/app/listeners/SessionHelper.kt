package app.listeners

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.work.A_2
import com.bumptech.glide.c_2
import com.google.firebase.crashlytics.internal.persistence.a_2
import common.LogRedactor
import common.RuntimeUtils
import cookie.AttributeHandler
import cookie.NamedAttributeHandler
import crash.CrashReport
import handler.Handler
import http.HttpResponse
import navigation.NavBackStackEntry
import navigation.NavDestination
import navigation.NavViewModel
import org.json.JSONArray
import policy.PolicySet
import app.crash.AnrReportCallback
import results.ActivityResult
import results.ActivityResultListener
import sdk.LoggingBehavior
import sdk.Sdk
import sizing.Sized
import snapshot.Snapshot
import sorting.RankComparator
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.math.min

/**
 * Handler whose behavior is selected by [kind]; also holds navigation, HTTP,
 * logging and crash-report helpers.
 */
open class SessionHelper : ActivityResultListener<ActivityResult>, Sized, Handler, AttributeHandler,
    NamedAttributeHandler {

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        // Kind 10 builds a PolicySet, and any other kind builds the full ErrorCodeClassifier
        // chain. The two-argument constructor skips this setup.
        when (kind) {
            10 -> PolicySet(null as Array<String>?)
            else -> ErrorCodeClassifier(false, null)
        }
    }

    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    override fun isCachedAt(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentFrame(): Snapshot {
        throw IllegalStateException("not implemented")
    }

    override fun isChangedAt(progress: Float): Boolean {
        return false
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun startProgress(): Float {
        return 0.0f
    }

    override fun attributeName(): String {
        // Kind 8 names "domain", kind 11 "commenturl", and every other kind "port".
        return when (kind) {
            8 -> "domain"
            11 -> "commenturl"
            else -> "port"
        }
    }

    override fun isEmpty(): Boolean {
        return true
    }

    @Synchronized
    fun redactAccessToken(accessToken: String) {
        Sdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        redactString(accessToken)
    }

    /** Registers [original] to be replaced in logged text. */
    @Synchronized
    fun redactString(original: String) {
        // Every registered string maps to the same fixed placeholder, so different tokens look
        // alike in logs.
        LogRedactor.replacements.put(original, "ACCESS_TOKEN_REMOVED")
    }

    companion object {
        /** Creates a back-stack entry for [destination] with a random id. */
        @JvmStatic
        fun createNavEntry(
            context: Context?,
            destination: NavDestination,
            bundle: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavViewModel?
        ): NavBackStackEntry {
            // A fresh random id on each call keeps two entries for the same destination distinct.
            return NavBackStackEntry(
                context, destination, bundle, hostLifecycleState, viewModel,
                UUID.randomUUID().toString(), null
            )
        }

        /** Performs a plain HTTP GET and wraps the connected HttpURLConnection. */
        @JvmStatic
        @Throws(IOException::class)
        fun openHttpConnection(url: String): HttpResponse {
            // Throws ClassCastException for URLs whose connection is not HTTP, and
            // MalformedURLException for unparseable ones.
            val connection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            // Network failures surface here as IOException. On success the open connection is
            // handed to HttpResponse and is not closed here.
            connection.connect()
            return HttpResponse(connection, 2)
        }

        @JvmStatic
        fun logTagged(behavior: LoggingBehavior, tag: String, string: String) {
            logBehavior(behavior, tag, string)
        }

        /** Only passes [behavior] to the SDK; [tag] and [string] are not used. */
        @JvmStatic
        fun logBehavior(behavior: LoggingBehavior, tag: String, string: String) {
            Sdk.addLoggingBehavior(behavior)
        }

        /**
         * Loads the crash reports on disk, keeps the valid ones, sorts them and sends
         * at most five; the callback gets the whole sorted list.
         */
        @JvmStatic
        fun uploadCrashReports() {
            if (RuntimeUtils.isCrashReportingDisabled()) {
                return
            }

            val crashDir =
                c_2.r()
            // A missing directory or a failed listing gives no files, and the upload below still
            // runs with an empty array.
            val crashFiles =
                crashDir?.listFiles(a_2(3))
                    ?: emptyArray()

            val allReports: MutableList<CrashReport> =
                ArrayList<CrashReport>(
                    crashFiles.size
                )
            for (f in crashFiles) {
                allReports.add(com.facebook.internal.instrument.InstrumentData.Builder.load(f))
            }

            // Every file is parsed first; invalid reports are dropped before sorting.
            val validReports: List<CrashReport> =
                allReports
                    .filter { obj: CrashReport -> obj.isValid() }
                    .sortedWith(RankComparator(15))

            val json =
                JSONArray()
            // Caps the upload at five. With eight valid reports only indices 0 to 4 are sent.
            for (i in 0 until min(validReports.size, 5)) {
                json.put(validReports[i])
            }
            // The callback receives every valid report, not only the ones sent.
            c_2.y(
                "crash_reports", json,
                AnrReportCallback(validReports, 1)
            )
        }
    }
}
