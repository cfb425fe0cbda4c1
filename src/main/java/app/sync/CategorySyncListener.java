/*
 * Firestore completion callback that moves a multi-step download chain forward, with mode naming
 * the step that just finished. Mode 0 stores temporary recognition items for the account in data,
 * then requests the regular items for items[index] through a new mode 1 listener. Mode 1 stores
 * those items and passes index + 1 back to the repository's processGroupsFrom, which continues the
 * loop. Mode 2 stores a subcategory result and, for the last position only, records the update
 * time and starts the next stage. A failed task only logs, so the chain stops at that step.
 */
package app.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.dates.SylaraUtils;
import app.finance.helpers.AccountRepository;
import app.finance.model.DateRecord;
import app.firestore.sync.FirestoreRecognitionSync;
import app.recognition.BudgetDao;
import app.scheduled.MovementUtils;

import finance.Account;
import finance.Payee;
import finance.Schedule;

public final class CategorySyncListener implements OnCompleteListener {
    // 0: temporary recognition items fetched, 1: recognition items fetched, 2: subcategories fetched
    public final int mode;
    public final BudgetDao repository;
    /**
     * Holds an Account in modes 0 and 1 and a Payee in mode 2, and each branch casts it to the
     * type its mode expects, so a mode paired with the other constructor's entity would throw
     * ClassCastException.
     */
    public final Serializable data;
    /**
     * In mode 2 this is compared with items.size() to spot the final subcategory call.
     */
    public final int index;
    public final List items;
    public final DateRecord settings;
    public final SharedPreferences preferences;
    public final Schedule user;

    public CategorySyncListener(BudgetDao repository, Payee categoryEntity, int index, ArrayList items,
                         DateRecord fechasDispositivo, SharedPreferences sharedPreferences, Schedule user
    ) {
        // Fixed at 2, so a listener built from a Payee always takes the default branch.
        this.mode = 2;
        this.repository = repository;
        this.data = categoryEntity;
        this.index = index;
        this.items = items;
        this.settings = fechasDispositivo;
        this.preferences = sharedPreferences;
        this.user = user;
    }

    public CategorySyncListener(BudgetDao repository, Account accountEntity, SharedPreferences sharedPreferences, Schedule user,
                                DateRecord fechasDispositivo, ArrayList items, int index, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.data = accountEntity;
        this.index = index;
        this.items = items;
        this.settings = fechasDispositivo;
        this.preferences = sharedPreferences;
        this.user = user;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron reconocimiento items temps success", task.getException());
                    FirestoreRecognitionSync.downloadTempItems((Application)repository.application, task, ((Account) data).id);
                    // The same index is reused, so the regular-item fetch targets items[index],
                    // and that account becomes data for the mode 1 listener whose id tags the
                    // stored rows.
                    Account next = (Account) items.get(index);
                    FirestoreRecognitionSync.fetchItems(user.name, next.fsId, new CategorySyncListener(repository, next, preferences, user, settings, (ArrayList) items, index, 1));
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            }
            case 1: {
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron reconocimiento items success", task.getException());
                    FirestoreRecognitionSync.downloadItems((Application)repository.application, task, ((Account) data).id);
                    int nextIndex = index + 1;
                    // Control goes back to the repository with the next position, and the
                    // repository continues the walk over items from there.
                    repository.processGroupsFrom(preferences, user, settings, (ArrayList) items, nextIndex);
                } else {

                    Log.w("LOGTEST", "Error getting documents.", task.getException());

                }
                break;
            }
            default: {
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron subcategorias.", task.getException());
                    com.bumptech.glide.d_2.A((Application) repository.application, (Payee) data, task);
                    // Only the listener whose index equals the list size continues; with 3
                    // subcategories, one built with index 3 proceeds and the others only store
                    // their result.
                    if(index == items.size()) {
                        SylaraUtils.saveLastUpdate((Application) repository.application, 1, settings.getDate(1));
                        // The branches are tried in order and at most one starts: key 4 fetches
                        // accounts (mode 6), 3 fetches scheduled movements (mode 7), 12 reads
                        // exclusions (mode 8), and otherwise budgets sync directly; with
                        // skipRemote true the first branch is always taken.
                        if (androidx.work.A_2.b(preferences, settings, 4) || user.skipRemote) {
                            AccountRepository.fetchAccounts(user.name, new ChainedSyncListener(repository, settings, preferences, user, 6));
                        } else if (androidx.work.A_2.b(preferences, settings, 3) || user.skipRemote) {
                            MovementUtils.fetchScheduledMovements(user.name, new ChainedSyncListener(repository, settings, preferences, user, 7));
                        } else if (androidx.work.A_2.b(preferences, settings, 12) || user.skipRemote) {
                            // Reads every document under usuarios/{user.name}/exclusiones in a
                            // single get.
                            FirebaseFirestore.getInstance()
                                    .collection("usuarios")
                                    .document(user.name)
                                    .collection("exclusiones")
                                    .get()
                                    .addOnCompleteListener(new ChainedSyncListener(repository, settings, preferences, user, 8));
                        } else {
                            // Reached only when none of the three keys selects a stage and
                            // skipRemote is false.
                            repository.syncBudgets(preferences, user, settings);
                        }
                    }

                } else {
                    Log.w("LOGTEST", "Error getting documents. getSubcategorias", task.getException());
                }
                break;
            }
        }

    }
}
