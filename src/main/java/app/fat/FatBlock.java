/*
 * Base for sector writers that keep an ArrayPool. writeTo is final and only forwards to
 * writeContent, so subclasses produce output through writeContent alone.
 */
package app.fat;

import app.defaults.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public abstract class FatBlock implements Writable {
    public final ArrayPool arrayPool;

    public FatBlock(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        writeContent(stream);
    }

    public abstract void writeContent(OutputStream stream) throws IOException;
}
