package rxsources;

import rxsingle.SingleTask;

/**
 * RxJava 3 Observable source under an alias: made from an ObservableOnSubscribe or a Callable as
 * {@link V3.c_2} makes it (kind 0, the only kind callers use).
 */
public final class Observable extends SingleTask {
    public Observable(Object source, int kind) {
        super(new V3.c_2(source, kind).observable);
    }
}
