package H0;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Room's tracking LiveData under its minified name: it hands on the values of the LiveData that
 * InvalidationTracker.createLiveData builds while it has active observers.
 */
public class u_2<T> extends androidx.lifecycle.A_2<T> {
    public u_2(LiveData<T> source) {
        addSource(source, this::setValue);
    }
}
