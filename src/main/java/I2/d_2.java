package I2;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.LinkedList;
import java.util.Queue;

/**
 * taptargetview's TapTargetSequence under its minified name: d the queued {@link k} targets,
 * b continueOnCancel, b() start.
 */
public final class d_2 {
    public final Activity a;
    public final Queue<Object> d = new LinkedList<>();
    public boolean b;

    public d_2(Activity activity) {
        this.a = activity;
    }

    public final void b() {
        TapTargetSequence sequence = new TapTargetSequence(a).continueOnCancel(b);
        for (Object target : d) {
            sequence.target(((k) target).build());
        }
        sequence.start();
    }
}
