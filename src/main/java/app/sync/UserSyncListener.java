/*
 * Refreshes a user's scheduled movements in two stages. Kind 0 reads the user document and turns
 * it into a DateRecord through A_2.w. When A_2.b is true for code 3 against the "MisFinanzasPref"
 * preferences, it clears scheduled rows and fetches them again with a kind-1 listener. Any other
 * kind saves the fetched movements, schedules reminders and points repository.liveData at the DAO
 * query for the profile's account id.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import androidx.work.A_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.recognition.MovimientoProgramadoDao;
import app.recognition.UserRepo;

import finance.Schedule;

import app.finance.model.DateRecord;

import scheduled.ScheduledMovementUtils;

public final class UserSyncListener implements OnCompleteListener {
    public final int kind;
    public final UserRepo repository;
    public final Schedule profile;

    public UserSyncListener(UserRepo repository, Schedule profile, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.profile = profile;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    // Firestore's getData returns null for a document that does not exist, so a
                    // missing user document ends the refresh here.
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord settings = A_2.w((DocumentSnapshot) task.getResult());
                        UserRepo repository = this.repository;
                        if (A_2.b(((Application) repository.application).getSharedPreferences("MisFinanzasPref", 0), settings, 3)) {
                            // The clear happens before the fetch starts. If that fetch fails, the
                            // kind-1 stage only logs and nothing is saved in its place.
                            FinanzasDataBase.getInstance((Application) repository.application).scheduledDao().deleteAll(1);
                            Schedule profile = this.profile;
                            ScheduledMovementUtils.fetchScheduledMovements(profile.userId, new UserSyncListener(repository, profile, 1));
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                return;
            default:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron movimientos programados success", task.getException());
                    UserRepo repository = this.repository;
                    ScheduledMovementUtils.saveScheduledMovements((Application) repository.application, task);
                    ScheduledMovementUtils.scheduleReminders((Application) repository.application);
                    // The LiveData is replaced last, after the save and the reminder scheduling,
                    // and it is keyed by accountId rather than the userId used for the fetch.
                    repository.liveData = ((MovimientoProgramadoDao) repository.dao).observeByAccountId(this.profile.accountId);
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerMovimientosProgramados", task.getException());
                }
                return;
        }
    }
}
