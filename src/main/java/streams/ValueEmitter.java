package streams;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** RxJava 3 {@link ObservableEmitter} under an alias; hands every call on to the emitter it wraps. */
public final class ValueEmitter {
    public final ObservableEmitter<Object> emitter;

    public ValueEmitter(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void onNext(Object value) {
        emitter.onNext(value);
    }

    public void onComplete() {
        emitter.onComplete();
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }
}
