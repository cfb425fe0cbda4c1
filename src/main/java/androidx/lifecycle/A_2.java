package androidx.lifecycle;

/**
 * Lifecycle {@link LiveData} under its minified name. It extends MediatorLiveData so that Room's
 * tracking LiveData (H0.u_2, a MediatorLiveData here) is one.
 */
public abstract class A_2<T> extends MediatorLiveData<T> {
    public A_2() {
    }

    public A_2(T value) {
        super(value);
    }
}
