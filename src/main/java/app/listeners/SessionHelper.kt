/*
 * Groups a kind-tagged handler with unrelated static helpers. An instance's only state is kind.
 * The one-argument constructor also uses kind to construct a cookie spec, and getAttributeName and
 * cookieHandler both switch on it. The parse, validate and match calls each create an Apache
 * handler for that kind and delegate to it. The progress methods report a fixed range from 0 to 1
 * with no change points. The companion builds navigation entries, opens GET connections, adds SDK
 * logging behaviors and uploads stored crash reports; the logging and redaction calls change
 * process-wide SDK state, not this object.
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.work.A_2
import com.google.firebase.crashlytics.internal.persistence.a_2
import com.facebook.internal.Logger as LogRedactor
import com.facebook.internal.Utility as RuntimeUtils
import com.facebook.internal.instrument.InstrumentData as CrashReport
import com.facebook.internal.instrument.InstrumentUtility
import org.apache.http.cookie.CookieAttributeHandler as AttributeHandler
import org.apache.http.cookie.CommonCookieAttributeHandler as NamedAttributeHandler
import org.apache.http.cookie.Cookie
import org.apache.http.cookie.CookieOrigin
import org.apache.http.cookie.SetCookie
import org.apache.http.impl.cookie.BasicDomainHandler
import org.apache.http.impl.cookie.NetscapeDraftSpec
import org.apache.http.impl.cookie.RFC2965CommentUrlAttributeHandler
import org.apache.http.impl.cookie.RFC2965PortAttributeHandler
import handler.Handler
import http.HttpResponse
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider as NavViewModel
import org.json.JSONArray
import app.crash.AnrReportCallback
import g.a_2 as ActivityResult
import results.ActivityResultListener
import com.facebook.LoggingBehavior
import com.facebook.FacebookSdk as Sdk
import sizing.Sized
import snapshot.Snapshot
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
        // Kind 10 builds a NetscapeDraftSpec, and any other kind builds the full ErrorCodeClassifier
        // chain (DefaultCookieSpec). The two-argument constructor skips this setup.
        when (kind) {
            10 -> NetscapeDraftSpec(null as Array<String>?)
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

    /**
     * These names must stay in step with cookieHandler below: kind 8 gives domain, 11 gives
     * commenturl and anything else gives port. Changing one switch without the other reports one
     * attribute while handling another.
     */
    override fun getAttributeName(): String {
        return when (kind) {
            8 -> "domain"
            11 -> "commenturl"
            else -> "port"
        }
    }

    /** The Apache handler this kind stands for (8 domain, 11 commenturl, others port); hands on to it. */
    private fun cookieHandler(): NamedAttributeHandler = when (kind) {
        // A new handler is built on each call, so no handler instance is kept between parse,
        // validate and match.
        8 -> BasicDomainHandler()
        11 -> RFC2965CommentUrlAttributeHandler()
        else -> RFC2965PortAttributeHandler()
    }

    override fun parse(cookie: SetCookie, value: String?) = cookieHandler().parse(cookie, value)

    override fun validate(cookie: Cookie, origin: CookieOrigin) = cookieHandler().validate(cookie, origin)

    override fun match(cookie: Cookie, origin: CookieOrigin) = cookieHandler().match(cookie, origin)

    override fun isEmpty(): Boolean {
        return true
    }

    @Synchronized
    fun redactAccessToken(accessToken: String) {
        // The access-token behavior is added to the SDK's process-wide set and stays there after
        // this returns; the token is then registered for replacement.
        Sdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        redactString(accessToken)
    }

    /** Registers [original] to be replaced in logged text. */
    @Synchronized
    fun redactString(original: String) {
        // Every registered value is replaced by the same fixed placeholder, so logs cannot tell
        // two redacted strings apart.
        LogRedactor.registerStringToReplace(original, "ACCESS_TOKEN_REMOVED")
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
            // A fresh random id on each call means two entries for the same destination and
            // arguments are still distinct.
            return NavBackStackEntry.create(
                context, destination, bundle, hostLifecycleState, viewModel,
                UUID.randomUUID().toString(), null
            )
        }

        /** Performs a plain HTTP GET and wraps the connected HttpURLConnection. */
        @JvmStatic
        @Throws(IOException::class)
        fun openHttpConnection(url: String): HttpResponse {
            // A URL that is not HTTP or HTTPS yields another connection type and fails this cast.
            // A malformed URL throws MalformedURLException, which is an IOException.
            val connection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            // connect opens the link without reading the body, and the connection is left open for
            // the returned HttpResponse.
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
            // This check comes first, so when data processing is restricted no file is read and
            // nothing is sent.
            if (RuntimeUtils.isDataProcessingRestricted) {
                return
            }

            val crashDir =
                InstrumentUtility.getInstrumentReportDir()
            // A missing directory or a failed listing becomes an empty array, and the method still
            // goes on to send an empty JSON array.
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

            // The order comes from CrashReport.compareTo, which decides which five reports are
            // sent.
            val validReports: List<CrashReport> =
                allReports
                    .filter { obj: CrashReport -> obj.isValid }
                    .sortedWith { o1, o2 -> o1.compareTo(o2) }

            val json =
                JSONArray()
            // Takes the first five of the sorted valid reports: with eight valid reports, five go
            // into json while the callback still receives all eight.
            for (i in 0 until min(validReports.size, 5)) {
                json.put(validReports[i])
            }
            InstrumentUtility.sendReports(
                "crash_reports", json,
                AnrReportCallback(validReports, 1)
            )
        }
    }
}
