package callbacks;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback of launchers whose caller keeps no reference to itself (kinds 28 and 29: the
 * movement and transfer forms opened from ActivitySubCategoriaScrolling, ActivityMostrarReconocimiento
 * and ActivityMovimientoProgramado). The opened form saves on its own, so the result is not used.
 */
public final class ResultCallback implements ActivityResultCallback<g.a_2> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(g.a_2 result) {
    }
}
