package app.crash;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler of a report upload: when the server answers success, every report of the list
 * (all valid reports, not only the ones sent) is cleared from disk. kind 0 is the ANR upload
 * (AnrReporter), kind 1 the crash upload (SessionHelper); both clear the same way.
 */
public final class AnrReportCallback implements GraphRequest.Callback {
    public final List reports;
    public final int kind;

    public AnrReportCallback(List reports, int kind) {
        this.reports = reports;
        this.kind = kind;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        try {
            if (response.getError() != null) {
                return;
            }
            JSONObject json = response.getJsonObject();
            if (json != null && json.getBoolean("success")) {
                for (Object report : this.reports) {
                    ((InstrumentData) report).clear();
                }
            }
        } catch (JSONException ignored) {
            // An unreadable reply leaves the reports for the next upload.
        }
    }
}
