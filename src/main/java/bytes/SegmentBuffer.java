package bytes;

import java.util.Arrays;

/** A byte queue: writes append, reads take bytes from the front. size is the count of unread bytes. */
public final class SegmentBuffer {
    public long size;
    private byte[] data = new byte[0];

    public void write(ByteChunk chunk) {
        byte[] bytes = chunk.toByteArray();
        byte[] joined = Arrays.copyOf(data, data.length + bytes.length);
        System.arraycopy(bytes, 0, joined, data.length, bytes.length);
        data = joined;
        size = data.length;
    }

    public ByteChunk readAll() {
        return readBytes(data.length);
    }

    public ByteChunk readBytes(int count) {
        if (count < 0 || count > data.length) {
            throw new IllegalArgumentException("count " + count + " of " + data.length);
        }
        ByteChunk chunk = new ByteChunk(Arrays.copyOf(data, count));
        data = Arrays.copyOfRange(data, count, data.length);
        size = data.length;
        return chunk;
    }
}
