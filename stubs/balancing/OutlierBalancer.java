// Stand-in for a gRPC library internal (io.grpc.util.OutlierDetectionLoadBalancer, whose fields are
// package-private), under the name the app's code gives it. Only a branch of
// app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

import com.google.common.base.Ticker;

public final class OutlierBalancer {
    /** When the last detection run started, read from ticker. */
    public long detectionTimeNanos;
    public Ticker ticker = Ticker.systemTicker();
    public final TrackerMap trackers = new TrackerMap();
}
