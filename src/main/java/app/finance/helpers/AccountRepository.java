package app.finance.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.Map;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The user's labels between Firestore (usuarios/{uid}/etiquetas: etiquetaNombre, etiquetaColor)
 * and the local Etiqueta table: the sync steps call the read under three names (fetchAccounts,
 * deleteItem, fetchForUser) and the save under three (attachTask, saveLabels, importLabels).
 */
public final class AccountRepository {
    /** Estado of a row that matches its Firestore copy. */
    private static final int SYNCED = 2;

    private AccountRepository() {
    }

    /** Reads the user's labels: usuarios/{uid}/etiquetas. */
    public static void fetchAccounts(String uid, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("etiquetas").get()
                .addOnCompleteListener(listener);
    }

    public static void deleteItem(String uid, OnCompleteListener listener) {
        fetchAccounts(uid, listener);
    }

    public static void fetchForUser(String uid, OnCompleteListener listener) {
        fetchAccounts(uid, listener);
    }

    /**
     * Saves the labels of an etiquetas query task: each document becomes, or updates, the local
     * row with its Firestore id.
     */
    public static void saveLabels(Context context, Task task) {
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(context).getOpenHelper().getWritableDatabase();
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Map<String, Object> data = document.getData();
            ContentValues values = new ContentValues();
            values.put("EtiquetaNombre", (String) data.get("etiquetaNombre"));
            values.put("EtiquetaColor", (String) data.get("etiquetaColor"));
            values.put("EtiquetaFSId", document.getId());
            values.put("EtiquetaEstado", SYNCED);
            int id = 0;
            Cursor cursor = db.query("SELECT EtiquetaId FROM Etiqueta WHERE EtiquetaFSId = ? LIMIT 1", new Object[]{document.getId()});
            try {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            if (id != 0) {
                db.update("Etiqueta", SQLiteDatabase.CONFLICT_REPLACE, values, "EtiquetaId = ?", new Object[]{id});
            } else {
                db.insert("Etiqueta", SQLiteDatabase.CONFLICT_REPLACE, values);
            }
        }
    }

    public static void attachTask(Context context, Task task) {
        saveLabels(context, task);
    }

    public static void importLabels(Context context, Task task) {
        saveLabels(context, task);
    }

    /** The indices from (inclusive) to until (exclusive). */
    public static IntRange range(int from, int until) {
        return RangesKt.until(from, until);
    }
}
