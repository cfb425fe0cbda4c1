/*
 * Runnable that makes one database write for a goal on the thread that runs it. Mode 0 deletes the
 * item through the DAO's adapter between database calls. Any other mode, including the 2 used
 * after an upload, updates the item instead.
 */
package app.sync;

import H0.p_2;

import app.util.AccountDeleteAdapter;

import app.recognition.GoalDao;
import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;

public final class WriteTaskRunnable implements Runnable {
    public final int mode;
    public final GoalRepository manager;
    public final ScheduledMovement pendingItem;

    public WriteTaskRunnable(GoalRepository manager, ScheduledMovement item, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.pendingItem = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Delete inside a transaction
                ScheduledMovement item = pendingItem;
                GoalDao goalDao = (GoalDao) manager.goalDao;
                p_2 database = (p_2) goalDao.database;
                database.b();
                database.c();
                try {
                    ((AccountDeleteAdapter) goalDao.updateAdapter).delete(item);
                    // Reached only if delete returns normally, while j() in finally runs on both
                    // paths.
                    database.n();
                } finally {
                    database.j();
                }
                break;
            case 1:
            default:
                // Update
                ((GoalDao) manager.goalDao).updateGoal(pendingItem);
                break;
        }
    }
}
