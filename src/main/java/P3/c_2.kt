package P3

/** RxJava 3 MissingBackpressureException under its minified name. */
typealias c_2 = io.reactivex.rxjava3.exceptions.MissingBackpressureException
