package app.back;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** Registers back callbacks on a window's OnBackInvokedDispatcher (API 33+). */
public abstract class BackCallbacks {
    /** Registers callback at overlay priority, ahead of the activity's own back handling. */
    public static void register(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /** The callback that register was given, stored untyped by its owner. */
    public static OnBackInvokedCallback asCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
