package app.fields;

import app.encoding.BigEndianEncoder;

/**
 * An int field at a fixed offset of a byte array; the constructor writes its first value.
 */
public final class IntWriter {
    public final int offset;

    public IntWriter(int offset, byte[] data, int value) {
        this.offset = offset;
        set(value, data);
    }

    public void set(int value, byte[] data) {
        BigEndianEncoder.writeInt(offset, data, value);
    }
}
