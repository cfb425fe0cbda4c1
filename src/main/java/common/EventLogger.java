package common;

import android.content.Context;
import android.os.Bundle;
import com.facebook.appevents.InternalAppEventsLogger;

/** Facebook's app-events logger for one application id (null: the SDK's own id). */
public class EventLogger {
    private final InternalAppEventsLogger logger;

    public EventLogger(Context context, String applicationId) {
        this.logger = new InternalAppEventsLogger(context, applicationId);
    }

    public void logEvent(Bundle extras, String event) {
        logger.logEvent(event, extras);
    }
}
