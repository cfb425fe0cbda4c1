/*
 * Reads the movements of one stored import and hands them on for removal. importMovements loads
 * every movement joined to the import through the MovimientoImport table into Transaction2
 * objects. It then executes the import DAOs' shared statement for that import id inside a
 * transaction. If SylaraUtils.isLoggedIn accepts the key, the list goes to
 * MovementUtils.deleteRemoteMovements with a MultiTaskListener that carries the holder, list,
 * context and import. Otherwise the holder's saveMovements gets the list and the import row is
 * deleted at once. The UserHolder built in the constructor is the only state importMovements uses;
 * the other fields hold screen state.
 */
package app.finance;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.AndroidViewModel;

import app.helpers.AppUtils;

import app.firestore.sync.FirestoreRecognitionSync;

import app.sylara.imports.MovementUtils;

import app.dates.SylaraUtils;

import app.sync.MultiTaskListener;

import app.util.UserHolder;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.Transaction2;

import room.RoomDatabase;
import room.RoomSqlQuery;
import room.SharedStatement;

import sqlite.SqlStatement;

import imports.Import;
import imports.ImportDaos;

import app.imports.model.ImportState;

import app.dates.FileExportUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ImportMovementsViewModel extends AndroidViewModel {
	/**
	 * Its session is the import DAO set in the constructor; importMovements casts it to ImportDaos
	 * and also passes the whole holder to MultiTaskListener.
	 */
	public final UserHolder userHolder;
    public List movementList;

    public ImportState state;

	public String lastError;
    /** The signed-in user's id (fsUserId), set by ActivityImportSelection; imports are undone under it. */
    public String userId;

    /**
     * Starts as an empty list rather than null.
     */
    public List pendingMovements = new ArrayList();

    public ImportMovementsViewModel(Application application) {
        super(application);
        UserHolder holder = new UserHolder();
        // The session must be an ImportDaos, since importMovements casts it back without a check.
        holder.session = FinanzasDataBase.getInstance(application).getImportDao();
        this.userHolder = holder;
    }
	
	/**
	 * importItem must not be null, because its id is read at once. key chooses between the remote
	 * and the local branch, and context is only passed on to that branch.
	 */
	public final void importMovements(Import importItem, String key, Context context) {
        UserHolder userHolder = this.userHolder;
        int id = importItem.id;
        ImportDaos daos = ((ImportDaos) userHolder.session);
        // The literal 0 columns give the cursor every name the reader below looks up. Each item's
        // category id, type, sign, flags, account currency and recognition flag therefore come out
        // as 0 or false. The aliases, including the Categroia spellings, must match the lookups
        // exactly or getColumnIndexOrThrow fails.
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT mov.*, 0 as MovimientoCategoriaId,0 as MovimientoCategoriaTipo,0 as MovimientoSubCategroiaIsColorful,0 as MovimientoCategroiaIsColorful,0 as MovimientoTipoItem, 0 as MovimientoCategoriaSigno,0 as MovimientoCuentaMonedaId,0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude, 0 as esItemReconocimiento  FROM Movimiento mov INNER JOIN MovimientoImport imp ON mov.MovimientoId = imp.MIMovimientoId WHERE MIImportId = ?");
        query.bindLong(1, id);

        RoomDatabase database = daos.database;
        database.assertNotSuspendingTransaction();

        ArrayList movementList = null;
		Cursor cursor = AppUtils.queryCursor(database, query, false);
        try {

			// Indexes are looked up once before the loop. A missing name throws here, before any
			// row is read, and the finally block still closes the cursor.
			int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoId");
			int firestoreIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoFSId");
			int nameIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoNombre");
			int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoDescripcion");
			int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoImporte");
			int signIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoSigno");
			int dateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoFecha");
			int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoFechaCreacion");
			int accountIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCuentaId");
			int subCategoryIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoSubCategoriaId");
			int attachmentPathIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoAdjuntoPath");
			int attachmentPath2Index = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoAdjuntoPath2");
			int attachmentPath3Index = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoAdjuntoPath3");
			int scheduledMovementIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoMovimientoProgramadoId");
			int creatorUserIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoUsuarioCreador");
			int pendingIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoPendiente");
			int scheduledAdvanceIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoAdelantoMovProg");
			int byMicIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoByMic");
			int byMicMessageIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoByMicMensaje");
			int categoryIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCategoriaId");
			int categoryTypeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCategoriaTipo");
			int subCategoryIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoSubCategroiaIsColorful");
			int categoryIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCategroiaIsColorful");
			int itemTypeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoTipoItem");
			int categorySignIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCategoriaSigno");
			int accountCurrencyIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCuentaMonedaId");
			int categoryExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoCategoriaExclude");
			int subCategoryExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoSubCategoriaExclude");
			int isRecognitionItemIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "esItemReconocimiento");
			// Sized to the row count. An import with no linked movements gives an empty list, not
			// null, and the later steps still run.
			movementList = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
                final Transaction2 item;
				int movementId = cursor.getInt(idIndex);
				String firestoreId;
				// Nullable text columns are tested with isNull so that a SQL NULL stays a Java
				// null.
				if (cursor.isNull(firestoreIdIndex)) {
					firestoreId = null;
				} else {
					firestoreId = cursor.getString(firestoreIdIndex);
				}
				String name;
				if (cursor.isNull(nameIndex)) {
					name = null;
				} else {
					name = cursor.getString(nameIndex);
				}
				String description;
				if (cursor.isNull(descriptionIndex)) {
					description = null;
				} else {
					description = cursor.getString(descriptionIndex);
				}
				// The amount is read as text and passed to FileExportUtils.toBigDecimal, or null
				// is passed when the column is NULL.
				BigDecimal amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));

				int sign = cursor.getInt(signIndex);
				// Dates are stored as longs. The conditional boxes to Long, so a NULL column
				// reaches longToDate as null.
				Date date = FileExportUtils.longToDate(cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex));
				Date creationDate = FileExportUtils.longToDate(cursor.isNull(creationDateIndex) ? null : cursor.getLong(creationDateIndex));
				int accountId = cursor.getInt(accountIdIndex);
				int subCategoryId = cursor.getInt(subCategoryIdIndex);
				String attachmentPath;
				if (cursor.isNull(attachmentPathIndex)) {
					attachmentPath = null;
				} else {
					attachmentPath = cursor.getString(attachmentPathIndex);
				}

				String attachmentPath2;
				if (cursor.isNull(attachmentPath2Index)) {
					attachmentPath2 = null;
				} else {
					attachmentPath2 = cursor.getString(attachmentPath2Index);
				}

				String attachmentPath3;
				if (cursor.isNull(attachmentPath3Index)) {
					attachmentPath3 = null;
				} else {
					attachmentPath3 = cursor.getString(attachmentPath3Index);
				}

				// Kept as an Integer so a movement with no scheduled movement keeps null instead
				// of a number.
				Integer scheduledMovementId;
				if (cursor.isNull(scheduledMovementIdIndex)) {
					scheduledMovementId = null;
				} else {
					scheduledMovementId = cursor.getInt(scheduledMovementIdIndex);
				}
				String creatorUser;
				if (cursor.isNull(creatorUserIndex)) {
					creatorUser = null;
				} else {
					creatorUser = cursor.getString(creatorUserIndex);
				}

				// Integer flag columns become booleans: any non-zero value is true, so 2 also
				// reads as true.
				boolean pending = cursor.getInt(pendingIndex) != 0;
				boolean scheduledAdvance = cursor.getInt(scheduledAdvanceIndex) != 0;
				boolean byMic = cursor.getInt(byMicIndex) != 0;

				String byMicMessage;
				if (cursor.isNull(byMicMessageIndex)) {
					byMicMessage = null;
				} else {
					byMicMessage = cursor.getString(byMicMessageIndex);
				}

				int categoryId = cursor.getInt(categoryIdIndex);
				int categoryType = cursor.getInt(categoryTypeIndex);
				boolean subCategoryIsColorful = cursor.getInt(subCategoryIsColorfulIndex) != 0;
				boolean categoryIsColorful = cursor.getInt(categoryIsColorfulIndex) != 0;
				int itemType = cursor.getInt(itemTypeIndex);
				int categorySign = cursor.getInt(categorySignIndex);
				int accountCurrencyId = cursor.getInt(accountCurrencyIdIndex);
				boolean categoryExclude = cursor.getInt(categoryExcludeIndex) != 0;
				boolean subCategoryExclude = cursor.getInt(subCategoryExcludeIndex) != 0;
				boolean isRecognitionItem = cursor.getInt(isRecognitionItemIndex) != 0;
				// Each row becomes one Transaction2, added to the list in cursor order.
				item = new Transaction2();
				item.id = movementId;
				item.fsId = firestoreId;
				item.nombre = name;
				item.description = description;
				item.amount = amount;
				item.sign = sign;
				item.date = date;
				item.fechaCreacion = creationDate;
				item.accountId = accountId;
				item.subCategoryId = subCategoryId;
				item.adjuntoPath = attachmentPath;
				item.adjuntoPath2 = attachmentPath2;
				item.adjuntoPath3 = attachmentPath3;
				item.movimientoProgramadoId = scheduledMovementId;
				item.usuarioCreador = creatorUser;
				item.pending = pending;
				item.adelantoMovProg = scheduledAdvance;
				item.byMic = byMic;
				item.byMicMensaje = byMicMessage;
				item.categoryId = categoryId;
				item.categoriaTipo = categoryType;
				item.subCategoriaIsColorful = subCategoryIsColorful;
				item.categoriaIsColorful = categoryIsColorful;
				item.tipoItem = itemType;
                item.cuentaMonedaId = accountCurrencyId;
				item.categoriaExclude = categoryExclude;
				item.subCategoriaExclude = subCategoryExclude;
				item.esItemReconocimiento = isRecognitionItem;

                movementList.add(item);
			}
        } finally {
            // The cursor is closed and the query released whether or not reading threw.
            cursor.close();
            query.release();
        }

		ArrayList movementList1 = movementList;
		int movementImportId = importItem.id;

		// Second step: the import DAOs' shared statement gets the import id as its only argument.
		daos.database.assertNotSuspendingTransaction();
		SharedStatement tracker = daos.invalidationTracker;
		SqlStatement statement = tracker.createStatement();
		statement.bindLong(1, movementImportId);
		RoomDatabase database1 = daos.database;
		try {
			// setTransactionSuccessful is reached only if executeUpdateDelete returned, so
			// endTransaction keeps the change only in that case.
			database1.beginTransaction();
			try {
				statement.executeUpdateDelete();
				database1.setTransactionSuccessful();
			} finally {
				database1.endTransaction();
			}

		} finally {
			// The statement goes back to its tracker even if the transaction threw.
			tracker.release(statement);
		}

		// Both branches get the full list read above. The remote branch leaves the rest to the
		// listener, which is built with 0 as its last argument.
		if (SylaraUtils.isLoggedIn(key)) {
			ArrayList movements = movementList1;
			MovementUtils.deleteRemoteMovements(key, movements, new MultiTaskListener(userHolder, movements, context, importItem, 0));
		} else {
			// Without a login, the holder's saveMovements runs first and the import row is then
			// deleted through the DAOs right away.
			userHolder.saveMovements(context, movementList1);

			((ImportDaos)userHolder.session).deleteImport(importItem);
		}
		
	}   
}
