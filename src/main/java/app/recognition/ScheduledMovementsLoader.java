/*
 * Runs a Room query against the database of the scheduled-movement DAO and turns each result row
 * into a Recurrence, returning them as an ArrayList from call(). The constructor stores the DAO,
 * the query and an int kind. call() uses kind to pick loadScheduledMovements (kind 0) or an inline
 * copy of the same mapping (any other kind), and finalize() releases the query. Each load opens a
 * cursor, resolves all 51 column indexes by name and walks the rows once, turning nullable columns
 * into null. It closes the cursor in a finally block. The query is released only in finalize(), so
 * call() can run it again and again while the loader is reachable.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import app.query.RoomSqlQuery;
import finance.Recurrence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implemented as a raw Callable, so call() is typed as Object; what comes back is an ArrayList
 * whose elements are Recurrence instances, and the caller has to cast it.
 */
public final class ScheduledMovementsLoader implements Callable {
    /**
     * Selects the branch in both call() and finalize(). 0 routes to loadScheduledMovements and
     * every other value to the default case of call(). It is final, so the choice is fixed at
     * construction.
     */
    public final int kind;
    /**
     * Only its database field is used, as the target handed to AppUtils.queryCursor on every load.
     */
    public final MovimientoProgramadoDao database;
    /**
     * Prepared query executed on each load. It is released only in finalize(), not after each
     * load, so repeated call() invocations reuse the same query object.
     */
    public final RoomSqlQuery query;

