/*
 * An immutable key with an optional Long value, compared by both fields.
 */
package app.util

data class Preference(
    @JvmField val key: String,
    @JvmField val value: Long?
)
