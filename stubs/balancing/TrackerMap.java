// Stand-in for a gRPC library internal (OutlierDetectionLoadBalancer.AddressTrackerMap): the
// endpoint trackers by address. Only a branch of app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

import java.util.HashMap;
import java.util.Map;

public final class TrackerMap {
    public final Map<Object, EndpointTracker> map = new HashMap<>();
}
