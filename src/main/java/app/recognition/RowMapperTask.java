/*
 * Maps the rows of one prepared Room query into app model objects, through the Callable interface.
 * The constructor only stores the owning DAO (source), the bound query (statement) and kind.
 * call() casts source to the DAO type that kind selects, opens a cursor on that DAO's database,
 * builds one object per row and closes the cursor in a finally block. Kinds 0, 1, 3, 5 and the
 * default branch find their columns by name, while kinds 2, 4 and 6 read fixed positions. Kind 5
 * yields one AccountBalance or null, and every other kind yields a list.
 */
package app.recognition;

import android.database.Cursor;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import imports.Import;
import imports.ImportDaos;
import database.LocalDatabase;
import database.RoomSqlQuery;
import finance.AccountBalance;
import finance.Budget;
import finance.BudgetItem;
import finance.LegacyTransaction;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one DAO query; kind selects which DAO and which row mapping is used.
public final class RowMapperTask implements Callable {
    /**
     * Selects the branch in call(): 0 DTEtiqueta, 1 Session, 2 BudgetItem, 3 and 4
     * LegacyTransaction, 5 a single AccountBalance, 6 Budget, any other value Import. It must
     * agree with the runtime type of source, or the cast at the start of that branch throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * The DAO whose database the query runs on. For kind 4 its primary field is used instead of a
     * database field.
     */
    public final Object source;
    /**
     * Bound query used by every call(). Nothing in call() releases it; only finalize() does, so
     * the same task can run its query more than once.
     */
    public final RoomSqlQuery statement;

