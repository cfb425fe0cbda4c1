/*
 * Identifies work by spec id plus generation; equal when both match.
 */
package app.util

data class WorkGenerationalId(@JvmField val workSpecId: String, @JvmField val generation: Int)
