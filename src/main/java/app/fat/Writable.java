/*
 * The contract for anything that writes its bytes to an OutputStream.
 */
package app.fat;

import java.io.IOException;
import java.io.OutputStream;

public interface Writable {
    void writeTo(OutputStream stream) throws IOException;
}
