/*
 * Drives the next step of ActivityLoadData's chained load when a task succeeds. In the
 * transactions mode each QuerySnapshot is one page. Documents that have a movimientoFecha field
 * become Transaction2 rows, which are enriched and then saved unless they are flagged deleted. The
 * next page is then requested, starting after this page's last document. An empty page ends the
 * paging.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.dates.FechasUtil;
import app.finance.model.Movement;
import app.sylara.imports.MovementUtils;
import finance.Ledger;
import finance.Transaction2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Success listener for the load steps; mode 0 follows a budget deletion,
 * any other mode handles a page of downloaded transactions.
 */
public final class SuccessHandler implements OnSuccessListener {
    public final int mode;
    public final ActivityLoadData activity;
    /**
     * Holds a Ledger in mode 0 and otherwise the SharedPreferences that receive the last update
     * date.
     */
    public final Object payload;
    public final int index;

    public SuccessHandler(ActivityLoadData activity, Object payload, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                HttpsCallableResult httpsCallableResult = (HttpsCallableResult) result;
                activity.deleteEntries((Ledger) payload);
                activity.deleteFlaggedBudgets(index + 1);
                break;
            default:
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                if (querySnapshot.size() == 0) {
                    // An empty page moves progress up by 40, e.g. 50 becomes 90, before the bar is
                    // updated and user data sync begins.
                    activity.session.progress = activity.session.progress + 40;
                    activity.updateProgress(activity.session.progress);
                    activity.syncUserData();
                } else {
                    int cantidadDescargas = querySnapshot.size();
                    // The page's last document is the cursor for the next query; size is at least
                    // 1 in this branch, so the index is valid.
                    DocumentSnapshot ultimoDocumento = querySnapshot.getDocuments().get(cantidadDescargas - 1);
                    ArrayList<Transaction2> movimientos = new ArrayList<Transaction2>();
                    FinanzasDataBase db = FinanzasDataBase.getInstance(activity);

                    for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                        Map<String, Object> data = document.getData();
                        // Documents without movimientoFecha are skipped entirely: they are neither
                        // enriched, saved nor counted.
                        if (data.containsKey("movimientoFecha")) {
                            Movement item = new Movement(document.getId(), document.getData());
                            Transaction2 movimiento = item.toEntity();
                            MovementUtils.enrichMovement(db, movimiento);
                            if (!movimiento.deleted) {
                                MovementUtils.saveMovement(activity, movimiento);
                                movimientos.add(movimiento);
                            }
                        }
                    }
                    // LastUpdateMovimientos changes only when at least one movement was kept. A
                    // page with only deleted or skipped documents leaves it as it was but still
                    // moves on.
                    if (movimientos.size() > 0) {
                        Transaction2 movimiento = (Transaction2) androidx.appcompat.view.menu.e_2.g(1, movimientos);
                        SharedPreferences preferences = (SharedPreferences) payload;
                        FechasUtil.saveDatePref(preferences, "LastUpdateMovimientos", movimiento.updatedAt);
                    }
                    // index counts pages; each request passes index + 1.
                    activity.loadMovementsPage(ultimoDocumento, index + 1);
                }
                break;
        }
    }
}
