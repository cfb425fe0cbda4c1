/*
 * Allocates its array once per instance and writes the whole array to the stream on every writeTo
 * call.
 */
package app.fat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a block of 64 zero bytes.
 */
public final class ZeroSector implements Writable {
    public final byte[] bytes = new byte[64];

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        stream.write(bytes);
    }
}
