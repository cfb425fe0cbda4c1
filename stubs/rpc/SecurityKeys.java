// Stand-in for a gRPC library piece (io.grpc.internal.GrpcAttributes.ATTR_SECURITY_LEVEL), under
// the name the app's code gives it, as a key of the app's attrs.KeyedAttributes. Only a branch of
// app.tasks.DispatchTask that no caller reaches uses it.
package rpc;

import attrs.AttributeKey;

public final class SecurityKeys {
    public static final AttributeKey SECURITY_LEVEL = new AttributeKey("io.grpc.internal.GrpcAttributes.securityLevel");

    private SecurityKeys() {
    }
}
