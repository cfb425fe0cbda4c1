/*
 * Handles clicks on the add-budget screen, with mode choosing what a click does: open the
 * calculator dialog, open the period picker, step the percent bar, open the account or selection
 * dialog, or save. Saving first writes the budget to the local database, as an update when the
 * view model's mode is 2 or an insert otherwise, and puts the resulting id on the shared summary.
 * When the user id passes the login check, it then builds up to two Firestore write batches under
 * the user's document. The first deletes an edited budget's old groups and items, and the second
 * writes the budget, new group and item documents and a timestamp. The activity finishes with
 * RESULT_OK without waiting for either batch.
 */
package app.listeners;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.budget.BudgetHelper;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import app.finance.DashboardViewModel2;
import app.finance.model.Budget;
import app.recognition.GoalSnapshot;
import finance.BudgetItem;
import finance.Ledger;
import finance.Portfolio;
import finance.Section;

public final class BudgetClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: values 0 to 5 have their own cases, and any other value opens
     * the calculator dialog.
     */
    public final int mode;
    public final ActivityAgregarPresupuesto activity;

    public BudgetClickListener(ActivityAgregarPresupuesto activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                ActivityAgregarPresupuesto activity = this.activity;
                // The isAdded check keeps a repeated tap from showing the same dialog fragment
                // again while it is still attached, which the fragment manager would reject.
                if (!activity.state.calculator.isAdded()) {
                    com.maltaisn.calcdialog.f_2 calculator = activity.state.calculator;
                    calculator.c.a = 1001;
                    calculator.show(activity.getSupportFragmentManager(), "calcDiag");
                }
                return;
            case 0:
                ActivityAgregarPresupuesto activity2 = this.activity;
                DashboardViewModel2 vm = activity2.state;
                activity2.getResources().getString(R.string.delay_1000);
                vm.getClass();
                DashboardViewModel2 vm2 = activity2.state;
                vm2.hasData = true;
                vm2.menuAction = 0;
                activity2.showPeriodPicker();
                return;
            case 1:
                ActivityAgregarPresupuesto activity3 = this.activity;
                // The shown percent is the bar position minus 100 after a one-step decrease:
                // progress 150 shows "49%" and moves the bar to 149. The total text gets the same
                // value before the bar moves.
                int progress = activity3.progressSeekBar.getProgress();
                int value = progress - 101;
                activity3.progressText.setText(value + "%");
                BudgetHelper.updateTotalText(activity3.state, value, activity3.percentText);
                activity3.progressSeekBar.setProgress(progress - 1);
                return;
            case 2:
                ActivityAgregarPresupuesto activity4 = this.activity;
                int progress2 = activity4.progressSeekBar.getProgress();
                // Mirror of the decrease case: progress 150 gives 151 - 100 = 51, so "51%" is
                // shown and the bar moves to 151.
                int value2 = progress2 - 99;
                activity4.progressText.setText(value2 + "%");
                BudgetHelper.updateTotalText(activity4.state, value2, activity4.percentText);
                activity4.progressSeekBar.setProgress(progress2 + 1);
                return;
            case 3:
                new AccountListDialog(false).show(this.activity.getSupportFragmentManager(), "missiles");
                return;
            case 4:
                this.activity.showSelectionDialog(0);
                return;
            case 5:
                // Saves the budget locally and, for a signed-in user, mirrors it to Firestore.
                ActivityAgregarPresupuesto activity5 = this.activity;
                DashboardViewModel2 vm3 = activity5.state;
                // The switch state becomes the snapshot's enabled flag on edit, or is passed to
                // the result builder on create. One UTC timestamp is shared by the snapshot and
                // the summary.
                boolean checked = activity5.toggleSwitch.isChecked();
                Date utcNow = DateUtils.getUtcNow();
                int saveId;
                // Mode 2 edits an existing budget. A snapshot is built from the current summary
                // and overlaid with the view model's colour, sort, tab, switch and a freshly
                // computed date range. It is then updated in place under the summary's existing
                // id.
                if (vm3.mode == 2) {
                    Ledger ledger = vm3.summary;
                    saveId = ledger.id;
                    GoalSnapshot goal = new GoalSnapshot(ledger);
                    goal.colorIndex = vm3.colorIndex;
                    goal.sortMode = vm3.sortMode;
                    goal.selectedTab = vm3.selectedTab;
                    goal.lastUpdate = utcNow;
                    goal.enabled = checked;
                    BudgetHelper.computeDateRange(vm3, goal.period);
                    goal.startDate = vm3.startDate;
                    goal.endDate = vm3.endDate;
                    vm3.summary.lastUpdate = utcNow;
                    vm3.database.getBudgetDao().update(goal);
                } else {
                    // A new budget is first assembled into the summary and then inserted; the row
                    // id returned by the DAO is narrowed to int and becomes the budget's id.
                    BudgetHelper.buildPresupuestoResult(vm3, checked);
                    saveId = (int) vm3.database.getBudgetDao().insert(new GoalSnapshot(vm3.summary));
                }
                // vm3 and vm4 both come from activity5.state, so the id lands on the summary that
                // the group save and the Firestore steps below read.
                vm3.summary.id = saveId;
                DashboardViewModel2 vm4 = activity5.state;
                vm4.summary.id = saveId;
                // userId serves both as the login check and as the user document id under
                // "usuarios".
                if (SylaraUtils.isLoggedIn(vm4.userId)) {
                    DashboardViewModel2 vm5 = activity5.state;
                    if (vm5.mode == 2) {
                        // An edited budget first drops its old groups and items in Firestore.
                        Ledger ledger2 = vm5.summary;
                        // Groups and items are loaded by the local budget id before
                        // saveBudgetGroups runs below, so the delete batch targets the entries
                        // that existed before this save.
                        ArrayList groups = vm5.database.getBudgetDao().findGroupsByBudgetId(ledger2.id);
                        ArrayList items = activity5.state.database.getBudgetGroupDao().getBudgetItems(ledger2.id);
                        String userId = activity5.state.userId;
                        String budgetFsId = ledger2.firestoreId;
                        CompleteLogger completeLogger = new CompleteLogger(11);
                        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                        WriteBatch batch = firebaseFirestore.batch();
                        Iterator itemIterator = items.iterator();
                        while (itemIterator.hasNext()) {
                            BudgetItem grupoPresupuestoItem = (BudgetItem) itemIterator.next();
                            // An item's document path needs both its group's Firestore id and its
                            // own, so an item missing either is skipped; groups are likewise
                            // skipped without a groupFsId.
                            if (grupoPresupuestoItem.groupFsId != null && grupoPresupuestoItem.fsId != null) {
                                batch.delete(firebaseFirestore.collection("usuarios").document(userId).collection("presupuestos").document(budgetFsId).collection("grupos_presupuesto").document(grupoPresupuestoItem.groupFsId).collection("items_presupuesto").document(grupoPresupuestoItem.fsId));
                            }
                        }
                        Iterator groupIterator = groups.iterator();
                        while (groupIterator.hasNext()) {
                            Portfolio presupuestoGrupo = (Portfolio) groupIterator.next();
                            if (presupuestoGrupo.groupFsId != null) {
                                batch.delete(firebaseFirestore.collection("usuarios").document(userId).collection("presupuestos").document(budgetFsId).collection("grupos_presupuesto").document(presupuestoGrupo.groupFsId));
                            }
                        }
                        // The delete batch is committed on its own with its own logger and is not
                        // awaited before the write batch is built.
                        batch.commit().addOnCompleteListener(completeLogger);
                    }
                    Ledger ledger3 = activity5.state.summary;
                    // Groups are saved locally under the budget id before buildGroupWrappers reads
                    // the chart data. The wrappers' groupId and item ids are then used to store
                    // the new Firestore ids locally.
                    activity5.saveBudgetGroups(ledger3.id);
                    ArrayList<Section> list = BudgetHelper.buildGroupWrappers(activity5, activity5.state.chartData.items);
                    // The budget refers to its account by the account's Firestore id, which is
                    // looked up from the local account row by accountId.
                    ledger3.accountFirestoreId = activity5.state.database.getCuentaDao().getById(ledger3.accountId).fsId;
                    DashboardViewModel2 vm6 = activity5.state;
                    ledger3.lastUpdate = vm6.summary.lastUpdate;
                    int i = vm6.mode;
                    String ownerId = vm6.userId;
                    CompleteLogger completeLogger2 = new CompleteLogger(10);
                    FirebaseFirestore firebaseFirestore2 = FirebaseFirestore.getInstance();
                    WriteBatch batch2 = firebaseFirestore2.batch();
                    Budget budget = new Budget(ledger3);
                    budget.name = ledger3.name;
                    budget.amount = ledger3.amount;
                    budget.type = ledger3.type;
                    Date date = ledger3.startDate;
                    budget.date = date;
                    budget.alertPercent = ledger3.alertPercent;
                    budget.alertOn = ledger3.alertOn;
                    budget.accountFsId = ledger3.accountFirestoreId;
                    budget.lastUpdate = ledger3.lastUpdate;
                    budget.firestoreId = ledger3.firestoreId;
                    budget.repeatMode = ledger3.repeatMode;
                    // The raw start Date stays in date, while the start and end are also sent as
                    // formatted strings.
                    budget.startDate = DateUtils.formatDateTimeFull(date);
                    budget.endDate = DateUtils.formatDateTimeFull(ledger3.endDate);
                    budget.color = ledger3.color;
                    FinanzasDataBase instance = FinanzasDataBase.getInstance(activity5);
                    DocumentReference userDoc = firebaseFirestore2.collection("usuarios").document(ownerId);
                    DocumentReference budgetDoc;
                    // An edited budget with a Firestore id is overwritten in full with set. An
                    // edited budget without one gets no budget, group or item writes, which leaves
                    // only an empty batch to commit.
                    if (i == 2) {
                        if (budget.firestoreId != null) {
                            budgetDoc = userDoc.collection("presupuestos").document(budget.firestoreId);
                            batch2.set(budgetDoc, budget.toMap());
                        } else {
                            budgetDoc = null;
                        }
                    } else {
                        budgetDoc = userDoc.collection("presupuestos").document();
                        batch2.set(budgetDoc, budget.toMap());
                        instance.getBudgetDao().updateFsId(ledger3.id, budgetDoc.getId());
                    }
                    // This guard matches exactly the cases where budgetDoc was assigned a
                    // document, so it is never dereferenced as null.
                    if (budget.firestoreId != null || i != 2) {
                        for (Section budgetDTO : list) {
                            // Each group gets a new auto id even on edit, which matches the
                            // earlier deletion of the old group documents; the id is written to
                            // the local group by groupId.
                            DocumentReference groupDoc = budgetDoc.collection("grupos_presupuesto").document();
                            Portfolio groupDTO = budgetDTO.group;
                            String groupFsId = groupDTO.firestoreId;
                            String groupDescription = groupDTO.description;
                            BigDecimal groupAmount = groupDTO.amount;

                            HashMap hashMap = new HashMap();
                            hashMap.put("GrupoDescripcion", groupDescription);
                            // The amount is stored in string form, so 12.50 becomes "12.50" and a
                            // null amount becomes "null".
                            hashMap.put("GrupoImporte", String.valueOf(groupAmount));

                            batch2.set(groupDoc, hashMap);
                            instance.getBudgetGroupDao().updateItemName(budgetDTO.groupId, groupDoc.getId());
                            for (BudgetItem itemDTO : (List<BudgetItem>) budgetDTO.items) {
                                // Each item also gets a fresh auto id nested under its new group,
                                // and that id is stored locally by item id before the item's write
                                // is queued.
                                DocumentReference itemDoc = groupDoc.collection("items_presupuesto").document();
                                instance.getBudgetItemDao().setFirestoreId(itemDTO.id, itemDoc.getId());
                                batch2.set(itemDoc, androidx.appcompat.view.menu.e_2.u("ItemSubcategoriaFSId", itemDTO.subcategoryFsId, "ItemCategoriaFSId", itemDTO.categoryFsId));
                            }
                        }
                        // A WriteBatch commits all or nothing, so if this update fails, for
                        // instance because the user document is absent, the budget, group and item
                        // writes fail with it.
                        batch2.update(userDoc, "lastUpdatePresupuesto", DateUtils.getUtcNow());
                    }
                    batch2.commit().addOnCompleteListener(completeLogger2);
                    // Both batches run asynchronously. The activity returns RESULT_OK (-1) and
                    // closes without waiting, and the outcomes reach only the CompleteLogger
                    // listeners.
                    activity5.setResult(-1);
                    activity5.finish();
                } else {
                    // When signed out, only the local group save runs, using the id from the
                    // insert or update above.
                    activity5.saveBudgetGroups(saveId);
                    activity5.setResult(-1);
                    activity5.finish();
                }
                return;
        }
    }
}
