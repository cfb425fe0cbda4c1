package P3

import io.reactivex.rxjava3.exceptions.UndeliverableException

/**
 * RxJava 3 UndeliverableException under its minified name. The library builds the same message from the
 * cause, so the message given here is not passed on.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun f_2(message: String, cause: Throwable): UndeliverableException = UndeliverableException(cause)
