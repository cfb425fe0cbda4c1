package futures

/** The completer that a resolver gets to finish a CallbackToFutureAdapter future. */
typealias FutureCompleter = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>

/** Starts the work for a CallbackToFutureAdapter future; the result labels the future. */
interface FutureResolver {
    fun process(register: FutureCompleter): Any?
}
