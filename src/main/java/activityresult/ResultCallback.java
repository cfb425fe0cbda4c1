package activityresult;

import androidx.activity.result.ActivityResultCallback;

/** An ActivityResultCallback whose result arrives in onResult. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
