package N3;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** RxJava 3 {@link ObservableOnSubscribe} under its minified name: c(emitter) is subscribe(emitter). */
public interface d_2<T> extends ObservableOnSubscribe<T> {

    void c(V3.b_2<T> emitter) throws Throwable;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Throwable {
        c(new V3.b_2<>(emitter));
    }
}
