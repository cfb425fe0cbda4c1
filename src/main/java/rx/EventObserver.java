package rx;

import handles.Releasable;

/** An observer of a stream of events (RxJava's Observer, subscribed with a Releasable). */
public interface EventObserver {
    void onSubscribe(Releasable d);

    void onNext(Object t);

    void onError(Throwable t);

    void onComplete();
}
