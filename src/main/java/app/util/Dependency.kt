/*
 * Pairs a work spec id, which may be null, with a prerequisite id.
 */
package app.util

class Dependency(
    @JvmField val workSpecId: String?,
    @JvmField val prerequisiteId: String
)
