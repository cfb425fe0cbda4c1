package rxobservers;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava 3 LambdaObserver (onNext, onError) under an alias (a {@link T3.b_2}). */
public class DisposableObserver extends T3.b_2 {
    public DisposableObserver(Consumer<Object> onNext, Consumer<? super Throwable> onError) {
        super(onNext, onError);
    }
}
