/*
 * Static pass-throughs to ViewCompat's accessibility and content-receiving calls; each takes its
 * arguments in its own order and forwards them unchanged, so callers need no ViewCompat import.
 */
package androidx.core.view;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * AndroidX {@link ViewCompat} under its minified name: l removeAccessibilityAction, i
 * notifyViewAccessibilityStateChangedIfNeeded, m replaceAccessibilityAction, k performReceiveContent.
 */
public final class f0_2 {
    private f0_2() {
    }

    /**
     * The action id comes first here but second in ViewCompat's call, so the arguments are swapped
     * when forwarded.
     */
    public static void l(int actionId, View view) {
        ViewCompat.removeAccessibilityAction(view, actionId);
    }

    /**
     * Like l, the change type leads here and is passed after the view.
     */
    public static void i(int changeType, View view) {
        ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(view, changeType);
    }

    public static void m(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat action, CharSequence label,
            AccessibilityViewCommand command) {
        ViewCompat.replaceAccessibilityAction(view, action, label, command);
    }

    /**
     * Returns whatever part of the payload ViewCompat reports as not consumed by the view,
     * unchanged.
     */
    public static ContentInfoCompat k(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}
