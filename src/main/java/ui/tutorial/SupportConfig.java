/*
 * Collects tutorial targets and plays them as one run: callers fill targets and set
 * continueOnCancel, then start builds one TapTarget per queued entry, in queue order, and hands
 * the whole sequence to taptargetview at once.
 */
package ui.tutorial;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A tutorial: the queued {@link TutorialTarget}s are highlighted one after another on the activity
 * (taptargetview's TapTargetSequence). continueOnCancel lets a cancelled target move on to the next.
 */
public final class SupportConfig {
    public final Activity activity;
    /**
     * Iteration follows insertion order, so the first target added is shown first; start reads the
     * queue without removing entries, so calling it again replays the same targets.
     */
    public final Queue<TutorialTarget> targets = new LinkedList<>();
    public boolean continueOnCancel;

    public SupportConfig(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        // continueOnCancel is read only here, so it has to be set before start is called.
        TapTargetSequence sequence = new TapTargetSequence(activity).continueOnCancel(continueOnCancel);
        for (TutorialTarget t : targets) {
            TapTarget target = TapTarget.forView(t.targetView, t.title, t.description)
                    .titleTextSize(t.titleTextSize)
                    .descriptionTextSize(t.descriptionTextSize)
                    .cancelable(t.cancelable)
                    .tintTarget(t.tintTarget)
                    .drawShadow(t.drawShadow);
            // -1 leaves the library's default colour
            if (t.outerCircleColor != -1) target.outerCircleColor(t.outerCircleColor);
            if (t.targetCircleColor != -1) target.targetCircleColor(t.targetCircleColor);
            if (t.titleTextColor != -1) target.titleTextColor(t.titleTextColor);
            if (t.descriptionTextColor != -1) target.descriptionTextColor(t.descriptionTextColor);
            // A null icon keeps the library's default icon.
            if (t.icon != null) target.icon(t.icon);
            sequence.target(target);
        }
        sequence.start();
    }
}
