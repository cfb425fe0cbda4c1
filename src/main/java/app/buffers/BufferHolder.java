package app.buffers;

import app.defaults.ArrayPool;

/**
 * The shared instance that the compound-file sectors in app.fat hold.
 */
public final class BufferHolder {
    public static final ArrayPool arrayPool = new ArrayPool(0);
}
