/*
 * Success callback whose mode picks the reaction. Mode 0 closes the login activity with RESULT_OK
 * (-1), mode 1 shows a toast on the register activity, and any other mode calls markProAndFinish
 * on the subscription fragment.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.pelvabex.sylara.Actividades.ActivityLogin;
import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.R;

import app.budget.ui.SubscriptionFragment;

public final class ItemClickListener implements OnSuccessListener {
    public final int mode;
    public final Object target;

    public ItemClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.mode) {
            default:
                DocumentReference documentReference = (DocumentReference) o;
                ((SubscriptionFragment) this.target).markProAndFinish();
                return;
            case 0:
                DocumentReference documentReference2 = (DocumentReference) o;
                ActivityLogin activityLogin = (ActivityLogin) this.target;
                activityLogin.setResult(-1);
                activityLogin.finish();
                return;
            case 1:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((ActivityRegister) this.target, R.string.app_111, 0).show();
                return;
        }
    }
}
