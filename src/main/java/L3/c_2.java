package L3;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava 3 {@link Consumer} of errors under its minified name. */
public interface c_2 extends Consumer<Throwable> {
}
