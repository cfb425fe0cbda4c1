package exclusions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.finance.model.Exclusion;

/**
 * The exclusions step of the sync: usuarios/{uid}/exclusiones documents (read by Exclusion) into
 * the local MovimientoProgramadoExclusion table, with the Firestore ids turned into local ids.
 */
public final class ExclusionUtils {
    /** Estado of a row that matches its Firestore copy. */
    private static final int SYNCED = 2;

    private ExclusionUtils() {
    }

    /**
     * Saves every exclusion of an exclusiones query task: each document becomes, or updates, the
     * row with its ExclusionFSId. One whose scheduled movement is not on the device is left out.
     */
    public static void saveExclusions(Context context, Task task) {
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(context).getOpenHelper().getWritableDatabase();
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Exclusion exclusion = new Exclusion(document.getId(), document.getData());
            int scheduledId = idByFsId(db, "MovimientoProgramado", "MovimientoProgramadoId", "MovimientoProgramadoFSId", exclusion.scheduledMovFsId);
            if (scheduledId == 0) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("ExclusionFSId", exclusion.fsId);
            values.put("ExclusionMovimientoProgramadoId", scheduledId);
            values.put("ExclusionDate", exclusion.date.getTime());
            values.put("ExclusionAccion", exclusion.action);
            values.put("ExclusionEstado", SYNCED);
            values.put("ExclusionImporte", exclusion.amount == null ? null : exclusion.amount.toPlainString());
            values.put("ExclusionDescripcion", exclusion.description);
            int subcategoryId = idByFsId(db, "SubCategoria", "SubCategoriaId", "SubCategoriaFSId", exclusion.subCategoryFsId);
            values.put("ExclusionSubcategoriaId", subcategoryId == 0 ? null : subcategoryId);
            int accountId = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", exclusion.accountFsId);
            values.put("ExclusionCuentaId", accountId == 0 ? null : accountId);
            int destinationId = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", exclusion.transferDestAccount);
            values.put("ExclusionTransfCuentaDestinoId", destinationId == 0 ? null : destinationId);
            values.put("ExclusionTransfImporteDestino", exclusion.transferDestAmount == null ? null : exclusion.transferDestAmount.toPlainString());
            int id = idByFsId(db, "MovimientoProgramadoExclusion", "ExclusionId", "ExclusionFSId", exclusion.fsId);
            if (id != 0) {
                db.update("MovimientoProgramadoExclusion", SQLiteDatabase.CONFLICT_REPLACE, values, "ExclusionId = ?", new Object[]{id});
            } else {
                db.insert("MovimientoProgramadoExclusion", SQLiteDatabase.CONFLICT_REPLACE, values);
            }
        }
    }

    /** Local id of the row whose fsColumn holds fsId, or 0 when there is none. */
    private static int idByFsId(SupportSQLiteDatabase db, String table, String idColumn, String fsColumn, String fsId) {
        if (fsId == null) {
            return 0;
        }
        Cursor cursor = db.query("SELECT " + idColumn + " FROM " + table + " WHERE " + fsColumn + " = ? LIMIT 1", new Object[]{fsId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
