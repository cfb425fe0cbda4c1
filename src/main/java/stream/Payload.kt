package stream

/** The bytes a snapshot source carries; callers only cast to it. */
open class Payload(@JvmField val bytes: ByteArray? = null)
