// Stand-in for a gRPC library internal (OutlierDetectionLoadBalancer.OutlierEjectionAlgorithm), under
// the name the app's code gives it. Only a branch of app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

public interface Ejector {
    void eject(TrackerMap trackers, long detectionTimeNanos);
}
