/*
 * Wraps an RxJava Observable so scheduling and subscribing chain through one type. Each scheduler
 * method returns a new wrapper and leaves this one unchanged.
 */
package N3;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava 3 {@link Observable} under its minified name: a observeOn, e subscribeOn, b subscribe(Consumer),
 * c subscribe(Observer).
 */
public class c_2<T> {
    public final Observable<T> observable;

    public c_2(Observable<T> observable) {
        this.observable = observable;
    }

    public final c_2<T> a(Scheduler scheduler) {
        return new c_2<>(observable.observeOn(scheduler));
    }

    public final c_2<T> e(Scheduler scheduler) {
        return new c_2<>(observable.subscribeOn(scheduler));
    }

    /**
     * Only onNext is given, so an error goes to RxJava's global error handler. The returned
     * Disposable cancels this subscription.
     */
    public final Disposable b(Consumer<? super T> onNext) {
        return observable.subscribe(onNext);
    }

    /**
     * Nothing is returned; the observer receives its Disposable in onSubscribe.
     */
    public final void c(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
