/*
 * Handles ConfirmDialogFragment's buttons. Kind 0 only cancels the dialog. Any other kind acts on
 * the movement at viewModel.selectedPosition in EditRecognitionFragment's adapter, choosing by the
 * dialog's own kind. Kind 2 saves the movement as a Transaction2 and uploads it; any other value
 * deletes it from the database and the list and, when logged in, through FirestoreRecognitionSync.
 * Both paths refresh the adapter and then cancel the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.budget.ui.EditRecognitionFragment;
import app.dates.SylaraUtils;
import app.finance.ReconciliationViewModel;
import app.sylara.imports.MovementUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.listeners.LogTaskListener;
import finance.LegacyTransaction;
import finance.Transaction2;

import java.util.Date;

public final class ItemDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ConfirmDialogFragment owner;

    public ItemDialogClickListener(ConfirmDialogFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // The negative button only cancels the dialog.
                ConfirmDialogFragment confirmDialogFragment = this.owner;
                EditRecognitionFragment editRecognitionFragment = confirmDialogFragment.listener;
                int i2 = confirmDialogFragment.kind;
                editRecognitionFragment.getClass();
                confirmDialogFragment.getDialog().cancel();
                return;
            default:
                ConfirmDialogFragment confirmDialogFragment2 = this.owner;
                EditRecognitionFragment editRecognitionFragment2 = confirmDialogFragment2.listener;
                if (confirmDialogFragment2.kind != 2) {
                    // The item is read before it is removed, so its localId and fsId are still
                    // there for the local and remote deletes; selectedPosition must be a valid
                    // index.
                    LegacyTransaction item = (LegacyTransaction) editRecognitionFragment2.adapter.items.get(editRecognitionFragment2.viewModel.selectedPosition);
                    editRecognitionFragment2.database.movementDao().deleteById(item.localId);
                    // selectedPosition is an int, so the index overload of remove runs and removes
                    // by position.
                    editRecognitionFragment2.adapter.items.remove(editRecognitionFragment2.viewModel.selectedPosition);
                    editRecognitionFragment2.getActivity();
                    // The remote delete runs only when isLoggedIn accepts viewModel.errorMessage,
                    // and it reuses the fsId of the item removed above.
                    if (SylaraUtils.isLoggedIn(editRecognitionFragment2.viewModel.errorMessage)) {
                        ReconciliationViewModel vm = editRecognitionFragment2.viewModel;
                        FirestoreRecognitionSync.deleteItem(vm.errorMessage, vm.parser.fsId, item.fsId, new LogTaskListener(20));
                    }
                    editRecognitionFragment2.adapter.notifyDataSetChanged();
                } else {
                    LegacyTransaction item2 = (LegacyTransaction) editRecognitionFragment2.adapter.items.get(editRecognitionFragment2.viewModel.selectedPosition);
                    Transaction2 transaction2 = new Transaction2(item2);
                    // For example, an item with a reference and keepRowDates false takes the
                    // parser's date; keepRowDates true or a null reference takes importDate.
                    Date date = item2.reference != null && !editRecognitionFragment2.viewModel.keepRowDates ? editRecognitionFragment2.viewModel.parser.date : editRecognitionFragment2.viewModel.importDate;
                    transaction2.date = date;
                    transaction2.type = editRecognitionFragment2.viewModel.parser.type;
                    // The movement goes into the receipt's account, as finishRecognition's do.
                    transaction2.accountId = editRecognitionFragment2.viewModel.account.id;
                    // Saved locally first; the upload then sends the same transaction with the
                    // parser's and the item's fsIds.
                    editRecognitionFragment2.saveMovement(item2, transaction2);
                    editRecognitionFragment2.getActivity();
                    if (SylaraUtils.isLoggedIn(editRecognitionFragment2.viewModel.errorMessage)) {
                        FragmentActivity activity = editRecognitionFragment2.getActivity();
                        ReconciliationViewModel reconciliationViewModel3 = editRecognitionFragment2.viewModel;
                        MovementUtils.uploadMovement(activity, 1, reconciliationViewModel3.errorMessage, transaction2, reconciliationViewModel3.parser.fsId, item2.fsId, new LogTaskListener(19));
                    }
                    editRecognitionFragment2.adapter.notifyDataSetChanged();
                }
                // Both non-zero paths end here, after the list has been refreshed.
                confirmDialogFragment2.getDialog().cancel();
                return;
        }
    }
}
