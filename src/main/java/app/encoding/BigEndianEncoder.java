package app.encoding;

/**
 * Despite the name, writes the least significant byte first: the compound-file header stores its
 * byte-order mark 0xFFFE at offset 28 through writeShort, and the format is little-endian.
 */
public final class BigEndianEncoder {

    public static void writeShort(byte[] data, int offset, short value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
    }

    public static void writeInt(int offset, byte[] data, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >>> (8 * i));
        }
    }
}
