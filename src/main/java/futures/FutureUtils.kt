package futures

import java.util.concurrent.CompletableFuture

/** Completes a call's future with its body or its failure. */
object FutureUtils {
    @JvmStatic
    fun complete(future: CompletableFuture<Any?>, value: Any?): Boolean = future.complete(value)

    @JvmStatic
    fun completeExceptionally(future: CompletableFuture<*>, t: Throwable): Boolean = future.completeExceptionally(t)

    @JvmStatic
    fun failWithResponse(future: CompletableFuture<*>, e: Throwable): Boolean = future.completeExceptionally(e)
}
