// Stand-in for a gRPC library internal (io.grpc.okhttp.AsyncSink, package-private), under the name
// the app's code gives it: a sink that is handed its socket's sink once the socket is connected.
// Only a branch of app.tasks.DispatchTask that no caller reaches uses it.
package transport;

import java.io.IOException;
import java.net.Socket;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class DeferredSink implements Sink {
    private Sink sink;
    private Socket socket;

    public void connect(Sink sink, Socket socket) {
        this.sink = sink;
        this.socket = socket;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (sink == null) {
            throw new IOException("not connected");
        }
        sink.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        if (sink != null) {
            sink.flush();
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
