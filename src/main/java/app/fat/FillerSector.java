/*
 * A sector writer whose 512-byte buffer is filled with -1 once at construction and written
 * unchanged on every writeContent call.
 */
package app.fat;

import app.buffers.BufferHolder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class FillerSector extends FatBlock {
    public final byte[] buffer = new byte[512];

    public FillerSector() {
        super(BufferHolder.arrayPool);
        Arrays.fill(buffer, (byte) -1);
    }

    @Override
    public final void writeContent(OutputStream stream) throws IOException {
        stream.write(buffer);
    }
}
