/*
 * Wraps an RxJava Observable so callers can pick schedulers and subscribe; subscribeOn and
 * observeOn each return a new SingleTask around the derived observable, so calls chain.
 */
package rxsingle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava 3 Observable under an alias (an {@link N3.c_2}): subscribeOn, observeOn, subscribe(Observer)
 * and subscribe(Consumer).
 */
public class SingleTask extends N3.c_2<Object> {
    public SingleTask(Observable<Object> observable) {
        super(observable);
    }

    public final SingleTask subscribeOn(Scheduler scheduler) {
        return new SingleTask(observable.subscribeOn(scheduler));
    }

    public final SingleTask observeOn(Scheduler scheduler) {
        return new SingleTask(observable.observeOn(scheduler));
    }

    public final void subscribe(Observer<Object> observer) {
        observable.subscribe(observer);
    }

    /**
     * Returns the Disposable that stops delivery; because no onError is given, a stream error goes
     * to RxJavaPlugins.
     */
    public final Disposable subscribe(Consumer<Object> onNext) {
        return observable.subscribe(onNext);
    }
}
