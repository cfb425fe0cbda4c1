/*
 * RxJava calls the ObservableEmitter overload, which wraps the emitter and hands it to
 * subscribe(ResultEmitter).
 */
package app.tasks;

import app.rx.ResultEmitter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** RxJava 3 {@link ObservableOnSubscribe} under an alias: subscribe(ResultEmitter). */
public interface Listener extends ObservableOnSubscribe<Object> {
    void subscribe(ResultEmitter emitter) throws Throwable;

    @Override
    default void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
        // Each subscription gets a new wrapper, and anything thrown here reaches RxJava as an
        // error.
        subscribe(new ResultEmitter(emitter));
    }
}
