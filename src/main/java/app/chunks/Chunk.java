package app.chunks;

/**
 * A 128-byte entry; four of them fill one 512-byte sector.
 */
public abstract class Chunk {
    public final byte[] data = new byte[128];

    public abstract void flush();

    public abstract boolean isReady();
}
