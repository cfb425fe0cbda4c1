package app.budget;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import java.util.List;

import finance.BudgetItem;
import finance.Portfolio;

/**
 * Budget (Presupuesto) helpers shared by the budget screens and the sync code.
 */
public final class BudgetHelper {

    private BudgetHelper() {
    }

    /**
     * Deletes one budget's Firestore documents in a single batch: every item under
     * usuarios/{userId}/presupuestos/{budgetFsId}/grupos_presupuesto/{groupFsId}/items_presupuesto,
     * every group, then the budget document. groups holds Portfolio rows (groupFsId) and items
     * BudgetItem rows (fsId, groupFsId), both read before the local rows were deleted. Rows without
     * remote ids are skipped; without a budgetFsId nothing is deleted. The batch is committed either
     * way, so the listener always receives the completion.
     */
    public static void batchDeletePresupuesto(String userId, String budgetFsId, List groups, List items,
                                              OnCompleteListener<Void> listener) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        WriteBatch batch = firestore.batch();
        if (budgetFsId != null) {
            DocumentReference budgetRef = firestore.collection("usuarios").document(userId)
                    .collection("presupuestos").document(budgetFsId);
            if (items != null) {
                for (Object row : items) {
                    BudgetItem item = (BudgetItem) row;
                    if (item.fsId != null && item.groupFsId != null) {
                        batch.delete(budgetRef.collection("grupos_presupuesto").document(item.groupFsId)
                                .collection("items_presupuesto").document(item.fsId));
                    }
                }
            }
            if (groups != null) {
                for (Object row : groups) {
                    Portfolio group = (Portfolio) row;
                    if (group.groupFsId != null) {
                        batch.delete(budgetRef.collection("grupos_presupuesto").document(group.groupFsId));
                    }
                }
            }
            batch.delete(budgetRef);
        }
        batch.commit().addOnCompleteListener(listener);
    }
}
