package app.dates;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Animates a progress bar's value from `from` to `to` over the animation's duration. */
public class ProgressAnimation extends Animation {
    public ProgressBar progressBar;
    public float from;
    public float to;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
