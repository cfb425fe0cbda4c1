/*
 * Runs a chain of Firestore downloads for one user, using one listener instance per step. Each
 * step stores its result locally, saves settings.dateFor(code) under a numeric code, and then
 * either starts the next query with a new ChainedSyncListener for the next step or hands off to
 * BudgetDao through fetchBudgets, syncBudgets, processGroupsFrom or onMovementsLoaded. A later
 * step runs only when A_2.b returns true for its code or profile.fullSync is set, so steps that
 * are not due are skipped. Steps 1 to 8 continue only on a successful task. The repo, prefs,
 * profile and settings are passed unchanged to every link.
 */
package app.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.A_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import app.helpers.AppUtils;

import app.recognition.BudgetDao;

import exclusions.ExclusionUtils;

import finance.Payee;
import finance.Schedule;

import java.util.ArrayList;

import app.finance.helpers.AccountRepository;

import app.finance.model.DateRecord;

import app.firestore.sync.FirestoreRecognitionSync;

import scheduled.ScheduledMovementUtils;

import util.PrefUtils;

public final class ChainedSyncListener implements OnCompleteListener {
    public final DateRecord settings;
    public final Schedule profile;
    public final SharedPreferences prefs;
    public final int step;
    public final BudgetDao repo;

    /**
     * Always builds step 5, the step that handles the category query. Its argument order (prefs,
     * profile, settings) differs from the five-argument form (settings, prefs, profile), so
     * callers must not swap the preferences and the settings.
     */
    public ChainedSyncListener(BudgetDao repo, SharedPreferences prefs, Schedule profile, DateRecord settings) {
        this.step = 5;
        this.repo = repo;
        this.prefs = prefs;
        this.profile = profile;
        this.settings = settings;
    }

    /**
     * The step number picks the case in onComplete. A value outside 1 to 8 takes the same path as
     * step 0.
     */
    public ChainedSyncListener(BudgetDao repo, DateRecord settings, SharedPreferences prefs, Schedule profile, int step) {
        this.step = step;
        this.repo = repo;
        this.settings = settings;
        this.prefs = prefs;
        this.profile = profile;
    }

