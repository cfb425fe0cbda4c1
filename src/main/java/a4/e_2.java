package a4;

import io.reactivex.rxjava3.schedulers.Schedulers;

/** RxJava 3 Schedulers under its minified name: b is Schedulers.io(). */
public final class e_2 {
    public static final W3.i_2 b = new W3.i_2(Schedulers.io());

    private e_2() {
    }
}
