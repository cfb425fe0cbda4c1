// Stand-in for a gRPC library internal (io.grpc.okhttp.OkHttpTlsUpgrader, package-private), under
// the name the app's code gives it. Only a branch of app.tasks.DispatchTask that no caller reaches
// uses it.
package transport;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

public final class TlsUpgrader {
    private TlsUpgrader() {
    }

    /** Layers TLS over a connected socket, with the protocols and ciphers of spec, and shakes hands. */
    public static SSLSocket upgrade(SSLSocketFactory factory, Socket socket, String host, int port,
            ConnectionSpec spec) throws IOException {
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, true);
        if (spec != null) {
            List<TlsVersion> versions = spec.tlsVersions();
            if (versions != null) {
                String[] names = new String[versions.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = versions.get(i).javaName();
                }
                sslSocket.setEnabledProtocols(names);
            }
            List<CipherSuite> suites = spec.cipherSuites();
            if (suites != null) {
                String[] names = new String[suites.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = suites.get(i).javaName();
                }
                sslSocket.setEnabledCipherSuites(names);
            }
        }
        sslSocket.startHandshake();
        return sslSocket;
    }
}
