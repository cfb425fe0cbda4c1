package Q3;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava 3 {@link Consumer} under its minified name. */
public interface a_2 extends Consumer<Object> {
}
