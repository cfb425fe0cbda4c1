package R3;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 3 DisposableHelper under its minified name: b is dispose. */
public final class a_2 {
    private a_2() {
    }

    public static boolean b(AtomicReference<Disposable> field) {
        return DisposableHelper.dispose(field);
    }
}
