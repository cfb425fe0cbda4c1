package T3;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava 3 LambdaObserver (onNext, onError) under its minified name: c is isDisposed. Hands every call
 * on to the library's LambdaObserver, which it holds as its disposable (so R3.a_2.b disposes it).
 */
public class b_2 extends AtomicReference<Disposable> implements Observer<Object>, Disposable {
    public final LambdaObserver<Object> observer;

    public b_2(Consumer<Object> onNext, Consumer<? super Throwable> onError) {
        this.observer = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        set(observer);
    }

    public final boolean c() {
        return isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onNext(Object value) {
        observer.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        observer.onError(error);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return observer.isDisposed();
    }
}
