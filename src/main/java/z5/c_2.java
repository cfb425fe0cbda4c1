package z5;

/**
 * App logic under a shrunk name: a byte array with the number of its bytes in use, the payload of
 * ResultHandler's byte-array constructor (mode 8).
 */
public final class c_2 {
    public final byte[] a;
    public final int b;

    public c_2(byte[] bytes, int length) {
        this.a = bytes;
        this.b = length;
    }
}
