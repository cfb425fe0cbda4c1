/*
 * Runs when a movement save reports a count. A positive count finishes ActivityAgregarMovimiento,
 * first uploading the movement when isLoggedIn accepts the description. The upload fills the
 * Transaction2 sheet with the items, subcategory and account captured at construction, adds
 * recognition ids from the form view model, and may sync a recurrence before finishing. accept
 * reads only these fields and the activity's formViewModel.
 */
package app.listeners;

import app.finance.MovementFormViewModel;
import app.sylara.imports.MovementUtils;
import app.dates.SylaraUtils;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import finance.AppSettings;
import finance.LegacyTransaction;
import finance.Payee;
import finance.SubCategoryEntity;
import finance.Transaction2;

import java.util.ArrayList;
import java.util.List;

public final class SaveMovementConsumer implements Q3.a_2 {
    public final ActivityAgregarMovimiento activity;
    public final int accountId;
    public final SubCategoryEntity detailsHolder;
    /**
     * Checked with isLoggedIn and, when accepted, passed on to uploadMovement and
     * syncAdvanceToStore.
     */
    public final String description;
    public final AppSettings itemData;
    public final List items;
    public final Transaction2 movementSheet;
    public final Payee formState;

    public SaveMovementConsumer(ActivityAgregarMovimiento activityAgregarMovimiento, String description, int accountId, Transaction2 transaction2, ArrayList items, SubCategoryEntity subCategoryEntity, AppSettings appSettings, Payee payee) {
        this.activity = activityAgregarMovimiento;
        this.description = description;
        this.accountId = accountId;
        this.movementSheet = transaction2;
        this.items = items;
        this.detailsHolder = subCategoryEntity;
        this.itemData = appSettings;
        this.formState = payee;
    }

    @Override
    public final void accept(Object result) {
        Integer count = (Integer) result;
        int i = ActivityAgregarMovimiento.DEFAULT_INT;
        ActivityAgregarMovimiento activityAgregarMovimiento = this.activity;
        // A null, zero or negative count returns with nothing done, so the activity stays open.
        if (count != null && count.intValue() > 0) {
            String description = this.description;
            if (SylaraUtils.isLoggedIn(description)) {
                List list = this.items;
                Transaction2 transaction2 = this.movementSheet;
                // Items, subcategory and account (with the Firestore ids the upload reads), and the
                // name and sign the form keeps as description and type, go onto the sheet before
                // uploadMovement reads it.
                transaction2.items = list;
                transaction2.setName(transaction2.description);
                transaction2.setSign(transaction2.type);
                transaction2.setSubCategory(this.detailsHolder);
                transaction2.setAccount(this.itemData);
                String payeeName = this.formState.name;
                MovementFormViewModel movementFormViewModel = activityAgregarMovimiento.formViewModel;
                String transferId;
                String transferName;
                // With a non-zero recognitionId, the linked LegacyTransaction's recognitionFsId
                // and fsId go to the upload; otherwise both are passed as null.
                if (movementFormViewModel.recognitionId != 0) {
                    LegacyTransaction legacyTransaction = movementFormViewModel.legacyTransaction;
                    transferName = legacyTransaction.recognitionFsId;
                    transferId = legacyTransaction.fsId;
                } else {
                    transferName = null;
                    transferId = null;
                }
                // CompleteLogger variant 5 receives the upload's completion; finishWithResult runs
                // as soon as uploadMovement returns.
                MovementUtils.uploadMovement(activityAgregarMovimiento, this.accountId, description, transaction2, transferName, transferId, new CompleteLogger(5));
                MovementFormViewModel movementFormViewModel2 = activityAgregarMovimiento.formViewModel;
                // Only a rowCount of 7 sends the recurrence id and description to
                // syncAdvanceToStore.
                if (movementFormViewModel2.rowCount == 7) {
                    activityAgregarMovimiento.syncAdvanceToStore(movementFormViewModel2.recurrence.id, description);
                }
                activityAgregarMovimiento.finishWithResult();
                return;
            }
            // Reached when isLoggedIn rejects the description: the activity finishes without any
            // upload.
            activityAgregarMovimiento.finishWithResult();
        }
    }
}
