package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.R;

/**
 * Failure of a task started by an activity; mode picks the activity. Mode 0: the text recognition
 * of ActivityAgregarReconocimiento failed, so its progress dialog is closed. Mode 2: the
 * password-reset mail of ActivityRegister could not be sent.
 */
public final class ActivityFailureListener implements OnFailureListener {
    public final Object activity;
    public final int mode;

    public ActivityFailureListener(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                Log.w("LOGTEST", "Text recognition failed", e);
                ((ActivityAgregarReconocimiento) activity).hideProgressDialog();
                return;
            default:
                Toast.makeText((ActivityRegister) activity, R.string.usuario_activity_resetpassword_failed_message, Toast.LENGTH_SHORT).show();
        }
    }
}
