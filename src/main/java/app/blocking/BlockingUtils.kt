package app.blocking

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/** kotlinx.coroutines' cancellable resume under an invented name. */
object BlockingUtils {
    /** Resumes continuation with value through its dispatcher; onCancellation runs if it was cancelled. */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun <T> resumeWithValue(continuation: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) {
        continuation.resumeCancellableWith(Result.success(value), onCancellation)
    }
}
