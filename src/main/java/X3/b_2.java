package X3;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/** RxJava 3 ExceptionHelper under its minified name: a is createNullPointerException. */
public final class b_2 {
    private b_2() {
    }

    public static NullPointerException a(String defaultMessage) {
        return ExceptionHelper.createNullPointerException(defaultMessage);
    }
}
