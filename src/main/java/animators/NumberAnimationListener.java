package animators;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** Shows each value of a counting ValueAnimator in a text view; kind tells which counter it serves. */
public final class NumberAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final int kind;

    public NumberAnimationListener(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
