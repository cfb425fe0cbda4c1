/*
 * Handles the buttons of TransferConfirmDialogFragment for the hosting
 * ActivityAgregarTransferencia. Mode 0 just cancels. Any other mode acts on the activity's view
 * model. In view-model mode 7, it records a transaction for the scheduled advance and syncs it
 * when the user is logged in. Otherwise, it deletes the transfer and its two movements locally
 * and, when logged in, mirrors that in Firestore with one batch. Either way, the widgets are
 * refreshed, the activity finishes with RESULT_OK and the dialog is cancelled.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import advance.AdvanceUtils;
import app.finance.TransferViewModel;
import app.listeners.CompleteLogger;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import finance.Budget;

import java.util.Date;
import java.util.HashMap;

public final class TransferDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TransferConfirmDialogFragment owner;

    public TransferDialogClickListener(TransferConfirmDialogFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                TransferConfirmDialogFragment transferConfirmDialogFragment = this.owner;
                // A null listener throws NullPointerException here, before the dialog is
                // cancelled.
                transferConfirmDialogFragment.listener.getClass();
                transferConfirmDialogFragment.getDialog().cancel();
                return;
            default:
                TransferConfirmDialogFragment transferConfirmDialogFragment2 = this.owner;
                // The listener must be an ActivityAgregarTransferencia, or this cast throws
                // ClassCastException.
                ActivityAgregarTransferencia activityAgregarTransferencia = (ActivityAgregarTransferencia) transferConfirmDialogFragment2.listener;
                TransferViewModel transferViewModel = activityAgregarTransferencia.viewModel;
                if (transferViewModel.mode == 7) {
                    // Runs whether or not the user is logged in; only the sync below needs a
                    // login.
                    activityAgregarTransferencia.createTransactionRecord(transferViewModel.advanceScheduledId, 2);
                    if (SylaraUtils.isLoggedIn(activityAgregarTransferencia.viewModel.userId)) {
                        TransferViewModel transferViewModel2 = activityAgregarTransferencia.viewModel;
                        if (transferViewModel2.mode == 7) {
                            // The record's own id is passed alongside the record, and completion
                            // is reported to CompleteLogger(20).
                            AdvanceUtils.syncAdvance(activityAgregarTransferencia, transferViewModel2.userId, transferViewModel2.transactionRecord, transferViewModel2.transactionRecord.id, new CompleteLogger(20));
                        }
                    }
                } else {
                    // Local rows are deleted first and do not wait for the network. The remote
                    // batch below is asynchronous, and the activity finishes without waiting for
                    // it.
                    activityAgregarTransferencia.database.transferDao().deleteById(activityAgregarTransferencia.viewModel.transfer.id);
                    activityAgregarTransferencia.database.movementDao().deleteById(activityAgregarTransferencia.viewModel.originMovement.id);
                    activityAgregarTransferencia.database.movementDao().deleteById(activityAgregarTransferencia.viewModel.destinationMovement.id);
                    if (SylaraUtils.isLoggedIn(activityAgregarTransferencia.viewModel.userId)) {
                        String str = activityAgregarTransferencia.viewModel.userId;
                        Budget budget = activityAgregarTransferencia.viewModel.transfer;
                        CompleteLogger completeLogger = new CompleteLogger(21);
                        // One timestamp is shared by every field written, so all updates carry the
                        // same time.
                        Date utcNow = DateUtils.getUtcNow();
                        FirebaseFirestore instance = FirebaseFirestore.getInstance();
                        WriteBatch batch = instance.batch();
                        DocumentReference document = instance.collection("usuarios").document(str);
                        if (budget.fsId != null) {
                            // Skipped when the transfer has no Firestore id.
                            batch.delete(document.collection("transferencias").document(budget.fsId));
                        }
                        HashMap hashMap = new HashMap();
                        // Movement documents are marked as deleted rather than removed.
                        hashMap.put("movimientoEliminado", Boolean.TRUE);
                        hashMap.put("movimientoFechaActualizacion", utcNow);
                        // Both movement ids must be present. If either is null, neither movement
                        // nor the two lastUpdate fields are written.
                        if (!(budget.originMovementFsId == null || budget.destinationMovementFsId == null)) {
                            batch.update(com.google.android.gms.internal.firebase_auth_api.a_2.h(instance, "usuarios", str, "movimientos").document(budget.originMovementFsId), hashMap);
                            batch.update(com.google.android.gms.internal.firebase_auth_api.a_2.h(instance, "usuarios", str, "movimientos").document(budget.destinationMovementFsId), hashMap);
                            batch.update(document, "lastUpdateTransferencia", utcNow);
                            batch.update(document, "lastUpdateMovimientos", utcNow);
                        }
                        // A Firestore batch applies all of its writes or none, and the outcome is
                        // reported only to CompleteLogger(21).
                        batch.commit().addOnCompleteListener(completeLogger);
                    }
                }
                SylaraUtils.updateWidgets(activityAgregarTransferencia);
                // -1 is Activity.RESULT_OK.
                activityAgregarTransferencia.setResult(-1);
                activityAgregarTransferencia.finish();
                transferConfirmDialogFragment2.getDialog().cancel();
                return;
        }
    }
}
