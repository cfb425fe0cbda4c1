package observers;

import disposables.Subscription;

/** Receives a stream: a subscription, then values, then completion or one error. */
public interface StreamObserver {
    void forwardSubscription(Subscription d);

    void onNext(Object value);

    void onError(Throwable e);

    void onComplete();
}
