/*
 * Lets a source written against ValueEmitter act as an RxJava ObservableOnSubscribe, so
 * Observable.create can run it.
 */
package reactive;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import streams.ValueEmitter;

/** RxJava 3 {@link ObservableOnSubscribe} under an alias: subscribe(ValueEmitter). */
public interface Listener extends ObservableOnSubscribe<Object> {

    void subscribe(ValueEmitter emitter) throws Throwable;

    @Override
    default void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
        // Each subscription wraps its own emitter in a new ValueEmitter.
        subscribe(new ValueEmitter(emitter));
    }
}
