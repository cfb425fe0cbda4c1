package r2;

import com.facebook.appevents.suggestedevents.FeatureExtractor;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Facebook's suggested-events feature extraction under its minified name: c the dense features of
 * a view tree, e the text feature, j hands a predicted event to ViewOnClickListener's
 * processPredictedResult (private in the SDK, so it is reached by reflection).
 */
public final class a_2 {
    private a_2() {
    }

    public static float[] c(String appName, JSONObject viewTree) {
        return FeatureExtractor.getDenseFeatures(viewTree, appName);
    }

    public static String e(String buttonText, String activityName, String appName) {
        return FeatureExtractor.getTextFeature(buttonText, activityName, appName);
    }

    public static void j(String predictedEvent, String buttonText, float[] dense) {
        try {
            Method method = ViewOnClickListener.Companion.getClass()
                    .getDeclaredMethod("processPredictedResult", String.class, String.class, float[].class);
            method.setAccessible(true);
            method.invoke(ViewOnClickListener.Companion, predictedEvent, buttonText, dense);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
