package results;

import androidx.activity.result.ActivityResultCallback;

/** AndroidX's ActivityResultCallback under an alias: told the result of a launched activity. */
public interface ActivityResultListener<O> extends ActivityResultCallback<O> {
}
