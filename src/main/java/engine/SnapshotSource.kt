package engine

/** What a snapshot is taken from: the source (a stream.Payload) and its options (shared.Settings). */
class SnapshotSource(@JvmField val source: Any?, @JvmField val options: Any?)
