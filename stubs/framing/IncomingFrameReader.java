// Stand-in for a gRPC library internal (the HTTP/2 frame reader of io.grpc.okhttp), under the name
// the app's code gives it: it reads frame by frame and skips each payload. Only a branch of
// app.tasks.DispatchTask that no caller reaches builds it.
package framing;

import java.io.IOException;
import okio.BufferedSource;

public final class IncomingFrameReader {
    public final BufferedSource source;

    public IncomingFrameReader(BufferedSource source) {
        this.source = source;
    }

    /** Skips one frame (9-byte header, then a payload of the length the header gives); false at end of stream. */
    public boolean nextFrame() throws IOException {
        if (source.exhausted()) {
            return false;
        }
        int length = ((source.readByte() & 0xff) << 16) | ((source.readByte() & 0xff) << 8) | (source.readByte() & 0xff);
        source.skip(6 + length);
        return true;
    }
}
