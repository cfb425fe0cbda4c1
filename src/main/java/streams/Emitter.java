package streams;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** RxJava 3 {@link ObservableEmitter} under an alias: emit is onNext, complete onComplete. */
public final class Emitter {
    public final ObservableEmitter<Object> emitter;

    public Emitter(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void emit(Object value) {
        emitter.onNext(value);
    }

    public void complete() {
        emitter.onComplete();
    }
}
