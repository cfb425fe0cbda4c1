package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator end listener chosen by kind. Kind 1: tells the fade callback in a FrameLogger's sink. */
public final class AnimatorEndHandler extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((fade.FadeCallback) ((app.recognition.FrameLogger) target).sink).onFadeEnd();
    }
}
