package g;

import androidx.activity.result.ActivityResultCallback;

/** AndroidX {@link ActivityResultCallback} under its minified name: e is onActivityResult. */
public interface b_2<O> extends ActivityResultCallback<O> {

    void e(O result);

    @Override
    default void onActivityResult(O result) {
        e(result);
    }
}
