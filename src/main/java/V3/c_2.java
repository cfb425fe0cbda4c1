package V3;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.concurrent.Callable;

/**
 * RxJava 3 Observable source under its minified name (kind 0, the only kind callers use): an
 * ObservableOnSubscribe source is Observable.create(source), a Callable one Observable.fromCallable(source).
 */
public final class c_2 extends N3.c_2<Object> {
    public c_2(Object source, int kind) {
        super(of(source));
    }

    @SuppressWarnings("unchecked")
    private static Observable<Object> of(Object source) {
        if (source instanceof ObservableOnSubscribe) {
            return Observable.create((ObservableOnSubscribe<Object>) source);
        }
        return Observable.fromCallable((Callable<Object>) source);
    }
}
