package ui.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A tutorial overlay that highlights one target. A click on it (ActionClickListener kind 3) is
 * sent to listener as a click on the target (within innerRadius of targetRect's centre), a click
 * on the outer circle (within outerRadius of location) or, if cancelable, a cancel.
 */
public class TutorialView extends View {
    /** Receives the outcome of a click on the overlay. */
    public interface Listener {
        void onTargetClick(TutorialView view);

        void onOutsideClick();

        void onCancel(TutorialView view);
    }

    public Listener listener;
    /** Centre of the outer circle, as {x, y}. */
    public int[] location;
    /** False once the target was clicked or the overlay cancelled. */
    public boolean active = true;
    public boolean cancelable = true;
    public final Rect targetRect = new Rect();
    /** Where the last touch went down. */
    public float touchX;
    public float touchY;
    public int innerRadius;
    public int outerRadius;

    public TutorialView(Context context) {
        super(context);
    }

    /** The distance between (x1, y1) and (x2, y2), rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }
}
