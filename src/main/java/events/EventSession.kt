package events

import com.facebook.internal.AttributionIdentifiers

/**
 * The events gathered for one token/app pair, with the attribution identifiers and anonymous id
 * they are sent under (Facebook's own SessionEventsState is internal to its SDK).
 */
class EventSession(@JvmField val identifiers: AttributionIdentifiers, @JvmField val anonymousId: String) {
    private val events = ArrayList<AppEvent>()

    @Synchronized
    fun addEvent(event: AppEvent) {
        events.add(event)
    }

    @Synchronized
    fun eventCount(): Int = events.size
}
