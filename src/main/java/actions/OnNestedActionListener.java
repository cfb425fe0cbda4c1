package actions;

import android.graphics.Typeface;

import fontrequest.FontCallback;

/** A runnable chosen by kind. Kind 9: hands a retrieved typeface (value) to a font request callback. */
public final class OnNestedActionListener implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;
    public final boolean flag;

    public OnNestedActionListener(Object target, int kind, Object value, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((FontCallback) target).onTypefaceRetrieved((Typeface) value);
    }
}
