package runtime

import android.content.Context
import com.facebook.internal.Utility

/** Facebook SDK utilities under the names their callers use. */
object RuntimeUtils {
    /** Clears the Facebook session cookies. */
    @JvmStatic
    fun clearSession(context: Context) = Utility.clearFacebookCookies(context)

    /** Null-safe equals. */
    @JvmStatic
    fun <T> areEqual(a: T?, b: T?): Boolean = Utility.areObjectsEqual(a, b)
}
