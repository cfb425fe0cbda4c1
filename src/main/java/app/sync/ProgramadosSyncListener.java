/*
 * Completion callback for two sync steps chosen by mode. Mode 0 parses scheduled movements, saves
 * the stage 3 update time and asks the repository to sync movements next. Any other mode handles
 * the groups result, saves the stage 6 update time and replaces the repository's quaternary field
 * with a transfer query between the user's start and end dates. On failure nothing is saved and no
 * further step starts.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.dates.SylaraUtils;
import app.finance.model.DateRecord;
import app.recognition.BudgetTaskHelper;
import app.recognition.TransferenciaDao;
import app.scheduled.MovementUtils;

import finance.Schedule;

public final class ProgramadosSyncListener implements OnCompleteListener {

    // 0: scheduled movements fetched, 1: groups fetched
    public final int mode;
    public final BudgetTaskHelper repository;
    public final DateRecord settings;
    public final Schedule user;

    public ProgramadosSyncListener(BudgetTaskHelper repository, DateRecord fechasDispositivo, Schedule user, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.settings = fechasDispositivo;
        this.user = user;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                if(task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron movimientos programados success", task.getException());
                    MovementUtils.parseScheduledMovements((Application)repository.quinary,task);
                    DateRecord fechas = settings;
                    // The time is saved only after parsing returns, and before the movement sync
                    // is started.
                    SylaraUtils.saveLastUpdate((Application)repository.quinary, 3,  fechas.getDate(3));
                    repository.syncMovements(user,fechas);
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerMovimientosProgramados", task.getException());
                }
                break;
            }
            default: {
                if(task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron grupos!.", task.getException());
                    android.support.v4.media.session.a_2.v((Application)repository.quinary, task);
                    SylaraUtils.saveLastUpdate((Application)repository.quinary, 6, settings.getDate(6));
                    // The range uses user.startDate and user.endDate as they are when this
                    // callback runs.
                    repository.quaternary = ((TransferenciaDao) repository.primary).observeByFechaRange(user.startDate, user.endDate);
                }
                else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            }
        }
    }
}
