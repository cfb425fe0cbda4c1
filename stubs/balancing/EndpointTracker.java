// Stand-in for a gRPC library internal (OutlierDetectionLoadBalancer.AddressTracker), under the name
// the app's code gives it: one endpoint's call counts and ejection state. Only a branch of
// app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

public final class EndpointTracker {
    public DetectionConfig config = new DetectionConfig();
    /** Counts the calls of the running interval. */
    public CallCounter activeCounter = new CallCounter();
    /** Holds the counts of the previous interval. */
    public CallCounter inactiveCounter = new CallCounter();
    public int ejectionMultiplier;
    /** When the endpoint was ejected; null while it is not. */
    public Long ejectionTimeNanos;

    public boolean isEjected() {
        return ejectionTimeNanos != null;
    }

    public void unEject() {
        ejectionTimeNanos = null;
    }
}
