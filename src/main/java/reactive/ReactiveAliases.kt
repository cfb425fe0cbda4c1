package reactive

/** RxJava's CompositeException: several errors reported as one. */
typealias CombinedException = io.reactivex.rxjava3.exceptions.CompositeException
