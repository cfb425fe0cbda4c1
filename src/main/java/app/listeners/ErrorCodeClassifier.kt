package app.listeners

import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzlk
import com.facebook.internal.FacebookRequestErrorClassification as ErrorClassification
import org.apache.http.cookie.CookieAttributeHandler as AttributeHandler
import org.apache.http.cookie.CommonCookieAttributeHandler as NamedAttributeHandler
import org.apache.http.cookie.Cookie
import org.apache.http.cookie.CookieOrigin
import org.apache.http.cookie.SetCookie
import org.apache.http.impl.cookie.DefaultCookieSpec
import org.apache.http.impl.cookie.RFC2109Spec
import org.apache.http.impl.cookie.RFC2965DomainAttributeHandler
import org.apache.http.impl.cookie.RFC2965VersionAttributeHandler
import handler.Handler
import org.json.JSONObject
import producer.Producer
import g.a_2 as ActivityResult
import results.ActivityResultListener
import tags.Tag
import taskmodel.Task2
import tasks.TaskHandle
import tasks.TaskService

/**
 * Handler whose behavior is selected by [kind]; also builds the default error-code
 * classification and parses error codes from JSON.
 */
class ErrorCodeClassifier : ActivityResultListener<ActivityResult>, Handler, Producer, TaskService,
    NamedAttributeHandler, AttributeHandler, Tag, Transformer<Any?, Any?> {

    @JvmField
    val kind: Int

    constructor() {
        kind = 11
        RFC2109Spec(null as Array<String>?, false)
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(flag: Boolean, datePatterns: Array<String>?) {
        kind = 9
        // DefaultCookieSpec builds the three specs: RFC 2965 (version, path, domain, port,
        // max-age, secure, comment, commenturl, discard), RFC 2109 (version, path, domain,
        // max-age, secure, comment) and Netscape (domain, path, secure, comment, expires).
        // The caller's patterns are cloned so later edits to that array do not reach the policy.
        // Null falls back to this single pattern: "EEE, dd-MMM-yy HH:mm:ss z".
        DefaultCookieSpec(datePatterns, flag)
    }

    override fun create(task: Task2, value: Any?): TaskHandle {
        throw NullPointerException()
    }

    override fun apply(input: Any?): Any? {
        // Input other than zzlk throws ClassCastException.
        return (input as zzlk).zzh()
    }

    /** Returns the shared default classification, creating it on first use. */
    @Synchronized
    fun getDefaultClassification(): ErrorClassification {
        // Built on the first call; later calls return the same stored instance.
        return ErrorClassification.defaultErrorClassification
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    /** The Apache handler this kind stands for (12 RFC 2965 domain, others version); hands on to it. */
    private fun cookieHandler(): NamedAttributeHandler =
        if (kind == 12) RFC2965DomainAttributeHandler() else RFC2965VersionAttributeHandler()

    override fun parse(cookie: SetCookie, value: String?) = cookieHandler().parse(cookie, value)

    override fun validate(cookie: Cookie, origin: CookieOrigin) = cookieHandler().validate(cookie, origin)

    override fun match(cookie: Cookie, origin: CookieOrigin) = cookieHandler().match(cookie, origin)

    fun finalize() {
        when (kind) {
            8 -> throw NullPointerException()
        }
    }

    override fun getAttributeName(): String {
        return when (kind) {
            // Kind 12 names "domain"; every other kind, including 13, names "version".
            12 -> "domain"
            else -> "version"
        }
    }

    override fun shutdown() {
        throw NullPointerException()
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "best-match"
            else -> super.toString()
        }
    }

    companion object {
        // The SDK keeps this constructor internal; the default classification is built the SDK's way.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun createDefaultClassification(): ErrorClassification {
            // Each code maps to null, meaning no subcodes are listed, the same shape
            // parseErrorCodes returns.
            val firstCodeGroup = hashMapOf<Int, Set<Int>?>(
                Pair(2, null), Pair(4, null), Pair(9, null), Pair(17, null), Pair(341, null)
            )
            val secondCodeGroup = hashMapOf<Int, Set<Int>?>(
                Pair(102, null), Pair(190, null), Pair(412, null)
            )
            return ErrorClassification(null, firstCodeGroup, secondCodeGroup, null, null, null)
        }

        /** Maps each non-zero "code" under "items" to its non-zero "subcodes", or null when it has none. */
        @JvmStatic
        fun parseErrorCodes(json: JSONObject): HashMap<Int, Set<Int>?>? {
            val items = json.optJSONArray("items")
            // An empty array gives null rather than an empty map.
            if (items == null || items.length() == 0) {
                return null
            }
            val codes = HashMap<Int, Set<Int>?>()
            val length = items.length()
            for (i in 0 until length) {
                // Entries that are not objects are skipped.
                val item = items.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                // optInt yields 0 for a missing or non-numeric code, so 0 cannot be a code and
                // such items are dropped.
                if (code == 0) {
                    continue
                }
                val subcodesJson = item.optJSONArray("subcodes")
                var subcodes: HashSet<Int>? = null
                // Missing or empty subcodes give null, while subcodes that are all zero give an
                // empty set. For example, {"code":4} yields 4 to null and
                // {"code":4,"subcodes":[0]} yields 4 to {}.
                if (subcodesJson != null && subcodesJson.length() > 0) {
                    val found = HashSet<Int>()
                    for (j in 0 until subcodesJson.length()) {
                        val subcode = subcodesJson.optInt(j)
                        if (subcode != 0) {
                            found.add(subcode)
                        }
                    }
                    subcodes = found
                }
                // A repeated code overwrites the earlier item's subcodes.
                codes[code] = subcodes
            }
            return codes
        }
    }
}
