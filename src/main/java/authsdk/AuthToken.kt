package authsdk

import org.json.JSONObject
import java.io.Serializable

/** A signed-in user's authentication token (the id token string and the nonce it was asked with). */
class AuthToken(val token: String, val expectedNonce: String?) : Serializable {
    fun toJson(): JSONObject = JSONObject().put("token_string", token).put("expected_nonce", expectedNonce)

    override fun equals(other: Any?): Boolean =
        other is AuthToken && other.token == token && other.expectedNonce == expectedNonce

    override fun hashCode(): Int = token.hashCode() * 31 + (expectedNonce?.hashCode() ?: 0)
}
