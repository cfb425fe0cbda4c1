package http

import java.util.concurrent.CompletableFuture

/** The future of one call: cancelling it with interruption cancels the call too. */
class CallFuture(private val call: retrofit2.Call<*>) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        return super.cancel(mayInterruptIfRunning)
    }
}
