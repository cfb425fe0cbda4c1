// Stand-in for a gRPC library internal (io.grpc.okhttp.OkHttpClientTransport, whose fields and
// methods are private), under the name the app's code gives it. Only a branch of
// app.tasks.DispatchTask that no caller reaches uses it.
package transport;

import attrs.KeyedAttributes;
import errors.StreamErrorCode;
import io.grpc.HttpConnectProxiedSocketAddress;
import io.grpc.Status;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.ConnectionSpec;

public final class SocketTransport {
    /** The HTTP CONNECT proxy to go through, or null to connect directly. */
    public HttpConnectProxiedSocketAddress proxiedAddress;
    public SocketFactory socketFactory = SocketFactory.getDefault();
    public InetSocketAddress address;
    /** Null for a plain-text connection. */
    public SSLSocketFactory sslSocketFactory;
    public String authority;
    public ConnectionSpec tlsSpec;
    public KeyedAttributes attributes;
    public FrameHandler frameHandler;
    public final Object lock = new Object();
    /** Why the transport went away, once it has. */
    public Status goAwayStatus;

    /** The port of the authority when it names one, else the port of the address. */
    public int targetPort() {
        int port = URI.create("//" + authority).getPort();
        return port != -1 ? port : address.getPort();
    }

    public void startGoAway(int lastKnownStreamId, StreamErrorCode errorCode, Status status) {
        synchronized (lock) {
            if (goAwayStatus == null) {
                goAwayStatus = status;
            }
        }
    }

    public void onException(Throwable failure) {
        startGoAway(0, StreamErrorCode.INTERNAL_ERROR, Status.UNAVAILABLE.withCause(failure));
    }

    /** The stand-in has no HTTP CONNECT client; connecting through a proxy fails. */
    public static Socket createProxySocket(SocketTransport transport, InetSocketAddress targetAddress,
            InetSocketAddress proxyAddress, String username, String password) throws IOException {
        throw new IOException("HTTP CONNECT proxies are not supported");
    }
}
