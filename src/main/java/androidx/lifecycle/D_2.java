package androidx.lifecycle;

/** Lifecycle {@link MutableLiveData} under its minified name: i is postValue, k is setValue. */
public class D_2<T> extends MutableLiveData<T> {
    public D_2() {
    }

    public D_2(T value) {
        super(value);
    }

    public void i(T value) {
        postValue(value);
    }

    public void k(T value) {
        setValue(value);
    }
}
