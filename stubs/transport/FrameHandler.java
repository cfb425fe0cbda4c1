// Stand-in for a gRPC library internal (OkHttpClientTransport.ClientFrameHandler), under the name
// the app's code gives it: reads the transport's incoming frames until the stream ends, then sends
// the transport away. Only a branch of app.tasks.DispatchTask that no caller reaches builds it.
package transport;

import errors.StreamErrorCode;
import framing.IncomingFrameReader;
import io.grpc.Status;
import java.io.IOException;

public final class FrameHandler implements Runnable {
    public final SocketTransport transport;
    public final IncomingFrameReader reader;

    public FrameHandler(SocketTransport transport, IncomingFrameReader reader) {
        this.transport = transport;
        this.reader = reader;
    }

    @Override
    public void run() {
        try {
            while (reader.nextFrame()) {
            }
        } catch (IOException e) {
            transport.onException(e);
            return;
        }
        transport.startGoAway(0, StreamErrorCode.INTERNAL_ERROR,
                Status.UNAVAILABLE.withDescription("End of stream or IOException"));
    }
}
