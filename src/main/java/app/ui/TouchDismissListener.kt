/*
 * Touch listener that, on each ACTION_UP, calls TouchEvents.dismiss with the handler and both
 * views while they are still reachable, then returns whatever the anchor's earlier listener
 * decides.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding as TouchHandler
import com.facebook.appevents.codeless.internal.ViewHierarchy
import java.lang.ref.WeakReference

class TouchDismissListener(
    @JvmField val touchHandler: TouchHandler,
    targetView: View,
    anchorView: View,
) : View.OnTouchListener {

    /**
     * Weak references let both views be collected while this listener stays registered; once
     * either is cleared, dismiss stops being called.
     */
    @JvmField
    val anchorViewRef = WeakReference(anchorView)

    @JvmField
    val targetViewRef = WeakReference(targetView)

    @JvmField
    val originalListener: View.OnTouchListener? = ViewHierarchy.getExistingOnTouchListener(anchorView)

    @JvmField
    val enabled = true

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val target = targetViewRef.get()
        val anchor = anchorViewRef.get()
        if (target != null && anchor != null && motionEvent.action == MotionEvent.ACTION_UP) {
            TouchEvents.dismiss(touchHandler, target, anchor)
        }

        return originalListener != null && originalListener.onTouch(view, motionEvent)
    }
}
