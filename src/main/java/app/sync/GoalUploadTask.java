/*
 * Background job that saves a pending goal locally and, when sync is enabled and the user is
 * logged in, also sends it to Firestore. The local insert runs first so that item.id holds the new
 * row id before a Goal is built from it. Once the add succeeds, DocumentIdListener stores the
 * document id on the item and updates the row.
 */
package app.sync;

import com.google.firebase.firestore.FirebaseFirestore;

import app.dates.SylaraUtils;
import app.recognition.GoalDao;
import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;

import finance.AppSettings;
import finance.SubCategoryEntity;
import app.finance.model.Goal;

public final class GoalUploadTask implements Runnable {
    public final boolean sendGoals;
    public final GoalRepository manager;
    public final String userId;
    public final ScheduledMovement pendingItem;
    public final AppSettings objetivo;
    public final SubCategoryEntity goalData;

    public GoalUploadTask(
            GoalRepository manager,
            ScheduledMovement record,
            boolean enableSync,
            String userId,
            AppSettings goalData
    ) {
        this.manager = manager;
        this.pendingItem = record;
        this.sendGoals = enableSync;
        this.userId = userId;
        this.objetivo = goalData;
        this.goalData = null;
    }

    @Override
    public final void run() {

        String userIdStr = userId;
        ScheduledMovement item = pendingItem;
        GoalRepository manager = this.manager;
        GoalDao goalDao = (GoalDao) manager.goalDao;
        // The returned row id, narrowed to int, becomes the item's id.
        item.id = (int)goalDao.insertGoal(item);

        if(sendGoals &&  SylaraUtils.isLoggedIn(userIdStr)){
            Goal goal = new Goal(item);
            // Linked ids are copied only when their source objects are non-null.
            if(objetivo != null){goal.accountFsId = objetivo.accountFsId;}
            if(goalData != null){goal.subCategoryFsId = goalData.fsId;}
            // add() lets Firestore generate the document id that DocumentIdListener then receives.
            com.google.android.gms.internal.firebase_auth_api.a_2.h((FirebaseFirestore) manager.firestore, "usuarios", userIdStr, "objetivos")
                    .add(goal.toMap())
                    .addOnSuccessListener(new DocumentIdListener(manager, item, userIdStr));
        }
    }
}
