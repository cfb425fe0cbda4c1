/*
 * Links a work spec id and generation to an integer system id.
 */
package app.util

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
)
