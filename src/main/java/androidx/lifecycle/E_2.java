package androidx.lifecycle;

/** Lifecycle {@link Observer} under its minified name: a is onChanged. */
public interface E_2 extends Observer<Object> {

    void a(Object value);

    @Override
    default void onChanged(Object value) {
        a(value);
    }
}
