package app.listeners

import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzlk
import common.ErrorClassification
import cookie.AttributeHandler
import cookie.NamedAttributeHandler
import handler.Handler
import org.json.JSONObject
import policy.PolicyChain
import policy.PolicySet
import policy.StatusPolicy
import producer.Producer
import results.ActivityResult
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
        PolicySet(false, null as Array<String>?)
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(flag: Boolean, datePatterns: Array<String>?) {
        kind = 9
        PolicyChain(
            flag,
            arrayOf<AttributeHandler>(
                ErrorCodeClassifier(13), CompositeHandler(8, false), ErrorCodeClassifier(12),
                SessionHelper(12, false), StatusPolicy(2), StatusPolicy(3), StatusPolicy(0),
                SessionHelper(11, false), CompositeHandler(11, false)
            )
        )
        PolicySet(
            flag,
            arrayOf<AttributeHandler>(
                StatusPolicy(5), CompositeHandler(8, false), CompositeHandler(10, false),
                StatusPolicy(2), StatusPolicy(3), StatusPolicy(0)
            )
        )
        // The caller's patterns are cloned so later edits to that array do not reach the policy.
        // Null falls back to this single pattern.
        PolicySet(
            arrayOf<AttributeHandler>(
                SessionHelper(8, false), CompositeHandler(8, false), StatusPolicy(3), StatusPolicy(0),
                StatusPolicy(datePatterns?.clone() ?: arrayOf("EEE, dd-MMM-yy HH:mm:ss z"))
            )
        )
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
        if (ErrorClassification.defaultInstance == null) {
            ErrorClassification.defaultInstance = createDefaultClassification()
        }
        return ErrorClassification.defaultInstance as ErrorClassification
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    fun finalize() {
        when (kind) {
            8 -> throw NullPointerException()
        }
    }

    override fun attributeName(): String {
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
            if (items.length() == 0) {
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
