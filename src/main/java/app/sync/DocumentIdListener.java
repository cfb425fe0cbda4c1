/*
 * Success callback for a Firestore add: it writes the new document id into the pending item's
 * notes field, queues a mode 2 WriteTaskRunnable on the repository's executor so that value is
 * saved to the local row, and then notifies the repository for the user.
 */
package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import java.util.concurrent.ExecutorService;

import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;

public final class DocumentIdListener implements OnSuccessListener {
    public final GoalRepository manager;
    public final ScheduledMovement pendingItem;
    public final String userId;

    public DocumentIdListener(GoalRepository manager, ScheduledMovement item, String userIdStr) {
        this.manager = manager;
        this.pendingItem = item;
        this.userId = userIdStr;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentReference docRef = (DocumentReference) result;
        GoalRepository manager = this.manager;
        String s = docRef.getId();
        ScheduledMovement item = pendingItem;
        // The generated id is set before the task is queued, so the queued update saves it.
        item.notes = s;
        WriteTaskRunnable writeTask = new WriteTaskRunnable(manager, item, 2);
        ((ExecutorService)manager.executor).execute(writeTask);
        manager.onGoalInserted(userId);

    }
}
