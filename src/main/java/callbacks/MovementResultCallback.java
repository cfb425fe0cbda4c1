package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;

import app.dates.SylaraUtils;

/**
 * Result of ActivityAgregarMovimiento opened from a recognition (kind 28): once the movement was
 * saved (RESULT_OK) the widgets are refreshed and the recognition screen closes; otherwise the
 * recognition stays on screen.
 */
public final class MovementResultCallback implements ActivityResultCallback<g.a_2> {
    public final ActivityAgregarReconocimiento activity;
    public final int kind;

    public MovementResultCallback(ActivityAgregarReconocimiento activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(g.a_2 result) {
        if (result != null && result.a == Activity.RESULT_OK) {
            SylaraUtils.updateWidgets(activity);
            activity.finish();
        }
    }
}
