// Stand-in for a gRPC library piece (the transport attribute keys of io.grpc.Grpc), under the name
// the app's code gives it, as keys of the app's attrs.KeyedAttributes. Only a branch of
// app.tasks.DispatchTask that no caller reaches uses it.
package transport;

import attrs.AttributeKey;

public final class TransportAttributeKeys {
    public static final AttributeKey REMOTE_ADDRESS = new AttributeKey("remote-addr");
    public static final AttributeKey LOCAL_ADDRESS = new AttributeKey("local-addr");
    public static final AttributeKey SSL_SESSION = new AttributeKey("ssl-session");

    private TransportAttributeKeys() {
    }
}
