/*
 * Handles four kinds of clicks on the goal-editing activity, chosen by the int given at
 * construction. Value 0 opens a date picker, 2 shows an account list dialog, and 3 or any other
 * value shows an icon and color picker. Value 1 saves the goal. With no goalDetails in the view
 * model, it builds a new ScheduledMovement from the form and view-model state and runs a
 * GoalUploadTask on the repository's executor. Otherwise it copies the same fields onto the
 * existing goal and calls saveGoal. Both save paths run only when validateForm passes, and both
 * then show a toast and finish the activity.
 */
package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityAgregarObjetivo;

import app.dates.DateUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.IconColorDialog;
import app.finance.GoalViewModel;
import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;
import app.sync.GoalUploadTask;
import finance.AppSettings;
import finance.LinkedPair;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;

public final class ObjetivoClickListener implements View.OnClickListener {
    public final int switching_field;
    public final ActivityAgregarObjetivo activity;

    public ObjetivoClickListener(ActivityAgregarObjetivo activityAgregarObjetivo, int i) {
        this.switching_field = i;
        this.activity = activityAgregarObjetivo;
    }

    @Override
    public final void onClick(View view) {
        ActivityAgregarObjetivo activityAgregarObjetivo = this.activity;
        switch (this.switching_field) {
            case 0: {
                Date date = activityAgregarObjetivo.viewModel.goalDate;
                // The activity is passed as both the first and second argument. If no goal date is
                // stored yet, the picker starts at the current time.
                DateUtils.createDatePicker(activityAgregarObjetivo, activityAgregarObjetivo, date == null ? Calendar.getInstance().getTime() : date).show();
                return;
            }
            case 1: {
                // Stays 1. The update path uses it as the type when the active switch is checked.
                int type = 1;
                LinkedPair goalDetails = activityAgregarObjetivo.viewModel.goalDetails;
                // A null goalDetails means a new goal. A non-null one means an existing goal is
                // being edited.
                if (goalDetails == null) {
                    // No existing goal: create a new one
                    if (activityAgregarObjetivo.validateForm()) {
                        ScheduledMovement scheduledMovement2 = new ScheduledMovement();
                        scheduledMovement2.title = activityAgregarObjetivo.editName.getText().toString();
                        scheduledMovement2.category = activityAgregarObjetivo.editNotes.getText().toString();
                        AppSettings accountTemp = activityAgregarObjetivo.viewModel.account;
                        // repeatCount is set only when account exists. Otherwise it keeps
                        // whatever value the new object starts with.
                        if (accountTemp != null) {
                            scheduledMovement2.repeatCount = accountTemp.id;
                        }
                        scheduledMovement2.endDate = activityAgregarObjetivo.viewModel.goalDate;
                        scheduledMovement2.startDate = new Date();
                        GoalViewModel goalViewModel = activityAgregarObjetivo.viewModel;
                        scheduledMovement2.amount = goalViewModel.targetAmount;
                        scheduledMovement2.limit = goalViewModel.savedAmount;
                        // New goals always get type 1, whatever the state of the active switch.
                        scheduledMovement2.type = 1;
                        Resources resources = activityAgregarObjetivo.getResources();
                        GoalViewModel goalViewModel1 = activityAgregarObjetivo.viewModel;
                        int limit = goalViewModel1.limit;
                        // Both resource ids must be non-zero. Zero is never a valid resource id,
                        // and getResourceEntryName would throw Resources.NotFoundException for it.
                        // If either is 0, currency and status keep the values the new object
                        // starts with.
                        if (!(limit == 0 || goalViewModel1.pageCount == 0)) {
                            // Stores the resource's entry name string rather than its numeric id.
                            scheduledMovement2.currency = resources.getResourceEntryName(limit);
                            scheduledMovement2.status = resources.getResourceEntryName(activityAgregarObjetivo.viewModel.pageCount);
                        }
                        GoalViewModel goalViewModel2 = activityAgregarObjetivo.viewModel;
                        AppSettings accountTemp2 = goalViewModel2.account;
                        boolean setCurrency = goalViewModel2.isSignedIn;
                        String userId = goalViewModel2.userId;
                        GoalRepository goalRepository = goalViewModel2.repository;
                        // execute returns right after submitting the task, so the toast and finish
                        // run without waiting for the upload to complete.
                        GoalUploadTask uploadGoalTask = new GoalUploadTask(goalRepository, scheduledMovement2, setCurrency, userId, accountTemp2);
                        ((ExecutorService) goalRepository.executor).execute(uploadGoalTask);
                        Toast.makeText(activityAgregarObjetivo, "Objetivo creado", 0).show();
                        activityAgregarObjetivo.finish();
                    }
                } else if (activityAgregarObjetivo.validateForm()) {
                    // Existing goal: update it
                    GoalViewModel goalViewModel = activityAgregarObjetivo.viewModel;
                    ScheduledMovement goal = goalViewModel.goalDetails.goal;
                    // The goal id is replaced with progress (the id the screen was opened with) before saving.
                    goal.id = goalViewModel.progress;
                    goal.title = activityAgregarObjetivo.editName.getText().toString();
                    activityAgregarObjetivo.viewModel.goalDetails.goal.category = activityAgregarObjetivo.editNotes.getText().toString();
                    GoalViewModel goalViewModel1 = activityAgregarObjetivo.viewModel;
                    AppSettings accountSave = goalViewModel1.account;
                    if (accountSave != null) {
                        goalViewModel1.goalDetails.goal.repeatCount = accountSave.id;
                    }
                    GoalViewModel goalViewModel2 = activityAgregarObjetivo.viewModel;
                    ScheduledMovement scheduledMovement3 = goalViewModel2.goalDetails.goal;
                    scheduledMovement3.endDate = goalViewModel2.goalDate;
                    // A checked switch gives type 1 and an unchecked one gives 3.
                    scheduledMovement3.type = !activityAgregarObjetivo.switchActive.isChecked() ? 3 : type;
                    // Every edit resets nextDate to now, while creation sets startDate instead.
                    activityAgregarObjetivo.viewModel.goalDetails.goal.nextDate = new Date();
                    GoalViewModel goalViewModel3 = activityAgregarObjetivo.viewModel;
                    ScheduledMovement scheduledMovement4 = goalViewModel3.goalDetails.goal;
                    scheduledMovement4.amount = goalViewModel3.targetAmount;
                    scheduledMovement4.limit = goalViewModel3.savedAmount;
                    // Same non-zero guard as the create path. If either id is 0, the goal's
                    // existing currency and status are kept.
                    if (!(goalViewModel3.limit == 0 || goalViewModel3.pageCount == 0)) {
                        Resources resources2 = activityAgregarObjetivo.getResources();
                        GoalViewModel goalViewModel4 = activityAgregarObjetivo.viewModel;
                        goalViewModel4.goalDetails.goal.currency = resources2.getResourceEntryName(goalViewModel4.limit);
                        GoalViewModel goalViewModel5 = activityAgregarObjetivo.viewModel;
                        goalViewModel5.goalDetails.goal.status = resources2.getResourceEntryName(goalViewModel5.pageCount);
                    }
                    GoalViewModel goalViewModel6 = activityAgregarObjetivo.viewModel;
                    // Unlike creation, the edit is saved through the view model. The account
                    // passed may be null, and then repeatCount keeps its earlier value.
                    goalViewModel6.saveGoal(goalViewModel6.goalDetails.goal, goalViewModel6.account);
                    Toast.makeText(activityAgregarObjetivo, "Objetivo modificado", 0).show();
                    activityAgregarObjetivo.finish();
                }
                return;
            }
            case 2: {
                // A new dialog instance is built on every click and shown under the tag
                // "missiles".
                new AccountListDialog(false).show(activityAgregarObjetivo.getSupportFragmentManager(), "missiles");
                return;
            }
            default: {
                // A new selector is built per click and registered under the tag
                // "ColorIconSelector".
                new IconColorDialog().show(activityAgregarObjetivo.getSupportFragmentManager(), "ColorIconSelector");
                return;
            }
        }
    }
}
