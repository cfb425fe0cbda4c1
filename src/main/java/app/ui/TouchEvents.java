package app.ui;

import android.view.View;

import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.internal.EventBinding;

/** Facebook codeless logging: dismiss logs the touch event that mapping binds on the two views. */
public final class TouchEvents {
    private TouchEvents() {
    }

    public static void dismiss(EventBinding mapping, View rootView, View hostView) {
        CodelessLoggingEventListener.logEvent$facebook_core_release(mapping, rootView, hostView);
    }
}