    @Override
    public void onComplete(Task task) {
        // Step 0 and the default ignore task success: they record the update and pass the task,
        // successful or not, to repo.onMovementsLoaded.
        switch (step) {
            case 0:
                repo.updateLastUpdate(settings);
                repo.onMovementsLoaded(task, prefs, profile, settings);
                break;
            case 1:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron transferencias!.", task.getException());

                    android.support.v4.media.session.a_2.v((Application)repo.application, task);
                    // Each step saves settings.dateFor(n) under the same code n that it handles.
                    // Here that code is 6.
                    PrefUtils.saveLastUpdate((Application)repo.application, 6, settings.dateFor(6));
                    // Whether the "tipocambio" query runs depends on code 9 or on fullSync. Either
                    // way the chain reaches repo.fetchBudgets, either directly or through step 2.
                    if (A_2.b(prefs, settings, 9) || profile.fullSync) {
                        String email = profile.name;
                        ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 2);
                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        // profile.name is used as the document key under "usuarios". Every
                        // Firestore step in this class reads from that same user document.
                        db.collection("usuarios").document(email).collection("tipocambio").get().addOnCompleteListener(runOnFinish);
                    } else {
                        repo.fetchBudgets(prefs, profile, settings);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 2:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron tipo de cambios!.", task.getException());

                    android.support.v4.media.session.a_2.u((Application)repo.application, task);
                    PrefUtils.saveLastUpdate((Application)repo.application, 9, settings.dateFor(9));
                    repo.fetchBudgets(prefs, profile, settings);
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 3:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron reconocimientos success", task.getException());

                    // The downloaded recognitions go to processGroupsFrom with start index 0, and
                    // BudgetDao continues the processing from there.
                    ArrayList recognitions = FirestoreRecognitionSync.downloadRecognitions((Application)repo.application, task);
                    Application applicationContext = (Application)repo.application;
                    PrefUtils.saveLastUpdate(applicationContext, 7, settings.dateFor(7));
                    repo.processGroupsFrom(prefs, profile, settings, recognitions, 0);
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 4:
                if (task.isSuccessful()) {
                    // getResult is cast to QuerySnapshot, so step 4, like step 5, must only be
                    // attached to a query get().
                    String message = "se obtuvieron cuentas. " + ((QuerySnapshot)task.getResult()).size();
                    Log.w("LOGTEST", message, task.getException());

                    AppUtils.syncAccountsFromFirestore((Application)repo.application, task);
                    PrefUtils.saveLastUpdate((Application)repo.application, 2, settings.dateFor(2));
                    // The first due code in the order 1, 4, 3, 12 picks the next step. For
                    // example, if code 1 is not due but code 4 is, step 6 starts. If none is due
                    // and fullSync is false, syncBudgets runs directly. With fullSync true the
                    // code-1 branch always wins.
                    if (!A_2.b(prefs, settings, 1) && !profile.fullSync) {
                        if (!A_2.b(prefs, settings, 4) && !profile.fullSync) {
                            if (!A_2.b(prefs, settings, 3) && !profile.fullSync) {
                                if (A_2.b(prefs, settings, 12) || profile.fullSync) {
                                    String email = profile.name;
                                    ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 8);
                                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                                    db.collection("usuarios").document(email).collection("exclusiones").get().addOnCompleteListener(runOnFinish);
                                } else {
                                    repo.syncBudgets(prefs, profile, settings);
                                }
                            } else {
                                String email = profile.name;
                                ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 7);
                                ScheduledMovementUtils.fetchScheduledMovements(email, runOnFinish);
                            }
                        } else {
                            String email = profile.name;
                            ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 6);
                            AccountRepository.deleteItem(email, runOnFinish);
                        }
                    } else {
                        String email = profile.name;
                        ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, prefs, profile, settings);
                        // The code-1 branch continues at step 5 through the four-argument
                        // constructor.
                        com.bumptech.glide.d_2.r(email, runOnFinish);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. getCuentas", task.getException());
                }
                break;
            case 5:
                if (task.isSuccessful()) {
                    String message = "se obtuvieron categorias. " + ((QuerySnapshot)task.getResult()).size();
                    Log.w("LOGTEST", message, task.getException());

                    // When the category list is non-empty, this method goes no further after
                    // starting one CategorySyncListener per category. Those listeners all share
                    // the same categories list.
                    ArrayList categories = com.bumptech.glide.d_2.z((Application)repo.application, task);
                    // An empty category result creates no listeners and goes straight to the
                    // remaining checks (4, 3, 12).
                    int counter = 0;

                    // Each listener gets its 1-based position to detect the last one
                    for (Object element : categories) {
                        Payee category = (Payee)element;
                        counter++;
                        String codigo = category.fsId;
                        String email = profile.name;
                        CategorySyncListener syncListener = new CategorySyncListener(repo, category, counter, categories, settings, prefs, profile);
                        com.bumptech.glide.d_2.t(email, codigo, syncListener);
                    }
                    if (categories.isEmpty()) {
                        // This step saves no last-update date. With fullSync true the first branch
                        // wins, so step 6 runs.
                        if (A_2.b(prefs, settings, 4) || profile.fullSync) {
                            ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 6);
                            AccountRepository.deleteItem(profile.name, runOnFinish);
                        } else if (A_2.b(prefs, settings, 3) || profile.fullSync) {
                            ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 7);
                            ScheduledMovementUtils.fetchScheduledMovements(profile.name, runOnFinish);
                        } else if (A_2.b(prefs, settings, 12) || profile.fullSync) {
                            ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 8);
                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                            db.collection("usuarios").document(profile.name).collection("exclusiones").get().addOnCompleteListener(runOnFinish);
                        } else {
                            repo.syncBudgets(prefs, profile, settings);
                        }
                    }
                    break;
                }

                // Reached only on a failed task, because the success path breaks inside the if.
                Log.w("LOGTEST", "Error getting documents. getCategorias", task.getException());
                break;
            case 6:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron etiquetas.", task.getException());

                    // After the labels are saved and code 4 is recorded, the order is: code 3
                    // starts step 7, code 12 starts step 8, and otherwise syncBudgets runs.
                    AccountRepository.saveLabels((Application)repo.application, task);
                    PrefUtils.saveLastUpdate((Application)repo.application, 4, settings.dateFor(4));
                    if (!A_2.b(prefs, settings, 3) && !profile.fullSync) {
                        if (A_2.b(prefs, settings, 12) || profile.fullSync) {
                            String email = profile.name;
                            ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 8);
                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                            db.collection("usuarios").document(email).collection("exclusiones").get().addOnCompleteListener(runOnFinish);
                        } else {
                            repo.syncBudgets(prefs, profile, settings);
                        }
                    } else {
                        String email = profile.name;
                        ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 7);
                        ScheduledMovementUtils.fetchScheduledMovements(email, runOnFinish);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. etiquetas", task.getException());
                }
                break;
            case 7:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron movimientos programados success", task.getException());

                    ScheduledMovementUtils.saveScheduledMovements((Application)repo.application, task);
                    PrefUtils.saveLastUpdate((Application)repo.application, 3, settings.dateFor(3));
                    // Only code 12 remains to check here. Every branch ends at syncBudgets, either
                    // directly or after step 8.
                    if (A_2.b(prefs, settings, 12) || profile.fullSync) {
                        String email = profile.name;
                        ChainedSyncListener runOnFinish = new ChainedSyncListener(repo, settings, prefs, profile, 8);
                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        db.collection("usuarios").document(email).collection("exclusiones").get().addOnCompleteListener(runOnFinish);
                    } else {
                        repo.syncBudgets(prefs, profile, settings);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerMovimientosProgramados", task.getException());
                }
                break;
            case 8:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron exclusiones success", task.getException());

                    // Final link of the chain. On success it saves exclusions, records code 12 and
                    // finishes with repo.syncBudgets.
                    ExclusionUtils.saveExclusions((Application)repo.application, task);
                    PrefUtils.saveLastUpdate((Application)repo.application, 12, settings.dateFor(12));
                    repo.syncBudgets(prefs, profile, settings);
                }
                break;
            default:
                repo.updateLastUpdate(settings);
                repo.onMovementsLoaded(task, prefs, profile, settings);
                break;
        }
    }
}
