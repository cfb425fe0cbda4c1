package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Lifecycle CreationExtras under an alias: extras holds the entries by key, Empty has none. */
public abstract class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {
    public static final CreationExtras Empty = new CreationExtras() {
    };

    public final Map<Key<?>, Object> extras = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) extras.get(key);
    }
}
