/*
 * Two separate completion steps share this listener, chosen by mode, with owner and extra cast
 * differently in each. Mode 0 turns a budget's group query into a list of groups. It then starts
 * the per-group item chain at position 0, or skips to the next flagged budget when no groups come
 * back. The other mode reads a user document into a DateRecord and, when the A_2.b checks pass,
 * passes the user id and a NestedLoadListener to d_2.r.
 */
package app.listeners;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelvabex.sylara.Actividades.ActivityLoadData;

import app.budget.BudgetHelper;
import app.finance.model.DateRecord;
import finance.Ledger;

import java.util.ArrayList;

/**
 * Completion listener; mode 0 handles downloaded budget groups,
 * any other mode checks the user before loading further data.
 */
public final class TaskCompleteHandler implements OnCompleteListener {
    public final int mode;
    /**
     * Holds an ActivityLoadData in mode 0 and a BudgetItemQueryDao otherwise.
     */
    public final Object owner;
    /**
     * Holds a Ledger in mode 0 and the user id String otherwise.
     */
    public final Object extra;
    public final int index;

    public TaskCompleteHandler(Object owner, int index, int mode, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron grupos!.", task.getException());
                    ActivityLoadData container = (ActivityLoadData) owner;
                    Ledger presupuesto = (Ledger) extra;
                    ArrayList grupos = BudgetHelper.parseGrupos(task, presupuesto);
                    if (grupos.size() > 0) {
                        ActivityLoadData.loadBudgetGroupItems(container, index, grupos, 0);
                    } else {
                        container.deleteFlaggedBudgets(index + 1);
                    }
                } else {
                    // A failed group query only shows a toast; deleteFlaggedBudgets is not called,
                    // so the budget chain does not continue from here.
                    Toast.makeText((ActivityLoadData) owner, "Error getting budgets groups info", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    // A user document with null data ends this step silently.
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord fechas = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        app.recognition.BudgetItemQueryDao presupuestoDao = (app.recognition.BudgetItemQueryDao) owner;
                        // Preferences come from the Application held in the dao's auxiliary field.
                        SharedPreferences prefs = ((Application) presupuestoDao.auxiliary).getSharedPreferences("MisFinanzasPref", 0);
                        if (androidx.work.A_2.b(prefs, fechas, 1) && androidx.work.A_2.b(prefs, fechas, 1)) {
                            int nextIndex = index;
                            String currentId = (String) extra;
                            NestedLoadListener m = new NestedLoadListener(presupuestoDao, currentId, fechas, nextIndex);
                            com.bumptech.glide.d_2.r(currentId, m);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
        }
    }
}
