package authsdk

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.adapter2.CompositeWrapper

/**
 * Holds the current authentication token, its cache (a CompositeWrapper whose target is the
 * token's SharedPreferences) and the broadcaster that announces token changes. One shared
 * instance, created under lock.
 */
class AuthTokenManager(
    @JvmField val broadcastManager: LocalBroadcastManager,
    @JvmField val cache: CompositeWrapper
) {
    @JvmField
    var currentToken: Any? = null

    companion object {
        @JvmStatic
        @Volatile
        var instance: AuthTokenManager? = null

        @JvmField
        val lock = Any()
    }
}
