package bridge

/** Retrofit's HttpException (a non-2xx response) under the name its caller uses. */
typealias HttpStatusException = retrofit2.HttpException