    /**
     * Stores the three arguments only. No query runs until call(), and the argument order (source,
     * statement, kind) differs from the field order.
     */
    public RowMapperTask(Object source, RoomSqlQuery statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    /**
     * Kind 6 branch: builds Budget objects from the TransferenciaDao's database by column position
     * 0 to 19. The SELECT must return its columns in exactly that order, because a shifted column
     * is read into the wrong field without any error.
     */
    private final Object mapRows() {
        // The cursor is opened before the try, so if opening fails there is no cursor for the
        // finally block to close.
        Cursor cursor = AppUtils.queryCursor(((TransferenciaDao) source).database, statement, false);
        ArrayList list;
        try {
            // The row count is only the initial capacity. An empty result gives an empty list, not
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Budget budget = new Budget();
                budget.id = cursor.getInt(0);
                budget.categoryId = cursor.getInt(1);
                budget.periodId = cursor.getInt(2);
                boolean nameIsNull = cursor.isNull(3);
                // Stays null unless column 17 holds a value. Further down it becomes
                // incomeCurrency, so a SQL NULL there leaves incomeCurrency null.
                String extra = null;
                // The transfer list (TransactionListAdapter2) shows the two accounts' descriptions
                // as title and note, the amounts with their currency symbols and the origin colour.
                budget.title = nameIsNull ? null : cursor.getString(3);
                budget.note = cursor.isNull(4) ? null : cursor.getString(4);
                budget.typeId = cursor.getInt(5);
                budget.statusId = cursor.getInt(6);
                // Both amounts are read from text columns and converted by
                // FileExportUtils.toBigDecimal. A SQL NULL is handed to it as null rather than as
                // a string.
                budget.expenseAmount = FileExportUtils.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                budget.incomeAmount = FileExportUtils.toBigDecimal(cursor.isNull(8) ? null : cursor.getString(8));
                // Column 9 is read as a long and converted by FileExportUtils.longToDate. A NULL
                // is passed through as null instead of reading 0.
                budget.date = FileExportUtils.longToDate(cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9)));
                if (!cursor.isNull(10)) {
                    cursor.getString(10);
                }
                if (!cursor.isNull(11)) {
                    cursor.getString(11);
                }
                if (!cursor.isNull(12)) {
                    cursor.getString(12);
                }
                budget.colorName = cursor.isNull(13) ? null : cursor.getString(13);
                budget.orderIndex = cursor.getInt(14);
                budget.recurrence = cursor.getInt(15);
                budget.expenseCurrency = cursor.isNull(16) ? null : cursor.getString(16);
                if (!cursor.isNull(17)) {
                    extra = cursor.getString(17);
                }
                budget.incomeCurrency = extra;
                budget.priority = cursor.getInt(18);
                budget.active = cursor.getInt(19);
                list.add(budget);
            }
        } finally {
            // Closing in finally frees the cursor even if a read throws mid-loop. In that case the
            // exception propagates, and the rows built so far are lost with the local list.
            cursor.close();
        }
        return list;
    }

    /**
     * Runs the branch chosen by kind and returns its result. Each branch closes its own cursor in
     * finally, so a failing read or cast reaches the caller as an unchecked exception and leaves
     * no cursor open.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Used only by the kind 3 branch, where it holds the current row's ItemReconocimientoFsId
        // before it is stored.
        String fsId3;
        switch (kind) {
            case 0:
                // Kind 0: the five column indices are looked up by name once, before the loop, and
                // each row is then read by index into a DTEtiqueta.
                Cursor cursor = AppUtils.queryCursor((LocalDatabase) ((TagDao) source).database, statement, false);
                try {
                    int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "EtiquetaId");
                    int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "EtiquetaNombre");
                    int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "EtiquetaColor");
                    int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "EtiquetaFSId");
                    int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "EtiquetaEstado");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        DTEtiqueta dTEtiqueta = new DTEtiqueta();
                        dTEtiqueta.setEtiquetaId(cursor.getInt(columnIndexOrThrow));
                        // Text columns keep SQL NULL as Java null through the isNull check. The id
                        // and state columns are read with getInt without such a check.
                        dTEtiqueta.setEtiquetaNombre(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                        dTEtiqueta.setEtiquetaColor(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                        dTEtiqueta.setEtiquetaFSId(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                        dTEtiqueta.setEtiquetaEstado(cursor.getInt(columnIndexOrThrow5));
                        arrayList.add(dTEtiqueta);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                // Kind 1: the Session fields get the group columns under other names.
                // GroupMessageDate goes to startTime, GroupResume to name, GroupMessageFSId to
                // label and GroupMessageLastUpdate to endTime.
                Cursor cursor2 = AppUtils.queryCursor((LocalDatabase) ((MessageGroupDao) source).database, statement, false);
                try {
                    int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor2, "GroupMessageId");
                    int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor2, "GroupMessageDate");
                    int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor2, "GroupResume");
                    int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor2, "GroupMessageFSId");
                    int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor2, "GroupMessageLastUpdate");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        Session group = new Session();
                        group.id = cursor2.getInt(columnIndexOrThrow6);
                        group.startTime = FileExportUtils.longToDate(cursor2.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow7)));
                        group.name = cursor2.isNull(columnIndexOrThrow8) ? null : cursor2.getString(columnIndexOrThrow8);
                        group.label = cursor2.isNull(columnIndexOrThrow9) ? null : cursor2.getString(columnIndexOrThrow9);
                        group.endTime = FileExportUtils.longToDate(cursor2.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow10)));
                        arrayList2.add(group);
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                }
            case 2:
                // Kind 2: BudgetItem columns are read by position 0 to 18, so the query's SELECT
                // order must match these indices.
                Cursor cursor3 = AppUtils.queryCursor((LocalDatabase) ((BudgetItemQueryDao) source).database, statement, false);
                try {
                    ArrayList arrayList3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        BudgetItem budgetItem = new BudgetItem();
                        budgetItem.id = cursor3.getInt(0);
                        budgetItem.budgetId = cursor3.getInt(1);
                        // groupId and subcategoryId are boxed Integers, so a NULL column stays
                        // null instead of becoming 0.
                        budgetItem.groupId = cursor3.isNull(2) ? null : Integer.valueOf(cursor3.getInt(2));
                        budgetItem.subcategoryId = cursor3.isNull(3) ? null : Integer.valueOf(cursor3.getInt(3));
                        budgetItem.name = cursor3.isNull(4) ? null : cursor3.getString(4);
                        budgetItem.color = cursor3.isNull(5) ? null : cursor3.getString(5);
                        budgetItem.icon = cursor3.isNull(6) ? null : cursor3.getString(6);
                        budgetItem.fsId = cursor3.isNull(7) ? null : cursor3.getString(7);
                        cursor3.getInt(8);
                        budgetItem.note = cursor3.isNull(9) ? null : cursor3.getString(9);
                        budgetItem.reference = cursor3.isNull(10) ? null : cursor3.getString(10);
                        budgetItem.type = cursor3.isNull(11) ? null : cursor3.getString(11);
                        budgetItem.periodicity = cursor3.isNull(12) ? null : cursor3.getString(12);
                        budgetItem.startDate = FileExportUtils.longToDate(cursor3.isNull(13) ? null : Long.valueOf(cursor3.getLong(13)));
                        budgetItem.endDate = FileExportUtils.longToDate(cursor3.isNull(14) ? null : Long.valueOf(cursor3.getLong(14)));
                        budgetItem.owner = cursor3.isNull(15) ? null : cursor3.getString(15);
                        budgetItem.extra = cursor3.isNull(16) ? null : cursor3.getString(16);
                        // Flags are stored as integers. 0 gives false; 1, or any other non-zero
                        // value, gives true.
                        budgetItem.active = cursor3.getInt(17) != 0;
                        budgetItem.enabled = cursor3.getInt(18) != 0;
                        arrayList3.add(budgetItem);
                    }
                    return arrayList3;
                } finally {
                    cursor3.close();
                }
            case 3:
                // Kind 3: each item row is joined with its recognition and movement columns, and
                // all 21 columns are found by name before the loop.
                Cursor cursor4 = AppUtils.queryCursor(((ReconocimientoItemDao) source).database, statement, false);
                try {
                    int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemId");
                    int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemFSId");
                    int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemReconocimientoId");
                    int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemMovimientoId");
                    int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemTexto");
                    int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxTop");
                    int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxBottom");
                    int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxLeft");
                    int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxRight");
                    int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemPrecio");
                    int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxPrecioTop");
                    int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxPrecioBottom");
                    int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxPrecioLeft");
                    int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemBoxPrecioRight");
                    int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemReconocimientoFSId");
                    int columnIndexOrThrow26 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemReconocimientoSubcategoriaId");
                    int columnIndexOrThrow27 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemReconocimientoDate");
                    int columnIndexOrThrow28 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "MovimientoImporte");
                    int columnIndexOrThrow29 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "MovimientoNombre");
                    int columnIndexOrThrow30 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "MovimientoFecha");
                    int columnIndexOrThrow31 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor4, "ItemTempProductoOPrecio");
                    ArrayList arrayList4 = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        LegacyTransaction legacyTransaction = new LegacyTransaction();
                        legacyTransaction.id = cursor4.getInt(columnIndexOrThrow11);
                        legacyTransaction.fsId = cursor4.isNull(columnIndexOrThrow12) ? null : cursor4.getString(columnIndexOrThrow12);
                        // Boxed Integers keep a NULL reconocimiento or movimiento id as null.
                        legacyTransaction.reconocimientoId = cursor4.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow13));
                        legacyTransaction.movimientoId = cursor4.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow14));
                        legacyTransaction.texto = cursor4.isNull(columnIndexOrThrow15) ? null : cursor4.getString(columnIndexOrThrow15);
                        // The eight box coordinates are read as plain ints with no null check.
                        legacyTransaction.boxTop = cursor4.getInt(columnIndexOrThrow16);
                        legacyTransaction.boxBottom = cursor4.getInt(columnIndexOrThrow17);
                        legacyTransaction.boxLeft = cursor4.getInt(columnIndexOrThrow18);
                        legacyTransaction.boxRight = cursor4.getInt(columnIndexOrThrow19);
                        legacyTransaction.precio = cursor4.isNull(columnIndexOrThrow20) ? null : cursor4.getString(columnIndexOrThrow20);
                        legacyTransaction.boxPrecioTop = cursor4.getInt(columnIndexOrThrow21);
                        legacyTransaction.boxPrecioBottom = cursor4.getInt(columnIndexOrThrow22);
                        legacyTransaction.boxPrecioLeft = cursor4.getInt(columnIndexOrThrow23);
                        legacyTransaction.boxPrecioRight = cursor4.getInt(columnIndexOrThrow24);
                        if (cursor4.isNull(columnIndexOrThrow25)) {
                            fsId3 = null;
                        } else {
                            fsId3 = cursor4.getString(columnIndexOrThrow25);
                        }
                        legacyTransaction.reconocimientoFsId = fsId3;
                        legacyTransaction.subcategoriaId = cursor4.isNull(columnIndexOrThrow26) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow26));
                        legacyTransaction.reconocimientoDate = FileExportUtils.longToDate(cursor4.isNull(columnIndexOrThrow27) ? null : Long.valueOf(cursor4.getLong(columnIndexOrThrow27)));
                        legacyTransaction.importe = FileExportUtils.toBigDecimal(cursor4.isNull(columnIndexOrThrow28) ? null : cursor4.getString(columnIndexOrThrow28));
                        legacyTransaction.nombre = cursor4.isNull(columnIndexOrThrow29) ? null : cursor4.getString(columnIndexOrThrow29);
                        legacyTransaction.fecha = FileExportUtils.longToDate(cursor4.isNull(columnIndexOrThrow30) ? null : Long.valueOf(cursor4.getLong(columnIndexOrThrow30)));
                        // ItemTempProductoOPrecio is stored as an integer: 0 gives false, any
                        // non-zero value gives true.
                        legacyTransaction.productoOPrecio = cursor4.getInt(columnIndexOrThrow31) != 0;
                        // The receipt editor (TransactionBatch.computeTotals, parseAmount) reads the row
                        // under these names: text, price, stored subcategory, date, linked movement.
                        legacyTransaction.lineText = legacyTransaction.texto;
                        legacyTransaction.amountText = legacyTransaction.precio;
                        // Unboxing with a null guard: a NULL ItemReconocimientoSubcategoriaId
                        // gives 0, and a stored 12 gives 12. The next line treats reconocimientoId
                        // the same way for recognitionId.
                        legacyTransaction.suggestedSubCategoryId = legacyTransaction.subcategoriaId == null ? 0 : legacyTransaction.subcategoriaId;
                        legacyTransaction.recognitionId = legacyTransaction.reconocimientoId == null ? 0 : legacyTransaction.reconocimientoId;
                        legacyTransaction.date = legacyTransaction.reconocimientoDate;
                        legacyTransaction.movementAmount = legacyTransaction.importe;
                        legacyTransaction.movementDescription = legacyTransaction.nombre;
                        arrayList4.add(legacyTransaction);
                    }
                    return arrayList4;
                } finally {
                    cursor4.close();
                }
            case 4:
                // Kind 4: queries the BudgetTaskHelper's primary database and reads the columns by
                // position 0 to 14, so the SELECT order must match.
                Cursor cursor5 = AppUtils.queryCursor((LocalDatabase) ((BudgetTaskHelper) source).primary, statement, false);
                try {
                    ArrayList arrayList5 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        LegacyTransaction legacyTransaction2 = new LegacyTransaction();
                        legacyTransaction2.id = cursor5.getInt(0);
                        legacyTransaction2.reconocimientoId = cursor5.isNull(1) ? null : Integer.valueOf(cursor5.getInt(1));
                        legacyTransaction2.texto = cursor5.isNull(2) ? null : cursor5.getString(2);
                        // Column 3 is an integer flag: 0 gives false, any non-zero value gives
                        // true.
                        legacyTransaction2.productoOPrecio = cursor5.getInt(3) != 0;
                        legacyTransaction2.boxTop = cursor5.getInt(4);
                        legacyTransaction2.boxBottom = cursor5.getInt(5);
                        legacyTransaction2.boxLeft = cursor5.getInt(6);
                        legacyTransaction2.boxRight = cursor5.getInt(7);
                        if (!cursor5.isNull(8)) {
                            cursor5.getInt(8);
                        }
                        // Column 9 is boxed so a NULL subcategory stays null.
                        legacyTransaction2.subcategoriaId = cursor5.isNull(9) ? null : Integer.valueOf(cursor5.getInt(9));
                        legacyTransaction2.boxPrecioTop = cursor5.getInt(10);
                        legacyTransaction2.boxPrecioBottom = cursor5.getInt(11);
                        legacyTransaction2.boxPrecioLeft = cursor5.getInt(12);
                        legacyTransaction2.boxPrecioRight = cursor5.getInt(13);
                        legacyTransaction2.reconocimientoDate = FileExportUtils.longToDate(cursor5.isNull(14) ? null : Long.valueOf(cursor5.getLong(14)));
                        arrayList5.add(legacyTransaction2);
                    }
                    return arrayList5;
                } finally {
                    cursor5.close();
                }
            case 5:
                // Kind 5: reads at most one row, and result stays null unless the cursor has a
                // first row.
                Cursor cursor6 = AppUtils.queryCursor(((TipoCambioDao) source).database, statement, false);
                Object result = null;
                try {
                    int columnIndexOrThrow32 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "TipoCambioId");
                    int columnIndexOrThrow33 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "TipoCambioFSId");
                    int columnIndexOrThrow34 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "CuentaIdOrigen");
                    int columnIndexOrThrow35 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "CuentaIdDestino");
                    int columnIndexOrThrow36 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "TipoCambioImp");
                    int columnIndexOrThrow37 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "TipoCambioOperacion");
                    int columnIndexOrThrow38 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "TipoCambioEstado");
                    int columnIndexOrThrow39 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "CuentaOrigenFSId");
                    int columnIndexOrThrow40 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "CuentaDestinoFSId");
                    int columnIndexOrThrow41 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "MonedaIdOrigen");
                    int columnIndexOrThrow42 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor6, "MonedaIdDestino");
                    // moveToFirst returns false on an empty cursor, so the branch returns null.
                    // Rows after the first are never read.
                    if (cursor6.moveToFirst()) {
                        AccountBalance accountBalance = new AccountBalance();
                        accountBalance.id = cursor6.getInt(columnIndexOrThrow32);
                        accountBalance.fsId = cursor6.isNull(columnIndexOrThrow33) ? null : cursor6.getString(columnIndexOrThrow33);
                        accountBalance.accountIdOrigin = cursor6.getInt(columnIndexOrThrow34);
                        accountBalance.accountIdDestination = cursor6.getInt(columnIndexOrThrow35);
                        accountBalance.amount = FileExportUtils.toBigDecimal(cursor6.isNull(columnIndexOrThrow36) ? null : cursor6.getString(columnIndexOrThrow36));
                        accountBalance.operation = cursor6.getInt(columnIndexOrThrow37);
                        accountBalance.status = cursor6.getInt(columnIndexOrThrow38);
                        accountBalance.accountFsIdOrigin = cursor6.isNull(columnIndexOrThrow39) ? null : cursor6.getString(columnIndexOrThrow39);
                        accountBalance.accountFsIdDestination = cursor6.isNull(columnIndexOrThrow40) ? null : cursor6.getString(columnIndexOrThrow40);
                        cursor6.getInt(columnIndexOrThrow41);
                        cursor6.getInt(columnIndexOrThrow42);
                        result = accountBalance;
                    }
                    return result;
                } finally {
                    cursor6.close();
                }
            case 6:
                // Kind 6 reuses the positional Budget mapping in mapRows, which closes its own
                // cursor.
                return mapRows();
            default:
                // Default branch: any kind outside 0 to 6, for example 7 or -1, is treated as an
                // Import query and casts source to ImportDaos.
                Cursor cursor7 = AppUtils.queryCursor(((ImportDaos) source).database, statement, false);
                try {
                    int columnIndexOrThrow43 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "ImportId");
                    int columnIndexOrThrow44 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "ImportFecha");
                    int columnIndexOrThrow45 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "CuentasCount");
                    int columnIndexOrThrow46 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "MovimientosCount");
                    int columnIndexOrThrow47 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "CategoriasCount");
                    int columnIndexOrThrow48 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "SubcategoriasCount");
                    int columnIndexOrThrow49 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor7, "EtiquetasCount");
                    ArrayList arrayList6 = new ArrayList(cursor7.getCount());
                    while (cursor7.moveToNext()) {
                        Import importEntry = new Import();
                        importEntry.id = cursor7.getInt(columnIndexOrThrow43);
                        // ImportFecha is read as a long and converted by longToDate. A NULL is
                        // passed through as null.
                        importEntry.date = FileExportUtils.longToDate(cursor7.isNull(columnIndexOrThrow44) ? null : Long.valueOf(cursor7.getLong(columnIndexOrThrow44)));
                        // Each count column is read with getInt into the matching Import counter.
                        importEntry.accountsCount = cursor7.getInt(columnIndexOrThrow45);
                        importEntry.movementsCount = cursor7.getInt(columnIndexOrThrow46);
                        importEntry.categoriesCount = cursor7.getInt(columnIndexOrThrow47);
                        importEntry.subcategoriesCount = cursor7.getInt(columnIndexOrThrow48);
                        importEntry.tagsCount = cursor7.getInt(columnIndexOrThrow49);
                        arrayList6.add(importEntry);
                    }
                    return arrayList6;
                } finally {
                    cursor7.close();
                }
        }
    }

    /**
     * Releases the statement when the garbage collector finalizes the task. Until then the query
     * stays bound, so it can be run by repeated call() invocations. Every kind takes the same
     * action.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                statement.release();
                return;
            case 1:
                statement.release();
                return;
            case 2:
                statement.release();
                return;
            case 3:
                statement.release();
                return;
            case 4:
                statement.release();
                return;
            case 5:
                statement.release();
                return;
            case 6:
                statement.release();
                return;
            default:
                statement.release();
                return;
        }
    }
}
