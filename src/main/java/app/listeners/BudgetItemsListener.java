/*
 * Handles the Firestore result for one budget group's items. On success it parses the group into
 * the Portfolio, inserts the group record, and then inserts one record per parsed item into the
 * local database. On failure it shows a toast. Either way it then asks ActivityLoadData for the
 * next group, so groups load one after another, each step chained through a new listener.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.budget.BudgetHelper;

import java.util.ArrayList;
import java.util.List;

public final class BudgetItemsListener implements OnCompleteListener {
    public final ActivityLoadData activity;
    public final int index;
    public final finance.Portfolio budget;
    public final List items;
    /**
     * Position of the handled group in items; the next call gets count + 1, so positions run 0, 1,
     * 2 and so on.
     */
    public final int count;

    public BudgetItemsListener(
            ActivityLoadData activity,
            int index,
            finance.Portfolio budget,
            ArrayList items,
            int count) {
        this.activity = activity;
        this.index = index;
        this.budget = budget;
        this.items = items;
        this.count = count;
    }

    @Override
    public final void onComplete(Task items_presupuesto) {
        int newIndex = index;
        Log.w("LOGTEST", "Se trajo items presuspuesto!." + newIndex, items_presupuesto.getException());
        if (items_presupuesto.isSuccessful()) {
            finance.Portfolio presupuesto = budget;
            BudgetHelper.parseGroupItems(activity, items_presupuesto, presupuesto);
            FinanzasDataBase db = FinanzasDataBase.getInstance(activity.getApplication());
            app.recognition.BudgetSummary presupuestoRecord = new app.recognition.BudgetSummary(presupuesto);
            long presupuestoId = db.getBudgetGroupDao().insertItem(presupuestoRecord);
            // The row id returned by the group insert is stored on the Portfolio, narrowed to int.
            presupuesto.id = (int) presupuestoId;
            ArrayList<finance.BudgetItem> items = (ArrayList<finance.BudgetItem>) BudgetHelper.parseItems(activity, items_presupuesto, budget);

            for (finance.BudgetItem item : items) {
                app.recognition.BudgetItemRef itemRecord = new app.recognition.BudgetItemRef(item);
                db.getPresupuestoGrupoItemDao().insertItem(itemRecord);
            }
        } else {
            Toast.makeText(activity, "Error getting budget group items info", Toast.LENGTH_SHORT).show();
        }

        // items here is the field, the group list given to the constructor; the parsed list lives
        // only inside the if block. The call runs after a failure too, so one bad group does not
        // stop the chain.
        ActivityLoadData.loadBudgetGroupItems(activity, newIndex, (ArrayList) items, count + 1);
    }
}
