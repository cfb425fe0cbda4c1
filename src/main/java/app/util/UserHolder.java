package app.util;

import android.content.Context;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.List;

import app.sylara.imports.MovementUtils;
import finance.Transaction2;

/**
 * Holds what undoing a movement import needs: session keeps the ImportDaos (set by
 * ImportMovementsViewModel), and saveMovements takes the import's movements off the device.
 */
public final class UserHolder {
    /** The ImportDaos of the database; callers cast it back. */
    public Object session;
    /** All imports, observed by ActivityImport. */
    public androidx.lifecycle.LiveData imports;

    /**
     * Removes each movement of the undone import on the device, with its import and tag links,
     * recognition items and, for a transfer, its other side (MovementUtils.deleteMovement).
     */
    public void saveMovements(Context context, List movements) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        for (Object movement : movements) {
            MovementUtils.deleteMovement(db.getDaoA(), db.getDaoB(), db.getDaoJ(), db.getDaoO(), db.getDaoU(), (Transaction2) movement);
        }
    }
}
