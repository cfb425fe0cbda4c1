package encoding;

import java.util.Arrays;

/** Big-endian reads from a byte array, each starting at an offset. */
public final class BigEndianEncoder {
    private BigEndianEncoder() {
    }

    public static int readInt(int offset, byte[] data) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public static short readShort(int offset, byte[] data) {
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    public static long readLong(int offset, byte[] data) {
        return ((long) readInt(offset, data) << 32) | (readInt(offset + 4, data) & 0xFFFFFFFFL);
    }

    /** The 4-byte length stored at offset. */
    public static int readLength(int offset, byte[] data) {
        return readInt(offset, data);
    }

    /** length bytes from offset. */
    public static byte[] readBytes(int offset, byte[] data, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
