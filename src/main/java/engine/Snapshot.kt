package engine

import shared.Settings
import stream.Payload

/** A payload taken together with the settings it was read with. */
class Snapshot(@JvmField val source: Payload, @JvmField val options: Settings)
