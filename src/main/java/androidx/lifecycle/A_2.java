package androidx.lifecycle;

/** Lifecycle {@link LiveData} under its minified name. */
public abstract class A_2<T> extends LiveData<T> {
    public A_2() {
    }

    public A_2(T value) {
        super(value);
    }
}
