package r2;

import com.facebook.appevents.suggestedevents.PredictionHistoryManager;

/** Facebook's suggested-events prediction history under its minified name: a records a prediction for a view path. */
public final class b_2 {
    private b_2() {
    }

    public static void a(String pathId, String predictedEvent) {
        PredictionHistoryManager.addPrediction(pathId, predictedEvent);
    }
}
