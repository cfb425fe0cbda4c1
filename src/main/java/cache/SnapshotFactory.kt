package cache

/** Builds a snapshot of what it holds; app.util.ResourceHolder is the implementer. */
interface SnapshotFactory {
    fun createSnapshot(): Any
}
