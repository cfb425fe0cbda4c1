// Stand-in for the gRPC library's outlier ejection algorithms (kind 1 success rate, kind 0 failure
// percentage), under the name the app's code gives them. The stand-in config carries no thresholds,
// so it ejects nothing. Only a branch of app.tasks.DispatchTask that no caller reaches builds it.
package balancing;

import io.grpc.ChannelLogger;

public final class EjectionAlgorithm implements Ejector {
    public final DetectionConfig config;
    public final ChannelLogger logger;
    public final int kind;

    public EjectionAlgorithm(DetectionConfig config, ChannelLogger logger, int kind) {
        this.config = config;
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public void eject(TrackerMap trackers, long detectionTimeNanos) {
    }
}
