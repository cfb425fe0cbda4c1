package S3;

import io.reactivex.rxjava3.internal.functions.Functions;

/** RxJava 3 Functions under its minified name: d is ON_ERROR_MISSING. */
public final class b_2 {
    public static final L3.c_2 d = Functions.ON_ERROR_MISSING::accept;

    private b_2() {
    }
}
