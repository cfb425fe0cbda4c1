// Stand-in for a gRPC library piece (OutlierDetectionLoadBalancer.OutlierDetectionLoadBalancerConfig),
// under the name the app's code gives it, with the library's default ejection times. Only a branch
// of app.tasks.DispatchTask that no caller reaches uses it.
package balancing;

public final class DetectionConfig {
    public long baseEjectionTime = 30_000_000_000L;
    public long maxEjectionTime = 300_000_000_000L;
    /** Set to use the success-rate algorithm; null leaves it out. */
    public Object successRateConfig;
    /** Set to use the failure-percentage algorithm; null leaves it out. */
    public Object failurePercentageConfig;
}
