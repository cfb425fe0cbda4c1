/*
 * Builds an accessibility action from an action id and the label that describes it, as the
 * AndroidX base class does.
 */
package Q;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** AndroidX AccessibilityNodeInfoCompat.AccessibilityActionCompat under its minified name. */
public class h_2 extends AccessibilityNodeInfoCompat.AccessibilityActionCompat {
    public h_2(int actionId, CharSequence label) {
        super(actionId, label);
    }
}
