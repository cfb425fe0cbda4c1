package rxsingle;

/**
 * RxJava 3 Observable source under an alias: made from an ObservableOnSubscribe or a Callable as
 * {@link V3.c_2} makes it (kind 0, the only kind callers use).
 */
public final class CallableSingle extends SingleTask {
    public CallableSingle(Object source, int kind) {
        super(new V3.c_2(source, kind).observable);
    }
}
