/*
 * App logic under a shrunk name: a runnable for the UI thread, chosen by kind. 2
 * (ActivityAgregarReconocimiento.hideProgressDialog) hides the text-recognition animation.
 */
package app.ui2;

import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.R;

public final class Q_2 implements Runnable {
    public final ActivityAgregarReconocimiento activity;
    public final int kind;

    public Q_2(ActivityAgregarReconocimiento activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.ocrProgress).setVisibility(View.GONE);
    }
}
