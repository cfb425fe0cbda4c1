package navigation

/** Appends SQL text pieces to a builder in order. */
object SqlTextJoiner {
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String) {
        for (part in parts) builder.append(part)
    }
}
