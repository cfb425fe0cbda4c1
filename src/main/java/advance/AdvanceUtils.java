package advance;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.util.Date;

import app.dates.DateUtils;
import app.finance.model.Exclusion;
import finance.CsvRow;

/**
 * Exclusion records of a scheduled movement (table MovimientoProgramadoExclusion, Firestore
 * "exclusiones"): one occurrence advanced, skipped or changed. action: 1 advanced and saved as a
 * movement, 2 skipped (deleted), 3 changed, 4 advanced.
 */
public final class AdvanceUtils {

    private AdvanceUtils() {
    }

    /**
     * Builds the exclusion record. occurrenceDate is the scheduled day the record replaces, date
     * the day and time chosen for it. Both the column-named fields (read by the table's insert and
     * update adapters) and the Firestore-named fields (read by Exclusion) are filled.
     */
    public static CsvRow createAdvance(int action, int exclusionId, String exclusionFsId, int scheduledId,
                                      String scheduledFsId, Date occurrenceDate, Date date,
                                      int subcategoryId, String subcategoryFsId, int accountId, String accountFsId,
                                      BigDecimal amount, String description, int destinationAccountId,
                                      String destinationAccountFsId, BigDecimal destinationAmount,
                                      int exchangeOperation, BigDecimal exchangeAmount) {
        CsvRow record = new CsvRow();
        record.id = exclusionId;
        record.fsId = exclusionFsId;
        record.progMovId = scheduledId;
        record.movimientoProgramadoId = scheduledId;
        record.scheduledMovFsId = scheduledFsId;
        record.date = occurrenceDate;
        record.hora = date;
        record.accion = action;
        record.action = action;
        record.subcategoriaId = subcategoryId;
        record.subCategoryId = subcategoryId;
        record.subCategoryFsId = subcategoryFsId;
        record.cuentaId = accountId;
        record.accountId = accountId;
        record.accountFsId = accountFsId;
        record.importe = amount;
        record.amount = amount;
        record.descripcion = description;
        record.description = description;
        // A destination account id of 0 means none (a plain movement, not a transfer).
        record.transfCuentaDestinoId = destinationAccountId == 0 ? null : destinationAccountId;
        record.transferDestAccount = destinationAccountFsId;
        record.transfImporteDestino = destinationAmount;
        record.transferDestAmount = destinationAmount;
        record.tipoCambioOperacion = exchangeOperation;
        record.exchangeOperation = exchangeOperation;
        record.tipoCambioImp = exchangeAmount;
        record.exchangeAmount = exchangeAmount;
        return record;
    }

    /**
     * Writes the record to usuarios/{userId}/exclusiones and stamps lastUpdateMPExclusion in one
     * batch. A record without fsId gets a new document, whose id is stored on local row
     * advanceId.
     */
    public static void syncAdvance(Context context, String userId, CsvRow record, int advanceId,
                                   OnCompleteListener<Void> listener) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        WriteBatch batch = firestore.batch();
        DocumentReference userDoc = firestore.collection("usuarios").document(userId);
        CollectionReference exclusions = userDoc.collection("exclusiones");
        DocumentReference exclusionDoc;
        if (record.fsId == null || record.fsId.isEmpty()) {
            exclusionDoc = exclusions.document();
            record.fsId = exclusionDoc.getId();
            FinanzasDataBase.getInstance(context).exclusionDao().updateById(advanceId, record.fsId);
        } else {
            exclusionDoc = exclusions.document(record.fsId);
        }
        batch.set(exclusionDoc, new Exclusion(record).toMap());
        batch.update(userDoc, "lastUpdateMPExclusion", DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(listener);
    }
}
