// Stand-in for the app's language-model client (receipt reading in ListDataObserver, the chat in
// ChatFragment), whose service is not served here: every request fails with "no assistant is
// available", through the caller's okhttp Callback.onFailure, on a background thread as okhttp
// delivers it. No answer is ever made up.
package vision;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.List;

import okhttp3.Callback;

public final class VisionClient {
    public static final String NOT_AVAILABLE = "No assistant is available";

    private VisionClient() {
    }

    /**
     * Would send the messages (app.recognition.TaskRecord, oldest first) and the optional image to
     * the model. Here the callback's failure path runs; the Call argument is null since no call
     * was made.
     */
    public static void send(List messages, Bitmap image, Callback callback) {
        new Thread(() -> callback.onFailure(null, new IOException(NOT_AVAILABLE)), "VisionClient").start();
    }
}
