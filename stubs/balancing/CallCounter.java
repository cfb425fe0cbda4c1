// Stand-in for a gRPC library internal (OutlierDetectionLoadBalancer.AddressTracker.CallCounter).
// Only a branch of app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

import java.util.concurrent.atomic.AtomicLong;

public final class CallCounter {
    public final AtomicLong successCount = new AtomicLong();
    public final AtomicLong failureCount = new AtomicLong();
}