    /**
     * Parameters come in a different order from the fields: the DAO, then the query, then the kind
     * selector i. Nothing is read or executed here; the query first runs when call() is invoked.
     */
    public ScheduledMovementsLoader(MovimientoProgramadoDao movimientoProgramadoDao, RoomSqlQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.database = movimientoProgramadoDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Returns an empty list, not null, when the query yields no rows. Every call opens a new
     * cursor, so the list reflects the database at that moment rather than any earlier load.
     */
    private List loadScheduledMovements() {
        // The cursor is opened before the try, so if queryCursor itself throws there is nothing to
        // close; once it returns, the finally below is responsible for closing it.
        Cursor cursorQueryCursor = AppUtils.queryCursor(this.database.database, this.query, false);
        try {
            // All indexes are resolved once, by column name rather than position, so the per-row
            // reads below are plain int lookups and a reordered SELECT still maps correctly. These
            // lookups sit inside the try, so an exception from any of them still leads to the
            // cursor being closed.
            int l2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoId");
            int l3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoNombre");
            int l4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDescripcion");
            int l5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoImporte");
            int l6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSigno");
            int l7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMoneda");
            int l8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaCreacion");
            int l9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaId");
            int l10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaId");
            int l11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFrecuencia");
            int l12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoAnio");
            int l13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMes");
            int l14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDia");
            int l15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDiaSemana");
            int l16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFecha");
            int l17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFin");
            int l18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoAnioFin");
            int l19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMesFin");
            int l20 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDiaFin");
            int l21 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCantRep");
            int l22 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoHabilitado");
            int l23 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaHabilitado");
            int l24 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoId");
            int l25 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfOrigenImporte");
            int l26 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfDestinoImporte");
            int l27 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfTipoCambioImp");
            int l28 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfTipoCambioOperacion");
            int l29 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFSId");
            int l30 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoEstado");
            int l31 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaUltimoMov");
            int l32 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoPendiente");
            int l33 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaNombre");
            int l34 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int l35 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaFSId");
            int l36 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaNombre");
            int l37 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaDescripcion");
            int l38 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaIcono");
            int l39 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaColor");
            int l40 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaColorLight");
            int l41 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaId");
            int l42 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaNombre");
            int l43 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaDescripcion");
            int l44 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaIcono");
            int l45 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaColor");
            int l46 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaColorLight");
            int l47 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int l48 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaSigno");
            int l49 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaTipo");
            int l50 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaMonedaId");
            int l51 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoMonedaId");
            int l52 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoMonedaSimbolo");
            // Pre-sizes the list to the row count; for example, a 12-row result gets a backing
            // array of 12 and never regrows while rows are added.
            ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
            // A freshly returned cursor sits before the first row, so the first moveToNext() lands
            // on row 0. It returns false after the last row, or at once for an empty result, which
            // ends the loop with the list still empty.
            while (cursorQueryCursor.moveToNext()) {
                // A new Recurrence is built for each row and none is reused, so each list element
                // is an independent object.
                Recurrence movimientoProgramado = new Recurrence();
                movimientoProgramado.id = cursorQueryCursor.getInt(l2);
                // Text columns are guarded by isNull, so a SQL NULL is stored as Java null
                // explicitly rather than depending on what getString returns for it.
                movimientoProgramado.name = cursorQueryCursor.isNull(l3) ? null : cursorQueryCursor.getString(l3);
                movimientoProgramado.description = cursorQueryCursor.isNull(l4) ? null : cursorQueryCursor.getString(l4);
                // Amounts are read as text and handed to FileExportUtils.toBigDecimal, so the
                // stored digits never pass through a double; a NULL column hands the helper null.
                movimientoProgramado.amount = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(l5) ? null : cursorQueryCursor.getString(l5));
                // Sign and the other plain getInt reads have no isNull check, so these int fields
                // never hold null; whatever getInt returns for a NULL column is stored as it is.
                movimientoProgramado.sign = cursorQueryCursor.getInt(l6);
                movimientoProgramado.currency = cursorQueryCursor.isNull(l7) ? null : cursorQueryCursor.getString(l7);
                // Dates are stored as long values. A NULL column passes null to
                // FileExportUtils.longToDate, and any other value is boxed with Long.valueOf
                // first, so the helper always receives a Long or null.
                movimientoProgramado.creationDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l8) ? null : Long.valueOf(cursorQueryCursor.getLong(l8)));
                movimientoProgramado.accountId = cursorQueryCursor.getInt(l9);
                movimientoProgramado.subCategoryId = cursorQueryCursor.getInt(l10);
                movimientoProgramado.frequency = cursorQueryCursor.getInt(l11);
                movimientoProgramado.year = cursorQueryCursor.getInt(l12);
                movimientoProgramado.month = cursorQueryCursor.getInt(l13);
                movimientoProgramado.day = cursorQueryCursor.getInt(l14);
                movimientoProgramado.dayOfWeek = cursorQueryCursor.getInt(l15);
                movimientoProgramado.date = FileExportUtils.longToDate(cursorQueryCursor.isNull(l16) ? null : Long.valueOf(cursorQueryCursor.getLong(l16)));
                movimientoProgramado.endDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l17) ? null : Long.valueOf(cursorQueryCursor.getLong(l17)));
                movimientoProgramado.endYear = cursorQueryCursor.getInt(l18);
                movimientoProgramado.endMonth = cursorQueryCursor.getInt(l19);
                movimientoProgramado.endDay = cursorQueryCursor.getInt(l20);
                // Repeat count stays nullable: NULL becomes null while a stored 0 becomes Integer
                // 0, so the two cases remain distinguishable on the Recurrence.
                movimientoProgramado.repeatCount = cursorQueryCursor.isNull(l21) ? null : Integer.valueOf(cursorQueryCursor.getInt(l21));
                // The flag is stored as an integer and any non-zero value maps to true; for
                // example, 1 or 2 give true and only 0 gives false.
                movimientoProgramado.enabled = cursorQueryCursor.getInt(l22) != 0;
                // The temporary only splits the expression; the result is the same NULL-to-null
                // date conversion used for creation and end dates.
                Long valueOf9 = cursorQueryCursor.isNull(l23) ? null : Long.valueOf(cursorQueryCursor.getLong(l23));
                movimientoProgramado.enabledDate = FileExportUtils.longToDate(valueOf9);
                // Destination account is nullable, unlike accountId, so a row with no destination
                // account gets null here instead of a number.
                movimientoProgramado.destinationAccountId = cursorQueryCursor.isNull(l24) ? null : Integer.valueOf(cursorQueryCursor.getInt(l24));
                // Origin amount, destination amount and exchange rate follow the same
                // text-to-BigDecimal path as amount, each with its own NULL check.
                String string7 = cursorQueryCursor.isNull(l25) ? null : cursorQueryCursor.getString(l25);
                movimientoProgramado.originAmount = FileExportUtils.toBigDecimal(string7);
                String string8 = cursorQueryCursor.isNull(l26) ? null : cursorQueryCursor.getString(l26);
                movimientoProgramado.destinationAmount = FileExportUtils.toBigDecimal(string8);
                String string9 = cursorQueryCursor.isNull(l27) ? null : cursorQueryCursor.getString(l27);
                movimientoProgramado.exchangeRate = FileExportUtils.toBigDecimal(string9);
                // Exchange operation is read as a plain int, so unlike the transfer values beside
                // it a NULL here does not become null.
                movimientoProgramado.exchangeOperation = cursorQueryCursor.getInt(l28);
                movimientoProgramado.fsId = cursorQueryCursor.isNull(l29) ? null : cursorQueryCursor.getString(l29);
                // Columns below that are read without being stored are only consumed
                cursorQueryCursor.getInt(l30);
                // Last movement date goes through the same long-to-Date conversion as the other
                // dates, so a NULL gives the helper null.
                Long valueOf10 = cursorQueryCursor.isNull(l31) ? null : Long.valueOf(cursorQueryCursor.getLong(l31));
                movimientoProgramado.lastMovementDate = FileExportUtils.longToDate(valueOf10);
                // pending, like enabled, is an integer flag turned into a boolean by comparing it
                // with zero.
                movimientoProgramado.pending = cursorQueryCursor.getInt(l32) != 0;
                // Account, subcategory and category values travel in the same row and are copied
                // onto the same Recurrence next to the movement's own columns.
                movimientoProgramado.accountName = cursorQueryCursor.isNull(l33) ? null : cursorQueryCursor.getString(l33);
                movimientoProgramado.subCategoryIconIsColorful = cursorQueryCursor.getInt(l34) != 0;
                movimientoProgramado.subCategoryFsId = cursorQueryCursor.isNull(l35) ? null : cursorQueryCursor.getString(l35);
                movimientoProgramado.subCategoryName = cursorQueryCursor.isNull(l36) ? null : cursorQueryCursor.getString(l36);
                if (!cursorQueryCursor.isNull(l37)) {
                    cursorQueryCursor.getString(l37);
                }
                // Icon and colour strings stay null when their columns are NULL; no default icon
                // or colour is filled in here.
                movimientoProgramado.subCategoryIcon = cursorQueryCursor.isNull(l38) ? null : cursorQueryCursor.getString(l38);
                movimientoProgramado.subCategoryColor = cursorQueryCursor.isNull(l39) ? null : cursorQueryCursor.getString(l39);
                movimientoProgramado.subCategoryColorLight = cursorQueryCursor.isNull(l40) ? null : cursorQueryCursor.getString(l40);
                cursorQueryCursor.getInt(l41);
                // From the category's text columns only the name is kept; the description, icon
                // and both colours that follow are fetched and dropped.
                movimientoProgramado.categoryName = cursorQueryCursor.isNull(l42) ? null : cursorQueryCursor.getString(l42);
                if (!cursorQueryCursor.isNull(l43)) {
                    cursorQueryCursor.getString(l43);
                }
                if (!cursorQueryCursor.isNull(l44)) {
                    cursorQueryCursor.getString(l44);
                }
                if (!cursorQueryCursor.isNull(l45)) {
                    cursorQueryCursor.getString(l45);
                }
                if (!cursorQueryCursor.isNull(l46)) {
                    cursorQueryCursor.getString(l46);
                }
                cursorQueryCursor.getInt(l47);
                // Category sign and type are plain ints kept in addition to the movement's own
                // sign read earlier.
                movimientoProgramado.categorySign = cursorQueryCursor.getInt(l48);
                movimientoProgramado.categoryType = cursorQueryCursor.getInt(l49);
                // Currency ids for the account and the destination account are read as ints, while
                // the destination currency symbol after them is fetched and discarded.
                movimientoProgramado.accountCurrencyId = cursorQueryCursor.getInt(l50);
                movimientoProgramado.destinationCurrencyId = cursorQueryCursor.getInt(l51);
                if (!cursorQueryCursor.isNull(l52)) {
                    cursorQueryCursor.getString(l52);
                }
                // Rows are appended in cursor order, so the list keeps whatever ordering the query
                // produces.
                arrayList.add(movimientoProgramado);
            }
            // The return happens inside the try, so the finally below still runs and closes the
            // cursor before the list reaches the caller.
            return arrayList;
        } finally {
            // Closing here covers every exit: a normal return, a failed column lookup, or an
            // exception while reading a row, in which case the rows already mapped are lost with
            // the exception.
            cursorQueryCursor.close();
        }
    }

    /**
     * Runs when the collector finalizes the loader, and both kind values make the same release()
     * call. Since this is the only release, the query is held for as long as the loader stays
     * reachable, and when that ends is up to the collector.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }

    /**
     * Performs one complete load per invocation and can be called again for a fresh result. Kind 0
     * delegates to loadScheduledMovements and every other kind runs the inline mapping below.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return loadScheduledMovements();
            default:
                // This branch repeats the steps of the helper with index names shifted by one (l
                // here is l2 there) and opens, maps and closes its own cursor. Any change to the
                // column set or to the Recurrence mapping has to be made in both places to keep
                // the two kinds returning the same data.
                Cursor cursorQueryCursor = AppUtils.queryCursor(this.database.database, this.query, false);
                try {
                    int l = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoId");
                    int l2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoNombre");
                    int l3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDescripcion");
                    int l4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoImporte");
                    int l5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSigno");
                    int l6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMoneda");
                    int l7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaCreacion");
                    int l8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaId");
                    int l9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaId");
                    int l10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFrecuencia");
                    int l11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoAnio");
                    int l12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMes");
                    int l13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDia");
                    int l14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDiaSemana");
                    int l15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFecha");
                    int l16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFin");
                    int l17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoAnioFin");
                    int l18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoMesFin");
                    int l19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoDiaFin");
                    int l20 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCantRep");
                    int l21 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoHabilitado");
                    int l22 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaHabilitado");
                    int l23 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoId");
                    int l24 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfOrigenImporte");
                    int l25 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfDestinoImporte");
                    int l26 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfTipoCambioImp");
                    int l27 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfTipoCambioOperacion");
                    int l28 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFSId");
                    int l29 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoEstado");
                    int l30 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoFechaUltimoMov");
                    int l31 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoPendiente");
                    int l32 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaNombre");
                    int l33 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
                    int l34 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaFSId");
                    int l35 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaNombre");
                    int l36 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaDescripcion");
                    int l37 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaIcono");
                    int l38 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaColor");
                    int l39 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoSubCategoriaColorLight");
                    int l40 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaId");
                    int l41 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaNombre");
                    int l42 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaDescripcion");
                    int l43 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaIcono");
                    int l44 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaColor");
                    int l45 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaColorLight");
                    int l46 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaIconIsColorful");
                    int l47 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaSigno");
                    int l48 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCategoriaTipo");
                    int l49 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovimientoProgramadoCuentaMonedaId");
                    int l50 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoMonedaId");
                    int l51 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursorQueryCursor, "MovProgTransfCuentaDestinoMonedaSimbolo");
                    // Same pre-sizing by row count as the helper; an empty result again gives an
                    // empty list, never null.
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        // These locals hold each nullable text value before it is assigned, giving
                        // the same NULL-to-null result as the ternaries in the helper. They are
                        // declared inside the loop body and assigned on both paths, so no value
                        // carries over from the previous row.
                        String string;
                        String string2;
                        String string3;
                        String string4;
                        String string5;
                        String string6;
                        String string7;
                        Recurrence movimientoProgramado = new Recurrence();
                        movimientoProgramado.id = cursorQueryCursor.getInt(l);
                        movimientoProgramado.name = cursorQueryCursor.isNull(l2) ? null : cursorQueryCursor.getString(l2);
                        movimientoProgramado.description = cursorQueryCursor.isNull(l3) ? null : cursorQueryCursor.getString(l3);
                        movimientoProgramado.amount = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(l4) ? null : cursorQueryCursor.getString(l4));
                        movimientoProgramado.sign = cursorQueryCursor.getInt(l5);
                        movimientoProgramado.currency = cursorQueryCursor.isNull(l6) ? null : cursorQueryCursor.getString(l6);
                        movimientoProgramado.creationDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l7) ? null : Long.valueOf(cursorQueryCursor.getLong(l7)));
                        movimientoProgramado.accountId = cursorQueryCursor.getInt(l8);
                        movimientoProgramado.subCategoryId = cursorQueryCursor.getInt(l9);
                        movimientoProgramado.frequency = cursorQueryCursor.getInt(l10);
                        movimientoProgramado.year = cursorQueryCursor.getInt(l11);
                        movimientoProgramado.month = cursorQueryCursor.getInt(l12);
                        movimientoProgramado.day = cursorQueryCursor.getInt(l13);
                        movimientoProgramado.dayOfWeek = cursorQueryCursor.getInt(l14);
                        movimientoProgramado.date = FileExportUtils.longToDate(cursorQueryCursor.isNull(l15) ? null : Long.valueOf(cursorQueryCursor.getLong(l15)));
                        movimientoProgramado.endDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l16) ? null : Long.valueOf(cursorQueryCursor.getLong(l16)));
                        movimientoProgramado.endYear = cursorQueryCursor.getInt(l17);
                        movimientoProgramado.endMonth = cursorQueryCursor.getInt(l18);
                        movimientoProgramado.endDay = cursorQueryCursor.getInt(l19);
                        movimientoProgramado.repeatCount = cursorQueryCursor.isNull(l20) ? null : Integer.valueOf(cursorQueryCursor.getInt(l20));
                        // Same non-zero test as the helper: a stored 1 gives true and 0 gives
                        // false.
                        boolean z = cursorQueryCursor.getInt(l21) != 0;
                        movimientoProgramado.enabled = z;
                        movimientoProgramado.enabledDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l22) ? null : Long.valueOf(cursorQueryCursor.getLong(l22)));
                        movimientoProgramado.destinationAccountId = cursorQueryCursor.isNull(l23) ? null : Integer.valueOf(cursorQueryCursor.getInt(l23));
                        // Origin, destination and exchange values are staged through string,
                        // string2 and string3 before the BigDecimal conversion, matching string7
                        // to string9 in the helper.
                        if (cursorQueryCursor.isNull(l24)) {
                            string = null;
                        } else {
                            string = cursorQueryCursor.getString(l24);
                        }
                        movimientoProgramado.originAmount = FileExportUtils.toBigDecimal(string);
                        if (cursorQueryCursor.isNull(l25)) {
                            string2 = null;
                        } else {
                            string2 = cursorQueryCursor.getString(l25);
                        }
                        movimientoProgramado.destinationAmount = FileExportUtils.toBigDecimal(string2);
                        if (cursorQueryCursor.isNull(l26)) {
                            string3 = null;
                        } else {
                            string3 = cursorQueryCursor.getString(l26);
                        }
                        movimientoProgramado.exchangeRate = FileExportUtils.toBigDecimal(string3);
                        movimientoProgramado.exchangeOperation = cursorQueryCursor.getInt(l27);
                        if (cursorQueryCursor.isNull(l28)) {
                            string4 = null;
                        } else {
                            string4 = cursorQueryCursor.getString(l28);
                        }
                        movimientoProgramado.fsId = string4;
                        // The status column is read and discarded exactly as in the helper, and so
                        // is the category id further down.
                        cursorQueryCursor.getInt(l29);
                        movimientoProgramado.lastMovementDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(l30) ? null : Long.valueOf(cursorQueryCursor.getLong(l30)));
                        movimientoProgramado.pending = cursorQueryCursor.getInt(l31) != 0;
                        if (cursorQueryCursor.isNull(l32)) {
                            string5 = null;
                        } else {
                            string5 = cursorQueryCursor.getString(l32);
                        }
                        movimientoProgramado.accountName = string5;
                        movimientoProgramado.subCategoryIconIsColorful = cursorQueryCursor.getInt(l33) != 0;
                        if (cursorQueryCursor.isNull(l34)) {
                            string6 = null;
                        } else {
                            string6 = cursorQueryCursor.getString(l34);
                        }
                        movimientoProgramado.subCategoryFsId = string6;
                        if (cursorQueryCursor.isNull(l35)) {
                            string7 = null;
                        } else {
                            string7 = cursorQueryCursor.getString(l35);
                        }
                        movimientoProgramado.subCategoryName = string7;
                        // The discarded reads here match the helper one for one: subcategory
                        // description, category description, icon, both colours, the category
                        // colourful flag and the destination currency symbol.
                        if (!cursorQueryCursor.isNull(l36)) {
                            cursorQueryCursor.getString(l36);
                        }
                        movimientoProgramado.subCategoryIcon = cursorQueryCursor.isNull(l37) ? null : cursorQueryCursor.getString(l37);
                        movimientoProgramado.subCategoryColor = cursorQueryCursor.isNull(l38) ? null : cursorQueryCursor.getString(l38);
                        movimientoProgramado.subCategoryColorLight = cursorQueryCursor.isNull(l39) ? null : cursorQueryCursor.getString(l39);
                        cursorQueryCursor.getInt(l40);
                        movimientoProgramado.categoryName = cursorQueryCursor.isNull(l41) ? null : cursorQueryCursor.getString(l41);
                        if (!cursorQueryCursor.isNull(l42)) {
                            cursorQueryCursor.getString(l42);
                        }
                        if (!cursorQueryCursor.isNull(l43)) {
                            cursorQueryCursor.getString(l43);
                        }
                        if (!cursorQueryCursor.isNull(l44)) {
                            cursorQueryCursor.getString(l44);
                        }
                        if (!cursorQueryCursor.isNull(l45)) {
                            cursorQueryCursor.getString(l45);
                        }
                        cursorQueryCursor.getInt(l46);
                        // Category sign and type, then both currency ids, land on the same
                        // Recurrence fields as in the helper.
                        movimientoProgramado.categorySign = cursorQueryCursor.getInt(l47);
                        movimientoProgramado.categoryType = cursorQueryCursor.getInt(l48);
                        movimientoProgramado.accountCurrencyId = cursorQueryCursor.getInt(l49);
                        movimientoProgramado.destinationCurrencyId = cursorQueryCursor.getInt(l50);
                        if (!cursorQueryCursor.isNull(l51)) {
                            cursorQueryCursor.getString(l51);
                        }
                        // Appended in cursor order, the same as in the helper.
                        arrayList.add(movimientoProgramado);
                    }
                    // Returned from inside the try, so the finally below closes the cursor before
                    // the caller gets the list.
                    return arrayList;
                } finally {
                    // Every exit from this branch, normal or exceptional, passes through this
                    // close, just as the helper's loads do.
                    cursorQueryCursor.close();
                }
        }
    }
}
