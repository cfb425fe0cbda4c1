package shared

/** Options a snapshot source is read with; callers only cast to it. */
open class Settings(@JvmField val values: Map<String, Any?> = emptyMap())
