package app.coroutines

/** kotlin.coroutines.Continuation of any result. */
typealias Resumable = kotlin.coroutines.Continuation<Any?>
