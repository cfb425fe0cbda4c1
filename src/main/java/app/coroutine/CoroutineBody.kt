package app.coroutine

/** A suspend function of one argument, the body a coroutine is started from. */
typealias CoroutineBody = suspend (Any?) -> Any?
