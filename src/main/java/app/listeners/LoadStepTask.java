/*
 * Continues the sync of ActivityLoadData as a Runnable, always running calculateIfNeeded first.
 * Kind 0 then calls clearFormAndGoToMain. Any other kind fetches recognitions as step 10 when
 * A_2.b allows key 7, and otherwise continues with loadCurrenciesIfMissing.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.pelvabex.sylara.Actividades.ActivityLoadData;

import androidx.work.A_2;

import app.firestore.sync.FirestoreRecognitionSync;

public final class LoadStepTask implements Runnable {
    private final int kind;
    private final ActivityLoadData activity;

    public LoadStepTask(ActivityLoadData activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                activity.calculateIfNeeded();
                activity.clearFormAndGoToMain();
                break;
            default:
                activity.calculateIfNeeded();
                SharedPreferences preferences = activity.session.preferences;
                // Key 7 is the key that step 10 later records with saveLastUpdate.
                if (A_2.b(preferences,
                        activity.session.syncSettings, 7)) {
                    FirestoreRecognitionSync.fetchRecognitions(activity.session.syncKey,
                            new LoadStepListener(activity, 10));
                } else {
                    activity.loadCurrenciesIfMissing();
                }
        }
    }
}
