// Stand-in for a Play Billing library internal: its immutable list (a shaded copy of Guava's).
// Only app.listeners.ResultHandler's product-list helper and app.ui2.DispatchCallback, which no
// caller reaches, use it.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class zzco<E> extends AbstractList<E> {

    /** An unmodifiable copy of the items, in order. */
    public static <E> zzco<E> zzk(Collection<? extends E> items) {
        final Object[] copy = items.toArray();
        return new zzco<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public E get(int index) {
                return (E) copy[index];
            }

            @Override
            public int size() {
                return copy.length;
            }
        };
    }
}
