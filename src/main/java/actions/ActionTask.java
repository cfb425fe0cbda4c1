package actions;

import fontrequest.FontCallback;

/** A runnable chosen by kind. Kind 4: tells a font request callback that the request failed with status. */
public final class ActionTask implements Runnable {
    public final int status;
    public final int kind;
    public final Object target;

    public ActionTask(int status, int kind, Object target) {
        this.status = status;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((FontCallback) target).onTypefaceRequestFailed(status);
    }
}
