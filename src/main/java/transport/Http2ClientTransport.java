package transport;

/** The HTTP/2 client transport; its class name names the frame logger. */
public final class Http2ClientTransport {
    private Http2ClientTransport() {
    }
}
