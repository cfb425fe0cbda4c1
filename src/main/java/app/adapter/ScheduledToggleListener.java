/*
 * Responds to a row switch in the scheduled movements list by enabling or disabling the Recurrence
 * at a fixed position. The change is written in memory, to the local database and, for a logged-in
 * user, to Firestore. Enabling stores the current time as the enabled date in both copies;
 * disabling keeps the earlier date.
 */
package app.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Actividades.ActivityMovimientoProgramado;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.listeners.LogTaskListener;
import app.recognition.MovimientoProgramadoDao;
import app.recognition.ScheduledMovementInsert;
import finance.Recurrence;

import java.util.Calendar;
import java.util.Date;

public final class ScheduledToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Captured at bind time; each change reads adapter.items at this index.
     */
    public final int position;
    public final TransactionAdapter2 adapter;

    public ScheduledToggleListener(TransactionAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked)
            ((Recurrence) adapter.items.get(position)).enabled = true;
        else
            ((Recurrence) adapter.items.get(position)).enabled = false;
        // adapter.callbacks must be the ActivityMovimientoProgramado screen, which supplies the
        // preferences and the database.
        DragCallback callback = (DragCallback) adapter.callbacks;
        Recurrence movement = (Recurrence) adapter.items.get(position);
        ActivityMovimientoProgramado activity = (ActivityMovimientoProgramado) callback;
        String userId = activity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getString("fsUserId", "");
        // The stored row is fetched by id, so the database update writes the full record with the
        // new flag.
        Recurrence stored = activity.database.movimientoProgramadoDao().findById(movement.id);
        MovimientoProgramadoDao dao;
        ScheduledMovementInsert insert;
        if (isChecked) {
            Date now = Calendar.getInstance().getTime();
            stored.enabled = true;
            stored.enabledDate = now;
            movement.enabled = true;
            movement.enabledDate = now;
            dao = activity.database.movimientoProgramadoDao();
            insert = new ScheduledMovementInsert(stored);
        } else {
            stored.enabled = false;
            movement.enabled = false;
            dao = activity.database.movimientoProgramadoDao();
            insert = new ScheduledMovementInsert(stored);
        }
        // One DAO update serves both branches and wraps the modified stored record.
        dao.update(insert);

        // Mirrors the change to the user's cloud copy.
        if (SylaraUtils.isLoggedIn(userId)) {
            LogTaskListener completeListener = new LogTaskListener(7);
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            WriteBatch batch = firestore.batch();
            // The movement document sits under usuarios/{userId}/movimientos_programados, and the
            // three updates commit together in one batch.
            DocumentReference userReference = firestore.collection("usuarios").document(userId);
            // Without a firestoreId nothing is added, and the empty batch is still committed.
            if (movement.firestoreId != null) {
                DocumentReference movementReference = userReference.collection("movimientos_programados").document(movement.firestoreId);
                batch.update(movementReference, "MovimientoProgramadoHabilitado", Boolean.valueOf(isChecked));
                // When disabling, this writes the unchanged earlier enabled date.
                batch.update(movementReference, "MovimientoProgramadoFechaHabilitado", movement.enabledDate);
                batch.update(userReference, "lastUpdateMovProg", DateUtils.currentTimestamp());
            }
            batch.commit().addOnCompleteListener(completeListener);
        }
    }
}
