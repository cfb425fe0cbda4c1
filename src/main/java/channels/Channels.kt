package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** The buffer size a channel of default capacity gets (kotlinx.coroutines.channels.defaultBuffer, 64 unless set). */
object ChannelCapacity {
    @JvmStatic
    val defaultCapacity: Int =
        (System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64).coerceAtLeast(1)
}

/** A channel with a buffer of capacity elements that suspends senders when it is full. */
open class BoundedChannel(
    val capacity: Int,
    val onUndeliveredElement: ((Any?) -> Unit)?,
    val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : Channel<Any?> by Channel(capacity, onBufferOverflow, onUndeliveredElement)

/** A channel whose full buffer drops elements (the oldest or the latest) instead of suspending. */
class DroppingChannel(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((Any?) -> Unit)?
) : BoundedChannel(capacity, onUndeliveredElement, onBufferOverflow)
