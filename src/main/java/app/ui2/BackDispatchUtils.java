/*
 * Registers and unregisters back-navigation callbacks on the platform OnBackInvokedDispatcher, and
 * fetches an activity's dispatcher. registerBackCallback returns the callback it registered, so
 * the caller can later pass it to unregisterBackCallback along with the same dispatcher.
 */
package app.ui2;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

import app.back.BackCallbacks;

public abstract class BackDispatchUtils {
    public static OnBackInvokedCallback registerBackCallback(Object callback, WindowDelegate appCompatDelegate) {
        // Rejects a null delegate before any callback is built or registered.
        Objects.requireNonNull(appCompatDelegate);
        com.google.android.material.motion.a_2 onBackInvokedCallback =
                new com.google.android.material.motion.a_2(appCompatDelegate, 2);
        // The dispatcher arrives as Object, so any other type throws ClassCastException here.
        BackCallbacks.register((OnBackInvokedDispatcher) callback, onBackInvokedCallback);
        return onBackInvokedCallback;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) dispatcher;
        OnBackInvokedCallback onBackInvokedCallback1 =
                BackCallbacks.asCallback(callback);
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback1);
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
