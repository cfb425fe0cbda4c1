package P3

/** RxJava 3 OnErrorNotImplementedException under its minified name. */
typealias d_2 = io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
