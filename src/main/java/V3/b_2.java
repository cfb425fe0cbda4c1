package V3;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** RxJava 3 {@link ObservableEmitter} under its minified name: f onNext, b onComplete, a onError. */
public final class b_2<T> {
    public final ObservableEmitter<T> emitter;

    public b_2(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public final void f(T value) {
        emitter.onNext(value);
    }

    public final void b() {
        emitter.onComplete();
    }

    public final void a(Throwable error) {
        emitter.onError(error);
    }
}
