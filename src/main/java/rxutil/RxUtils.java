package rxutil;

import java.util.concurrent.atomic.AtomicReference;

import handles.Releasable;

public final class RxUtils {
    private RxUtils() {
    }

    /**
     * Sets the field only if it is still empty. Otherwise the new resource is released at once and
     * false is returned.
     */
    public static boolean setOnce(AtomicReference field, Releasable d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }
}
