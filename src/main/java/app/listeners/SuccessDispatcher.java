package app.listeners;

import app.budget.ui.SubscriptionFragment;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pelvabex.sylara.R;

/**
 * Success of a Firebase task; mode picks the owner. Mode 1: the password-reset mail of
 * ActivityRegister was sent. Mode 2: SubscriptionFragment stored the licence on the user document.
 */
public final class SuccessDispatcher implements OnSuccessListener {
    public final Object owner;
    public final int mode;

    public SuccessDispatcher(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 1:
                Toast.makeText((Activity) owner, R.string.usuario_activity_resetpassword_successful_message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.d("LOGTEST", "License updated");
                ((SubscriptionFragment) owner).markProAndFinish();
        }
    }
}
