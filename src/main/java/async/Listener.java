/*
 * Adapts RxJava's subscribe callback to the app's Emitter type: subscribe wraps each
 * ObservableEmitter in an Emitter and passes it to execute, which implementers write.
 */
package async;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import streams.Emitter;

/** RxJava 3 {@link ObservableOnSubscribe} under an alias: execute(Emitter) is subscribe. */
public interface Listener extends ObservableOnSubscribe<Object> {

    void execute(Emitter emitter) throws Throwable;

    @Override
    default void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
        execute(new Emitter(emitter));
    }
}
