/*
 * Reads and writes rows of the MovimientoProgramadoExclusion table through one shared __db handle.
 * Each read method builds a query, opens a cursor, looks up the same 15 columns by name and copies
 * every row into a ScheduledMovementSnapshot (getAll uses CsvRow instead). The cursor is closed
 * and the query released in a finally block. Each write method goes through an adapter or a pooled
 * MutationStatement, wrapped in the same c(), n(), j() sequence on __db: n() runs only when the
 * write returns normally, and j() runs on every path. Every query and write method calls b() on
 * __db before doing anything else.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import util.StringUtils;
import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;
import finance.CsvRow;

import java.util.ArrayList;
import java.util.Date;

public final class ExclusionDao {
    /**
     * The one handle shared by this DAO and by every adapter and statement the constructor
     * creates, so all of them work against the same database object.
     */
    public final H0.p_2 __db;
    public final MutationStatement statementKind23;
    /**
     * Built with kind 20; only insert uses it.
     */
    public final AccountInsertAdapter insertAdapter;
    /**
     * Built with kind 22; update() hands its whole snapshot to this adapter's handle method.
     */
    public final AccountDeleteAdapter updateAdapter;

    public final MutationStatement statementKind27;
    /**
     * Built with kind 24; deleteById takes its statement from here and gives it back here.
     */
    public final MutationStatement deleteStatement;
    /**
     * Built with kind 25; updateById takes its statement from here and gives it back here.
     */
    public final MutationStatement updateStatement;
    public final MutationStatement statementKind26;

    /**
     * Creates every adapter and statement up front, each tied to __db and told apart only by its
     * integer kind (20 to 27). Nothing is run against the database here.
     */
    public ExclusionDao(final H0.p_2 __db) {
        this.__db = __db;
        this.insertAdapter = new AccountInsertAdapter(__db, 20);
        // the adapter of kind 21 is created but not kept
        new AccountDeleteAdapter(__db, 21);
        this.updateAdapter = new AccountDeleteAdapter(__db, 22);
        this.statementKind23 = new MutationStatement(__db, 23);
        this.deleteStatement = new MutationStatement(__db, 24);
        this.updateStatement = new MutationStatement(__db, 25);
        this.statementKind26 = new MutationStatement(__db, 26);
        this.statementKind27 = new MutationStatement(__db, 27);
    }

    /**
     * Returns the snapshot for one ExclusionId, or null when no row matches. Only the first row of
     * the cursor is read.
     */
    public final ScheduledMovementSnapshot getById(final int id) {
        final H0.r query = H0.r.r(1, "SELECT * FROM MovimientoProgramadoExclusion WHERE ExclusionId = ?");
        query.v(1, id);
        this.__db.b();
        final Cursor cursor = AppUtils.queryCursor(this.__db, query, false);
        ScheduledMovementSnapshot snapshot;
        try {
            // Indexes are looked up by name once, before any row is read, so the table's column
            // order does not matter. Because the lookups sit inside the try, the cursor is still
            // closed if one of them throws.
            final int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionId");
            final int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionFSId");
            final int movimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionMovimientoProgramadoId");
            final int dateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDate");
            final int accionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionAccion");
            final int estadoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionEstado");
            final int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionImporte");
            final int subcategoriaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionSubcategoriaId");
            final int cuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionCuentaId");
            final int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDescripcion");
            final int destinoCuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfCuentaDestinoId");
            final int destinoImporteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfImporteDestino");
            final int tipoCambioImpIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioImp");
            final int tipoCambioOperacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioOperacion");
            final int horaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionHora");
            // Stays null unless moveToFirst finds a row, which is how an unknown id ends up as a
            // null return.
            snapshot = null;
            if (cursor.moveToFirst()) {
                snapshot = new ScheduledMovementSnapshot();
                snapshot.id = cursor.getInt(idIndex);
                // Nullable columns are checked with isNull first, so SQL NULL becomes Java null
                // rather than a default value from getString or getInt.
                snapshot.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                snapshot.progMovId = cursor.getInt(movimientoIndex);
                // Dates are read with getLong and handed to longToDate. A NULL column passes null
                // instead of a long.
                snapshot.date = FileExportUtils.longToDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex)));
                snapshot.accion = cursor.getInt(accionIndex);
                snapshot.estado = cursor.getInt(estadoIndex);
                // Amounts are read as text with getString, not as a floating-point number, and
                // then handed to toBigDecimal.
                snapshot.importe = FileExportUtils.toBigDecimal(cursor.isNull(importeIndex) ? null : cursor.getString(importeIndex));
                snapshot.subcategoriaId = cursor.isNull(subcategoriaIndex) ? null : Integer.valueOf(cursor.getInt(subcategoriaIndex));
                snapshot.cuentaId = cursor.isNull(cuentaIndex) ? null : Integer.valueOf(cursor.getInt(cuentaIndex));
                snapshot.descripcion = cursor.isNull(descripcionIndex) ? null : cursor.getString(descripcionIndex);
                snapshot.transfCuentaDestinoId = cursor.isNull(destinoCuentaIndex) ? null : Integer.valueOf(cursor.getInt(destinoCuentaIndex));
                snapshot.transfImporteDestino = FileExportUtils.toBigDecimal(cursor.isNull(destinoImporteIndex) ? null : cursor.getString(destinoImporteIndex));
                snapshot.tipoCambioImp = FileExportUtils.toBigDecimal(cursor.isNull(tipoCambioImpIndex) ? null : cursor.getString(tipoCambioImpIndex));
                // Unlike the boxed Integer fields, this int field and the other int fields (id,
                // progMovId, accion, estado) are read with getInt and no isNull check.
                snapshot.tipoCambioOperacion = cursor.getInt(tipoCambioOperacionIndex);
                snapshot.hora = FileExportUtils.longToDate(cursor.isNull(horaIndex) ? null : Long.valueOf(cursor.getLong(horaIndex)));
            }
        }
        finally {
            // Runs whether the read succeeds or throws, so the cursor is closed and the query
            // released even if a column lookup fails.
            cursor.close();
            query.release();
        }
        return snapshot;
    }

    /**
     * Inserts one snapshot and returns the id that insertAndReturnId reports for the new row.
     */
    public final long insert(final ScheduledMovementSnapshot scheduledMovementSnapshot) {
        this.__db.b();
        this.__db.c();
        try {
            // If the adapter throws, n() is skipped and the finally block still calls j().
            final long id = this.insertAdapter.insertAndReturnId(scheduledMovementSnapshot);
            this.__db.n();
            return id;
        }
        finally {
            // Runs on success and on failure alike, so every c() is matched by a j().
            this.__db.j();
        }
    }

    /**
     * Runs deleteStatement with the given id. Nothing is returned, so a call for an id that does
     * not exist gives no signal.
     */
    public final void deleteById(final int id) {
        this.__db.b();
        // Taken before the outer try. The outer finally then always gives this same statement back
        // to deleteStatement.
        final M0.j_2 statement = this.deleteStatement.a();
        // The int id is widened to long for position 1.
        statement.v(1, (long)id);
        try {
            this.__db.c();
            try {
                // n() follows e() directly, so it runs only when e() returns without throwing.
                statement.e();
                this.__db.n();
            }
            finally {
                this.__db.j();
            }
        }
        finally {
            // Comes after the inner j(), so the statement goes back to deleteStatement only once
            // the c()/j() pair has closed.
            this.deleteStatement.d(statement);
        }
    }

    /**
     * Returns every exclusion row for one scheduled movement on one exact date whose
     * ExclusionAccion is in acciones. For example, acciones {1, 3} gives 4 arguments: the date at
     * position 1, movimientoId at 2, then 1 at 3 and 3 at 4.
     */
    public final ArrayList getByDateAndActions(final int movimientoId, final Date date, final int[] acciones) {
        final StringBuilder builder = StringUtils.newBuilder("SELECT * FROM MovimientoProgramadoExclusion WHERE ExclusionDate = ? AND ExclusionMovimientoProgramadoId = ? AND ExclusionAccion IN (");
        final int count = acciones.length;
        // Adds one placeholder for each action to the open IN list, so the number of placeholders
        // matches the loop below.
        androidx.work.A_2.c(builder, count);
        builder.append(")");
        // Two fixed arguments (date and movement id) plus one for each action.
        final H0.r query = H0.r.r(count + 2, builder.toString());
        final Long timestamp = FileExportUtils.dateToMillis(date);
        // dateToMillis can return null, so that case takes the separate H branch at position 1
        // instead of the long value.
        if (timestamp == null) {
            query.H(1);
        }
        else {
            query.v(1, timestamp);
        }
        query.v(2, (long)movimientoId);
        // Starts at 3 because positions 1 and 2 already hold the date and the movement id. The
        // actions keep the order of the array.
        int argumentIndex = 3;
        for (final int accion : acciones) {
            query.v(argumentIndex, accion);
            argumentIndex++;
        }
        this.__db.b();
        final Cursor cursor = AppUtils.queryCursor(this.__db, query, false);
        ArrayList<ScheduledMovementSnapshot> list;
        try {
            final int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionId");
            final int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionFSId");
            final int movimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionMovimientoProgramadoId");
            final int dateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDate");
            final int accionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionAccion");
            final int estadoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionEstado");
            final int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionImporte");
            final int subcategoriaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionSubcategoriaId");
            final int cuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionCuentaId");
            final int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDescripcion");
            final int destinoCuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfCuentaDestinoId");
            final int destinoImporteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfImporteDestino");
            final int tipoCambioImpIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioImp");
            final int tipoCambioOperacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioOperacion");
            final int horaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionHora");
            // Sized to the cursor's row count so the list does not have to grow while it fills.
            list = new ArrayList<ScheduledMovementSnapshot>(cursor.getCount());
            // A fresh cursor starts before the first row, so moveToNext visits each row once and
            // ends after the last. When there are no rows, the list is returned empty rather than
            // null.
            while (cursor.moveToNext()) {
                final ScheduledMovementSnapshot snapshot = new ScheduledMovementSnapshot();
                snapshot.id = cursor.getInt(idIndex);
                snapshot.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                snapshot.progMovId = cursor.getInt(movimientoIndex);
                snapshot.date = FileExportUtils.longToDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex)));
                snapshot.accion = cursor.getInt(accionIndex);
                snapshot.estado = cursor.getInt(estadoIndex);
                snapshot.importe = FileExportUtils.toBigDecimal(cursor.isNull(importeIndex) ? null : cursor.getString(importeIndex));
                snapshot.subcategoriaId = cursor.isNull(subcategoriaIndex) ? null : Integer.valueOf(cursor.getInt(subcategoriaIndex));
                snapshot.cuentaId = cursor.isNull(cuentaIndex) ? null : Integer.valueOf(cursor.getInt(cuentaIndex));
                snapshot.descripcion = cursor.isNull(descripcionIndex) ? null : cursor.getString(descripcionIndex);
                snapshot.transfCuentaDestinoId = cursor.isNull(destinoCuentaIndex) ? null : Integer.valueOf(cursor.getInt(destinoCuentaIndex));
                snapshot.transfImporteDestino = FileExportUtils.toBigDecimal(cursor.isNull(destinoImporteIndex) ? null : cursor.getString(destinoImporteIndex));
                snapshot.tipoCambioImp = FileExportUtils.toBigDecimal(cursor.isNull(tipoCambioImpIndex) ? null : cursor.getString(tipoCambioImpIndex));
                snapshot.tipoCambioOperacion = cursor.getInt(tipoCambioOperacionIndex);
                snapshot.hora = FileExportUtils.longToDate(cursor.isNull(horaIndex) ? null : Long.valueOf(cursor.getLong(horaIndex)));
                list.add(snapshot);
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns all exclusion rows for one scheduled movement, with no date or action filter. It
     * returns an empty list, never null, when there are none.
     */
    public final ArrayList getByMovimientoProgramadoId(final int movimientoId) {
        final H0.r query = H0.r.r(1, "SELECT * FROM MovimientoProgramadoExclusion WHERE ExclusionMovimientoProgramadoId = ?");
        // The movement id is widened to long for the only placeholder.
        query.v(1, (long)movimientoId);
        this.__db.b();
        final Cursor cursor = AppUtils.queryCursor(this.__db, query, false);
        ArrayList<ScheduledMovementSnapshot> list;
        try {
            final int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionId");
            final int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionFSId");
            final int movimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionMovimientoProgramadoId");
            final int dateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDate");
            final int accionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionAccion");
            final int estadoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionEstado");
            final int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionImporte");
            final int subcategoriaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionSubcategoriaId");
            final int cuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionCuentaId");
            final int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDescripcion");
            final int destinoCuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfCuentaDestinoId");
            final int destinoImporteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfImporteDestino");
            final int tipoCambioImpIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioImp");
            final int tipoCambioOperacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioOperacion");
            final int horaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionHora");
            list = new ArrayList<ScheduledMovementSnapshot>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ScheduledMovementSnapshot snapshot = new ScheduledMovementSnapshot();
                snapshot.id = cursor.getInt(idIndex);
                snapshot.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                snapshot.progMovId = cursor.getInt(movimientoIndex);
                snapshot.date = FileExportUtils.longToDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex)));
                snapshot.accion = cursor.getInt(accionIndex);
                snapshot.estado = cursor.getInt(estadoIndex);
                snapshot.importe = FileExportUtils.toBigDecimal(cursor.isNull(importeIndex) ? null : cursor.getString(importeIndex));
                snapshot.subcategoriaId = cursor.isNull(subcategoriaIndex) ? null : Integer.valueOf(cursor.getInt(subcategoriaIndex));
                snapshot.cuentaId = cursor.isNull(cuentaIndex) ? null : Integer.valueOf(cursor.getInt(cuentaIndex));
                snapshot.descripcion = cursor.isNull(descripcionIndex) ? null : cursor.getString(descripcionIndex);
                snapshot.transfCuentaDestinoId = cursor.isNull(destinoCuentaIndex) ? null : Integer.valueOf(cursor.getInt(destinoCuentaIndex));
                snapshot.transfImporteDestino = FileExportUtils.toBigDecimal(cursor.isNull(destinoImporteIndex) ? null : cursor.getString(destinoImporteIndex));
                snapshot.tipoCambioImp = FileExportUtils.toBigDecimal(cursor.isNull(tipoCambioImpIndex) ? null : cursor.getString(tipoCambioImpIndex));
                snapshot.tipoCambioOperacion = cursor.getInt(tipoCambioOperacionIndex);
                snapshot.hora = FileExportUtils.longToDate(cursor.isNull(horaIndex) ? null : Long.valueOf(cursor.getLong(horaIndex)));
                list.add(snapshot);
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Reads the whole table into CsvRow objects instead of snapshots, using the same 15 columns
     * and the same null handling. There is no ORDER BY, so the row order is whatever the database
     * returns.
     */
    public final ArrayList getAll() {
        // No WHERE clause, so 0 arguments are declared.
        final H0.r query = H0.r.r(0, "SELECT * FROM MovimientoProgramadoExclusion");
        this.__db.b();
        final Cursor cursor = AppUtils.queryCursor(this.__db, query, false);
        ArrayList<CsvRow> list;
        try {
            final int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionId");
            final int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionFSId");
            final int movimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionMovimientoProgramadoId");
            final int dateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDate");
            final int accionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionAccion");
            final int estadoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionEstado");
            final int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionImporte");
            final int subcategoriaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionSubcategoriaId");
            final int cuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionCuentaId");
            final int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionDescripcion");
            final int destinoCuentaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfCuentaDestinoId");
            final int destinoImporteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionTransfImporteDestino");
            final int tipoCambioImpIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioImp");
            final int tipoCambioOperacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TipoCambioOperacion");
            final int horaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ExclusionHora");
            list = new ArrayList<CsvRow>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CsvRow row = new CsvRow();
                row.id = cursor.getInt(idIndex);
                row.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                row.progMovId = cursor.getInt(movimientoIndex);
                row.date = FileExportUtils.longToDate(cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex)));
                row.accion = cursor.getInt(accionIndex);
                row.estado = cursor.getInt(estadoIndex);
                row.importe = FileExportUtils.toBigDecimal(cursor.isNull(importeIndex) ? null : cursor.getString(importeIndex));
                row.subcategoriaId = cursor.isNull(subcategoriaIndex) ? null : Integer.valueOf(cursor.getInt(subcategoriaIndex));
                row.cuentaId = cursor.isNull(cuentaIndex) ? null : Integer.valueOf(cursor.getInt(cuentaIndex));
                row.descripcion = cursor.isNull(descripcionIndex) ? null : cursor.getString(descripcionIndex);
                row.transfCuentaDestinoId = cursor.isNull(destinoCuentaIndex) ? null : Integer.valueOf(cursor.getInt(destinoCuentaIndex));
                row.transfImporteDestino = FileExportUtils.toBigDecimal(cursor.isNull(destinoImporteIndex) ? null : cursor.getString(destinoImporteIndex));
                row.tipoCambioImp = FileExportUtils.toBigDecimal(cursor.isNull(tipoCambioImpIndex) ? null : cursor.getString(tipoCambioImpIndex));
                row.tipoCambioOperacion = cursor.getInt(tipoCambioOperacionIndex);
                row.hora = FileExportUtils.longToDate(cursor.isNull(horaIndex) ? null : Long.valueOf(cursor.getLong(horaIndex)));
                list.add(row);
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Runs updateStatement with a nullable string at position 1 and the id at position 2.
     */
    public final void updateById(final int id, final String value) {
        this.__db.b();
        final M0.j_2 statement = this.updateStatement.a();
        // A null value goes through the separate H call at position 1 rather than through j, the
        // call used for a value that is present.
        if (value == null) {
            statement.H(1);
        }
        else {
            statement.j(1, value);
        }
        // The id always goes to position 2, after the value, whichever branch ran above.
        statement.v(2, (long)id);
        try {
            this.__db.c();
            try {
                statement.e();
                this.__db.n();
            }
            finally {
                this.__db.j();
            }
        }
        finally {
            // Gives the statement back to updateStatement after the c()/j() pair has closed, even
            // if e() threw.
            this.updateStatement.d(statement);
        }
    }

    /**
     * Passes the whole snapshot to updateAdapter inside the c(), n(), j() sequence. n() is skipped
     * if handle throws.
     */
    public final void update(final ScheduledMovementSnapshot scheduledMovementSnapshot) {
        this.__db.b();
        this.__db.c();
        try {
            this.updateAdapter.handle(scheduledMovementSnapshot);
            this.__db.n();
        }
        finally {
            this.__db.j();
        }
    }
}
