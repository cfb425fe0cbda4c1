package v;

import androidx.collection.LongSparseArray;

/** androidx.collection.LongSparseArray under its minified name, with the short names callers use. */
public class h_2<E> extends LongSparseArray<E> {
    /** get */
    public E f(long key) { return get(key); }
    /** indexOfKey */
    public int h(long key) { return indexOfKey(key); }
    /** isEmpty */
    public boolean i() { return isEmpty(); }
    /** keyAt */
    public long j(int index) { return keyAt(index); }
    /** put */
    public void k(long key, E value) { put(key, value); }
    /** size */
    public int m() { return size(); }
}
