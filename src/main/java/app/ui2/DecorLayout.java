/*
 * Content frame that offers key events to its WindowDelegate before normal view dispatch, and
 * closes the delegate's panel 0 when a press lands outside its own bounds.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DecorLayout extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public DecorLayout(WindowDelegate delegate, ContextThemeWrapper context) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees the event first, and the view hierarchy only gets it when the delegate
        // returns false.
        if (delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN, value 0) can trigger the outside check.
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            // A 5-pixel margin still counts as inside. With width 100, x = 105 stays inside, but x
            // = 106 closes the panel and the event is intercepted.
            int y = (int) ev.getY();
            // A touch outside the panel bounds closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                WindowDelegate owner = delegate;
                owner.closePanel(owner.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), i));
    }
}
