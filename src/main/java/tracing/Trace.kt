package tracing

import java.io.Closeable

/** Marks a traced task: begin opens it and closing instance ends it. */
object Trace {
    @JvmField var depth = 0

    @JvmStatic
    fun begin() {
        depth++
    }

    @JvmStatic
    val instance: Closeable = Closeable { if (depth > 0) depth-- }
}
