package stream

import java.io.InputStream

/** Hands out the next message stream, or null when there is none left. */
interface MessageSource {
    fun next(): InputStream?
}
