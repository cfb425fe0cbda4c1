package app.rx;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** RxJava 3 {@link ObservableEmitter} under an alias: emit is onNext, complete onComplete. */
public final class ResultEmitter {
    public final ObservableEmitter<Object> emitter;

    public ResultEmitter(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void emit(Object value) {
        emitter.onNext(value);
    }

    public void complete() {
        emitter.onComplete();
    }
}
