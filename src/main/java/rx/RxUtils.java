package rx;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 3 DisposableHelper under an alias: dispose as {@link R3.a_2#b}. */
public final class RxUtils {
    private RxUtils() {
    }

    public static boolean dispose(AtomicReference<Disposable> field) {
        return R3.a_2.b(field);
    }
}
