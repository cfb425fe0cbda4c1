/*
 * Reads and writes rows of the MovimientoProgramado table through one database object given to the
 * constructor. Each reader builds a parameterized SELECT, binds its arguments, runs it to get a
 * Cursor, maps every row field by field into a Recurrence (or, for tags, an
 * EtiquetaWithMovimiento), then closes the cursor and releases the query in a finally block. The
 * narrow lookups pad their SELECT with literal '' and 0 columns under the alias names that the
 * join queries fill from SubCategoria, Categoria, Cuenta and Moneda, so every mapping block finds
 * the same column names. Writers call b, then c, run the change, call n, and call j in a finally.
 * The statement objects they use are built once in the constructor and reused. observeByAccountId
 * is the one reader that does not run its query itself: it hands the query to a
 * ScheduledMovementsLoader.
 */
package app.recognition;

import android.database.Cursor;

import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;

import java.util.ArrayList;
import java.util.Date;

import app.dates.FileExportUtils;

import finance.Recurrence;

import backup.EtiquetaWithMovimiento;

/**
 * Holds no state besides the final fields set in the constructor, so every method reads and writes
 * through database and the adapter and statement objects created there.
 */
public final class MovimientoProgramadoDao {

    /**
     * Shared by every method. Readers pass it to a.a_2.q together with their query, writers call
     * b, c, n and j on it around each change, and observeByAccountId reaches its e field.
     */
    public final H0.p_2 database;
    /**
     * Used only by insert, whose return value is the long produced by this adapter's i call.
     */
    public final AccountInsertAdapter insertAdapter;
    /**
     * Used only by update, through f. It is built from the same database as deleteAdapter, with 19
     * rather than 20 as the second argument.
     */
    public final AccountDeleteAdapter updateAdapter;
    /**
     * Used only by delete, through f; same type as updateAdapter, so the field chosen decides
     * which of the two objects runs.
     */
    public final AccountDeleteAdapter deleteAdapter;
    /**
     * Used by updateFsIdById, which binds a nullable string at index 1 and the row id at index 2
     * before running it.
     */
    public final MutationStatement updateNameByIdStatement;
    /**
     * Used by deleteById, which binds only the row id, at index 1.
     */
    public final MutationStatement updateEnabledByIdStatement;
    public final MutationStatement updateStatement;
    /**
     * Used by updateLastMovementDate, which binds the date as a millisecond long (or takes the H
     * branch for null) at index 1 and the id at index 2.
     */
    public final MutationStatement updateLastMovementDateStatement;
    /** Deletes the rows of one sync state; the download clears state 1 before it saves. */
    public final app.db.SharedStatement deleteStatement;
    /** Deletes the pending row of one scheduled movement; built once and reused by every call. */
    private final H0.x_2 deletePendingStatement;

    /**
     * Builds every adapter and statement object up front from the one database argument, so later
     * calls reuse these objects instead of creating new ones per call.
     */
    public MovimientoProgramadoDao(H0.p_2 database) {
        this.database = database;
        this.insertAdapter = new AccountInsertAdapter(database, 19);
        this.updateAdapter = new AccountDeleteAdapter(database, 19);
        this.deleteAdapter = new AccountDeleteAdapter(database, 20);
        // The four MutationStatement objects come from the same database and differ only in the
        // integer argument, 19 to 22. Each writer picks its statement by field, so the field a
        // method reads decides which of them it runs.
        this.updateNameByIdStatement = new MutationStatement(database, 19);
        this.updateEnabledByIdStatement = new MutationStatement(database, 20);
        this.updateStatement = new MutationStatement(database, 21);
        this.updateLastMovementDateStatement = new MutationStatement(database, 22);
        // An anonymous subclass supplies its SQL through createQuery. The single ? in that DELETE
        // is bound at index 1 by deleteAll with the estado value.
        this.deleteStatement = new app.db.SharedStatement(database) {
            @Override
            protected String createQuery() {
                // Only rows whose state column equals the bound value are removed; rows in every
                // other state are left in place.
                return "DELETE FROM MovimientoProgramado WHERE MovimientoProgramadoEstado = ?";
            }
        };
        // Same pattern as deleteStatement, but built on H0.x_2, the type that the other writers
        // store their MutationStatement fields in. deleteByMovimientoProgramado binds the
        // scheduled id at index 1.
        this.deletePendingStatement = new H0.x_2(database) {
            @Override
            public String createQuery() {
                // The extra MovimientoPendiente = 1 condition leaves the row in place when that
                // flag is 0, so a call with the id of a row that is not pending deletes nothing.
                return "DELETE FROM MovimientoProgramado WHERE MovimientoProgramadoId = ? AND MovimientoPendiente = 1";
            }
        };
    }

    /**
     * Writes fsId for the row with this id, using the statement held in updateNameByIdStatement
     * inside the same c, n, j bracket that the other single-statement writers use.
     */
    public final void updateFsIdById(int id, String fsId) {
        // A local copy of the shared field; every call in this method goes through this one
        // database object.
        H0.p_2 db = this.database;
        db.b();
        // The statement is taken from tracker.a before either try, so if a throws, neither j nor d
        // runs for it. Once a returns, the outer finally always passes the statement to d.
        H0.x_2 tracker = this.updateNameByIdStatement;
        M0.j_2 statement = tracker.a();
        // A null fsId is routed to H instead of being passed to j; any non-null string, including
        // an empty one, goes to j at index 1.
        if (fsId == null) {
            statement.H(1);
        } else {
            statement.j(1, fsId);
        }
        // Index 1 carries fsId and index 2 carries the id. A statement whose placeholders appeared
        // in the other order would receive the two values swapped.
        statement.v(2, id);
        // c is called inside the outer try, so if c throws, d still runs but j does not, because
        // the inner try was never entered.
        try {
            db.c();
            try {
                // n comes right after e, so an exception from e skips n, while j in the inner
                // finally runs on both paths before d in the outer one.
                statement.e();
                db.n();
            } finally {
                // j runs whether e and n succeed or not, and it runs before d, because the inner
                // finally completes before the outer finally starts.
                db.j();
            }
        } finally {
            // Passing the same statement object back here on every path lets the next call of this
            // method obtain it again through a.
            tracker.d(statement);
        }
    }

    /**
     * Stores date as the Long that FileExportUtils.dateToMillis returns. The readers turn stored
     * longs back into Dates through FileExportUtils.longToDate, so the two helpers form a round
     * trip.
     */
    public final void updateLastMovementDate(int id, Date date) {
        H0.p_2 db = this.database;
        db.b();
        // Takes the statement object from updateLastMovementDateStatement and follows the same
        // acquire, bracket and hand-back order as updateFsIdById.
        H0.x_2 tracker = this.updateLastMovementDateStatement;
        M0.j_2 statement = tracker.a();
        // dateToMillis may return null (the next line checks for it); that case goes to H, and any
        // other result is unboxed and passed to v.
        Long dateMillis = FileExportUtils.dateToMillis(date);
        if (dateMillis == null) {
            statement.H(1);
        } else {
            statement.v(1, dateMillis.longValue());
        }
        // As in updateFsIdById, the row id is bound last, at index 2, after the value being
        // written.
        statement.v(2, id);
        try {
            // Same ordering as the other writers: c inside the outer try, n only after e returns
            // normally, j in the inner finally, d in the outer finally.
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            tracker.d(statement);
        }
    }

    /**
     * Returns the scheduled movements whose subcategory belongs to categoryId. SubCategoria is
     * joined only to filter on SubCategoriaCategoriaId, so a row whose subcategory id has no
     * SubCategoria match is left out by the INNER JOIN.
     */
    public final ArrayList<Recurrence> getByCategoryId(int categoryId) {
        // The first argument to H0.r.r is 1, matching the single ? in the WHERE clause;
        // getByAccountId passes 2 for its two placeholders and getAllEnabled passes 0 for none.
        H0.r query = H0.r.r(1,
                "SELECT mp.*, '' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, s.SubCategoriaCategoriaId as MovimientoProgramadoCategoriaId, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId WHERE s.SubCategoriaCategoriaId = ?");
        // categoryId fills that one placeholder, which compares against s.SubCategoriaCategoriaId
        // rather than any column of MovimientoProgramado.
        query.v(1, categoryId);
        H0.p_2 database = this.database;
        // b is called on the database before the query runs, the same first step the writers take.
        database.b();
        // The Cursor is obtained before the try, so if a.a_2.q throws there is nothing to close.
        // Once it returns, the finally closes it and releases the query on every path, including
        // when the mapping throws.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            // Each int looked up here is used below only as a Cursor column index, so the names
            // must match the columns produced by the SELECT, including the padded aliases.
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            // This query supplies the literal '' under this alias. isNull is false for an empty
            // string, so accountName comes back as "" rather than null for every row.
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaIdAlias = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // getCount only sizes the list up front. The loop adds one Recurrence per row in
            // cursor order, and a query with no match returns an empty list, never null.
            ArrayList<Recurrence> result = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row 0 and the
            // loop ends once it returns false after the last row.
            while (cursor.moveToNext()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                // Text columns go through isNull first, so a SQL NULL becomes a Java null without
                // calling getString.
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                // The amount is read as text and handed to FileExportUtils.toBigDecimal; a NULL
                // column hands it null instead of a string.
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                // Integer columns such as the sign are read with getInt and no isNull check, and
                // feed primitive int fields directly.
                mprog.sign = cursor.getInt(columnSigno);
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                // Date columns hold longs. isNull picks between null and the boxed long, and
                // longToDate turns that into the Date field.
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                // repeatCount is one of two boxed Integer fields here: a NULL column leaves it
                // null, whereas the primitive int fields receive whatever getInt returns.
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                // Any nonzero stored value counts as enabled: 1 or 2 gives true, and only 0 gives
                // false.
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                // The transfer destination is the other nullable integer. A row with NULL in
                // MovProgTransfCuentaDestinoId keeps destinationAccountId null.
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                // The origin amount, destination amount and exchange rate follow the same
                // text-to-BigDecimal path as amount, each passing null for a NULL column.
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                // pending uses the same nonzero rule as enabled, reading the MovimientoPendiente
                // flag that deletePendingStatement also tests.
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                // This SELECT supplies the literal 0 under this alias, so the flag here reflects
                // that literal rather than any value from SubCategoria.
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaIdAlias);
                cursor.getInt(columnCategoriaIsColorful);
                // categoryType and categorySign read the padded literal 0 in this query, even
                // though SubCategoria is joined.
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                // accountCurrencyId and destinationCurrencyId also come from literal 0 aliases
                // here; only the join readers fill them from Moneda.
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // Each mapped row is appended, so the list keeps the cursor's order; the SQL has
                // no ORDER BY.
                result.add(mprog);
            }
            // The list is returned from inside the try, so the finally closes the cursor and
            // releases the query before the caller receives it.
            return result;
        } finally {
            // The cursor is closed before the query is released, and both calls run after the
            // return value is built and also when an exception escapes the loop.
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches a row when accountId is either its origin account or its transfer destination, so
     * one transfer is returned for both of its accounts. With no join, every column beyond the
     * table's own is a padded literal.
     */
    public final ArrayList<Recurrence> getByAccountId(int accountId) {
        // Two placeholders, hence 2 as the first argument; both are bound to the same accountId
        // below.
        H0.r query = H0.r.r(2,
                "SELECT *,'' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado WHERE MovimientoProgramadoCuentaId = ? OR MovProgTransfCuentaDestinoId = ?");
        // Index 1 is compared with MovimientoProgramadoCuentaId.
        query.v(1, accountId);
        // Index 2 is compared with MovProgTransfCuentaDestinoId. A row where both columns equal
        // accountId still appears once, because the OR only tests each row of the single table.
        query.v(2, accountId);
        H0.p_2 database = this.database;
        database.b();
        // As in the other readers, the Cursor is opened before the try, and the finally closes it
        // and releases the query once it exists.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            // Padded as '' in this SELECT, so accountName is "" for every row, even for rows that
            // belong to accountId.
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // The list starts with capacity getCount and receives one entry per matching row, or
            // stays empty.
            ArrayList<Recurrence> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                // accountId holds the row's origin account, which can differ from the argument
                // when the match came through the transfer destination.
                mprog.accountId = cursor.getInt(columnCuentaId);
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                // For a row matched only through its destination, this is the field that holds the
                // argument's value.
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                // Same literal '' as in the other narrow readers.
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaId);
                cursor.getInt(columnCategoriaIsColorful);
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                // Both currency ids are padded zeros here, because Moneda is not joined in this
                // query.
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                result.add(mprog);
            }
            // Returned from inside the try, so the cursor is already closed when the caller gets
            // the list.
            return result;
        } finally {
            // Closes the cursor and releases the query on every path after the Cursor exists,
            // matching the order used by the other readers.
            cursor.close();
            query.release();
        }
    }

    /**
     * Filters the table on its own subcategory column. Unlike getByCategoryId there is no join, so
     * a row is returned even when no SubCategoria row has that id.
     */
    public final ArrayList<Recurrence> getBySubCategoryId(int subCategoryId) {
        // One placeholder, so 1 is passed; SELECT * here covers the table's columns only, followed
        // by the padded aliases.
        H0.r query = H0.r.r(1,
                "SELECT *, '' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado WHERE MovimientoProgramadoSubCategoriaId = ?");
        // subCategoryId fills the single placeholder and is compared with
        // MovimientoProgramadoSubCategoriaId directly.
        query.v(1, subCategoryId);
        H0.p_2 database = this.database;
        database.b();
        // The Cursor is opened before the try, so the finally only covers it once it exists.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            // Every matching row carries the argument's value in this column, so each returned
            // subCategoryId equals the argument.
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            // Literal '' in this SELECT, so accountName is an empty string for every row.
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // An empty result leaves the list empty rather than returning null.
            ArrayList<Recurrence> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                // Equals the argument for every returned row, since the WHERE clause tests this
                // same column.
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                // Stays null when the column is NULL; any stored count is boxed.
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                // Nonzero means pending, as in the other readers.
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaId);
                cursor.getInt(columnCategoriaIsColorful);
                // Category type and sign are padded zeros in this query.
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                result.add(mprog);
            }
            // Returned from within the try, after which the finally runs.
            return result;
        } finally {
            // Same cleanup order as every reader: cursor first, query second.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns only rows with MovimientoProgramadoHabilitado = 1, and fills the display fields from
     * the joined SubCategoria, Categoria, Cuenta and Moneda rows. A missing link anywhere in that
     * chain drops the row, and a row stored with 2 in that column does not match, although the
     * mapping would read 2 as enabled.
     */
    public final ArrayList<Recurrence> getAllEnabled() {
        // 0 is passed because the query has no placeholder. s.SubCategoriaId is aliased to
        // MovimientoProgramadoSubCategoriaId, a name mp.* already carries, but the join condition
        // makes the two equal, so either copy gives the same subCategoryId.
        H0.r query = H0.r.r(0,
                "SELECT mp.*,'' as MovimientoProgramadoCuentaNombre,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,s.SubCategoriaFSId as MovimientoProgramadoSubCategoriaFSId ,s.SubCategoriaId as MovimientoProgramadoSubCategoriaId,s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre,s.SubCategoriaDescripcion as MovimientoProgramadoSubCategoriaDescripcion,s.SubCategoriaIcono as MovimientoProgramadoSubCategoriaIcono,s.SubCategoriaColor as MovimientoProgramadoSubCategoriaColor,s.SubCategoriaColorLight as MovimientoProgramadoSubCategoriaColorLight,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,c.CategoriaId as MovimientoProgramadoCategoriaId,c.CategoriaNombre as MovimientoProgramadoCategoriaNombre,c.CategoriaDescripcion as MovimientoProgramadoCategoriaDescripcion,c.CategoriaIcono as MovimientoProgramadoCategoriaIcono,c.CategoriaColor as MovimientoProgramadoCategoriaColor,c.CategoriaColorLight as MovimientoProgramadoCategoriaColorLight,c.CategoriaIconIsColorful as MovimientoProgramadoCategoriaIconIsColorful,c.CategoriaSigno as MovimientoProgramadoCategoriaSigno,c.CategoriaTipo as MovimientoProgramadoCategoriaTipo,moneda.MonedaId as MovimientoProgramadoCuentaMonedaId,moneda.MonedaSimbolo as MovimientoProgramadoCuentaMonedaSimb,0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo, c.CategoriaIconIsColorful as MovimientoProgramadoCategroiaIsColorful FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mp.MovimientoProgramadoCuentaId = cuenta.CuentaId INNER JOIN Moneda moneda ON cuenta.CuentaMonedaId = moneda.MonedaId WHERE MovimientoProgramadoHabilitado = 1");
        H0.p_2 database = this.database;
        // Nothing is bound before b and the query run, since the WHERE clause compares with the
        // literal 1.
        database.b();
        // The Cursor exists from here on, and the finally below closes it.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            // This method looks up more names than the narrow readers: the subcategory, category
            // and account-currency columns that the joins supply.
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            // Cuenta is joined, but its name is not selected; this alias is still the literal '',
            // so accountName is "" here as well.
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubcatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            // The subcategory's FSId reaches Recurrence through this alias, which the narrow
            // readers never select.
            int columnSubcatFsId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaFSId");
            int columnSubcatNombre = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaNombre");
            int columnSubcatDescr = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaDescripcion");
            int columnSubcatIcono = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIcono");
            int columnSubcatColor = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColor");
            int columnSubcatColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColorLight");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaNombre");
            int columnCategoriaDescr = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaDescripcion");
            int columnCategoriaIcono = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIcono");
            int columnCategoriaColor = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColor");
            int columnCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColorLight");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnCuentaMonedaSimb = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaSimb");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // The list is sized from getCount and filled in cursor order; the SQL has no ORDER BY.
            ArrayList<Recurrence> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                // Whichever column of that name the lookup returned, the join guarantees it equals
                // s.SubCategoriaId for this row.
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                // Every row passed the = 1 filter, so getInt returns 1 here and the flag is always
                // true for rows from this method.
                boolean habilitado = cursor.getInt(columnHabilitado) != 0;
                mprog.enabled = habilitado;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                // Transfer rows keep their destination id, but no destination account or currency
                // is joined in this query.
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                // From here, subcategory fields come from the joined SubCategoria row rather than
                // from padded literals.
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubcatIsColorful) != 0;
                // A NULL FSId in SubCategoria gives null here.
                mprog.subCategoryFsId = cursor.isNull(columnSubcatFsId) ? null : cursor.getString(columnSubcatFsId);
                // subCategoryName is set only by the join readers, getAllEnabled and
                // getByAccountIds.
                mprog.subCategoryName = cursor.isNull(columnSubcatNombre) ? null : cursor.getString(columnSubcatNombre);
                if (!cursor.isNull(columnSubcatDescr)) {
                    cursor.getString(columnSubcatDescr);
                }
                // The icon, color and light color are copied as strings, null when the column is
                // NULL.
                mprog.subCategoryIcon = cursor.isNull(columnSubcatIcono) ? null : cursor.getString(columnSubcatIcono);
                mprog.subCategoryColor = cursor.isNull(columnSubcatColor) ? null : cursor.getString(columnSubcatColor);
                mprog.subCategoryColorLight = cursor.isNull(columnSubcatColorLight) ? null : cursor.getString(columnSubcatColorLight);
                cursor.getInt(columnCategoriaId);
                // categoryName comes from the joined Categoria row.
                mprog.categoryName = cursor.isNull(columnCategoriaNombre) ? null : cursor.getString(columnCategoriaNombre);
                if (!cursor.isNull(columnCategoriaDescr)) {
                    cursor.getString(columnCategoriaDescr);
                }
                if (!cursor.isNull(columnCategoriaIcono)) {
                    cursor.getString(columnCategoriaIcono);
                }
                if (!cursor.isNull(columnCategoriaColor)) {
                    cursor.getString(columnCategoriaColor);
                }
                if (!cursor.isNull(columnCategoriaColorLight)) {
                    cursor.getString(columnCategoriaColorLight);
                }
                cursor.getInt(columnCategoriaIsColorful);
                // Sign and type come from Categoria here rather than from padded zeros; this
                // method assigns sign first, while the narrow readers assign type first.
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                // accountCurrencyId is the MonedaId reached through the account's CuentaMonedaId.
                // destinationCurrencyId remains the padded 0, because no destination account is
                // joined.
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                if (!cursor.isNull(columnCuentaMonedaSimb)) {
                    cursor.getString(columnCuentaMonedaSimb);
                }
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // One entry per joined row. Because each join follows a single id, a scheduled
                // movement yields at most one row unless the joined tables repeat those ids.
                result.add(mprog);
            }
            return result;
        } finally {
            // The cursor is closed and the query released here, whether or not mapping finished.
            cursor.close();
            query.release();
        }
    }

    /**
     * Same enabled filter and joins as getAllEnabled, plus LEFT JOINs from the transfer
     * destination account to its currency, restricted to rows whose origin or destination account
     * is in accountIds. It is the only reader that fills accountName from Cuenta and
     * destinationCurrencyId from an actual join.
     */
    public final ArrayList<Recurrence> getByAccountIds(int[] accountIds) {
        // SELECT * spans every joined table, and moneda.MonedaSimbolo is aliased to
        // MovimientoProgramadoMoneda, a name that mp's own column also carries, so two result
        // columns share that name.
        StringBuilder builder = x.f_2.a("SELECT *, cuenta.CuentaNombre as MovimientoProgramadoCuentaNombre,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,s.SubCategoriaFSId as MovimientoProgramadoSubCategoriaFSId ,s.SubCategoriaId as MovimientoProgramadoSubCategoriaId,s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre,s.SubCategoriaDescripcion as MovimientoProgramadoSubCategoriaDescripcion,s.SubCategoriaIcono as MovimientoProgramadoSubCategoriaIcono,s.SubCategoriaColor as MovimientoProgramadoSubCategoriaColor,s.SubCategoriaColorLight as MovimientoProgramadoSubCategoriaColorLight,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,c.CategoriaId as MovimientoProgramadoCategoriaId,c.CategoriaNombre as MovimientoProgramadoCategoriaNombre,c.CategoriaDescripcion as MovimientoProgramadoCategoriaDescripcion,c.CategoriaIcono as MovimientoProgramadoCategoriaIcono,c.CategoriaColor as MovimientoProgramadoCategoriaColor,c.CategoriaColorLight as MovimientoProgramadoCategoriaColorLight,c.CategoriaIconIsColorful as MovimientoProgramadoCategoriaIconIsColorful,c.CategoriaSigno as MovimientoProgramadoCategoriaSigno,c.CategoriaTipo as MovimientoProgramadoCategoriaTipo,c.CategoriaIconIsColorful as MovimientoProgramadoCategroiaIsColorful,moneda.MonedaId as MovimientoProgramadoCuentaMonedaId, monedaDestino.MonedaId as MovProgTransfCuentaDestinoMonedaId, monedaDestino.MonedaSimbolo as MovProgTransfCuentaDestinoMonedaSimbolo, moneda.MonedaSimbolo as MovimientoProgramadoMoneda FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON cuenta.CuentaId = mp.MovimientoProgramadoCuentaId  INNER JOIN Moneda moneda ON moneda.MonedaId = cuenta.CuentaMonedaId  LEFT JOIN Cuenta cuentaDestino ON cuentaDestino.CuentaId = mp.MovProgTransfCuentaDestinoId  LEFT JOIN Moneda monedaDestino ON monedaDestino.MonedaId = cuentaDestino.CuentaMonedaId  WHERE MovimientoProgramadoHabilitado = 1 AND (MovimientoProgramadoCuentaId IN (");
        // A null array counts as length 1 here, in the bind loop and in totalArgs, so the builder,
        // the declared count and the bindings stay in step.
        androidx.work.A_2.c(builder, accountIds == null ? 1 : accountIds.length);
        // The second list repeats the first, so the same ids are tested against
        // MovProgTransfCuentaDestinoId.
        builder.append(") OR MovProgTransfCuentaDestinoId IN (");
        androidx.work.A_2.c(builder, accountIds == null ? 1 : accountIds.length);
        // Two closing parentheses: one ends the second IN list and one ends the parenthesized OR
        // group opened before the first list.
        builder.append("))");
        // Twice the list length, because the ids are bound once per list: {3, 7} gives 4, null
        // gives 2, and an empty array gives 0 with nothing bound at all.
        int totalArgs = (accountIds == null ? 1 : accountIds.length) + (accountIds == null ? 1 : accountIds.length);
        // The declared argument count must equal the bind indexes used below, which run from 1 to
        // totalArgs.
        H0.r query = H0.r.r(totalArgs, builder.toString());
        // Both IN lists are bound with the same ids
        int bindIndex = 1;
        // With a null array, H is called here at index 1 and again below at index 2, once for each
        // list.
        if (accountIds == null) {
            query.H(1);
        } else {
            // For {3, 7} this loop binds 3 at index 1 and 7 at index 2, leaving bindIndex at 3.
            for (int id : accountIds) {
                query.v(bindIndex, id);
                bindIndex++;
            }
        }
        // Recomputed rather than carried over, so the second list starts right after the first
        // even when the null branch skipped the loop: length 2 gives 3, and null gives 2.
        bindIndex = (accountIds == null ? 1 : accountIds.length) + 1;
        // The same null test as above, so a null array takes the H branch for both lists.
        if (accountIds == null) {
            query.H(bindIndex);
        } else {
            // Continues {3, 7} at indexes 3 and 4, so the last index bound equals totalArgs.
            for (int id : accountIds) {
                query.v(bindIndex, id);
                bindIndex++;
            }
        }
        H0.p_2 database = this.database;
        database.b();
        // Opened only after every placeholder is bound.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            // This name is shared by mp's column and the currency symbol alias, so the index
            // returned here decides which of the two values fills currency.
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            // Rows without a transfer destination keep NULL here, and the LEFT JOINs still let
            // them through.
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            // Here the alias is CuentaNombre from the joined account, so accountName carries that
            // account's name, or null when the name is NULL.
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            // s.SubCategoriaIconIsColorful is aliased twice under this name, so both candidate
            // columns hold the same value.
            int columnSubcatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnSubcatFsId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaFSId");
            int columnSubcatNombre = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaNombre");
            int columnSubcatDescr = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaDescripcion");
            int columnSubcatIcono = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIcono");
            int columnSubcatColor = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColor");
            int columnSubcatColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColorLight");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaNombre");
            int columnCategoriaDescr = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaDescripcion");
            int columnCategoriaIcono = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIcono");
            int columnCategoriaColor = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColor");
            int columnCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColorLight");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // Sized from getCount; each matching row adds one Recurrence.
            ArrayList<Recurrence> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                // currency is filled from whichever MovimientoProgramadoMoneda column the earlier
                // lookup selected.
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                // A row whose destination id matched one of accountIds carries that id here.
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                // The only reader in which accountName comes from Cuenta rather than from a
                // literal.
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubcatIsColorful) != 0;
                // Subcategory fields are mapped as in getAllEnabled.
                mprog.subCategoryFsId = cursor.isNull(columnSubcatFsId) ? null : cursor.getString(columnSubcatFsId);
                mprog.subCategoryName = cursor.isNull(columnSubcatNombre) ? null : cursor.getString(columnSubcatNombre);
                if (!cursor.isNull(columnSubcatDescr)) {
                    cursor.getString(columnSubcatDescr);
                }
                mprog.subCategoryIcon = cursor.isNull(columnSubcatIcono) ? null : cursor.getString(columnSubcatIcono);
                mprog.subCategoryColor = cursor.isNull(columnSubcatColor) ? null : cursor.getString(columnSubcatColor);
                mprog.subCategoryColorLight = cursor.isNull(columnSubcatColorLight) ? null : cursor.getString(columnSubcatColorLight);
                cursor.getInt(columnCategoriaId);
                // categoryName comes from the joined Categoria row.
                mprog.categoryName = cursor.isNull(columnCategoriaNombre) ? null : cursor.getString(columnCategoriaNombre);
                if (!cursor.isNull(columnCategoriaDescr)) {
                    cursor.getString(columnCategoriaDescr);
                }
                if (!cursor.isNull(columnCategoriaIcono)) {
                    cursor.getString(columnCategoriaIcono);
                }
                if (!cursor.isNull(columnCategoriaColor)) {
                    cursor.getString(columnCategoriaColor);
                }
                if (!cursor.isNull(columnCategoriaColorLight)) {
                    cursor.getString(columnCategoriaColorLight);
                }
                cursor.getInt(columnCategoriaIsColorful);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                // The origin account's currency id, reached through the INNER JOIN on Moneda.
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                // From the LEFT JOIN. When the row has no destination account, this column is NULL
                // and is read with getInt without an isNull check.
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // Order follows the cursor, since the SQL has no ORDER BY.
                result.add(mprog);
            }
            return result;
        } finally {
            // Cleanup runs after the bound query has been used, on every path after the Cursor
            // exists.
            cursor.close();
            query.release();
        }
    }

    /** The backup's scheduled movement tag links (FileExportUtils). */
    public final ArrayList<EtiquetaWithMovimiento> getEtiquetasExport() {
        // Delegates unchanged, so the export and getTagLinks see the same rows and the same
        // mapping, and each call builds a new list.
        return getTagLinks();
    }

    /**
     * Returns one link per tag assignment: a scheduled movement with three tags yields three
     * links, and one with none yields no link, since both joins are INNER.
     */
    public final ArrayList<EtiquetaWithMovimiento> getTagLinks() {
        // The select list fixes the positions read below: 0 is the tag id, 1 the name, 2 the
        // color, 3 MovimientoId and 4 MovimientoProgramadoId. Reordering the SELECT needs matching
        // index changes.
        H0.r query = H0.r.r(0,
                "SELECT e.EtiquetaId as EtiquetaId, e.EtiquetaNombre as EtiquetaNombre, e.EtiquetaColor as EtiquetaColor, 0 as MovimientoId, mov.MovimientoProgramadoId as MovimientoProgramadoId FROM MovimientoProgramado mov INNER JOIN MovimientoProgEtiqueta me ON mov.MovimientoProgramadoId = me.MovEtiquetaMovProgId INNER JOIN Etiqueta e ON e.EtiquetaId = me.MovimientoProgEtiquetaId ");
        H0.p_2 database = this.database;
        database.b();
        // No placeholder is bound; the query runs as built.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            // Sized from getCount, with one link added per joined row.
            ArrayList<EtiquetaWithMovimiento> links = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EtiquetaWithMovimiento link = new EtiquetaWithMovimiento();
                // Columns are read by fixed position rather than by looked-up name, unlike the
                // Recurrence readers.
                link.etiquetaId = cursor.getInt(0);
                // The name and color go through isNull, so a NULL tag name or color gives null.
                link.nombre = cursor.isNull(1) ? null : cursor.getString(1);
                link.color = cursor.isNull(2) ? null : cursor.getString(2);
                // MovimientoId is the literal 0 in the SELECT, so every link from this method
                // carries movimientoId 0.
                link.movimientoId = cursor.getInt(3);
                // The scheduled movement's id, taken from the MovimientoProgramado side of the
                // join.
                link.movimientoProgramadoId = cursor.getInt(4);
                links.add(link);
            }
            // Returned from inside the try; the finally then closes the cursor and releases the
            // query.
            return links;
        } finally {
            // Cleanup in the same order as the Recurrence readers.
            cursor.close();
            query.release();
        }
    }

    /**
     * Unlike the readers in this class, this method does not release the query in a finally block.
     * The query is handed, together with this DAO, to the ScheduledMovementsLoader, and that object
     * holds it from here on. Rows match when the account is either the origin account or the transfer
     * destination. A row whose subcategory, category, account or currency is missing is dropped by
     * the INNER JOINs.
     */
    public final H0.u_2 observeByAccountId(int accountId) {
        // The WHERE clause has no enabled filter, so disabled rows are included, unlike
        // getAllEnabled and getByAccountIds. MovimientoProgramadoMoneda is aliased to the account
        // currency symbol, and the destination currency id is a padded 0.
        H0.r query = H0.r.r(2,
                "SELECT mp.*,'' as MovimientoProgramadoCuentaNombre,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,s.SubCategoriaFSId as MovimientoProgramadoSubCategoriaFSId ,s.SubCategoriaId as MovimientoProgramadoSubCategoriaId,s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre,s.SubCategoriaDescripcion as MovimientoProgramadoSubCategoriaDescripcion,s.SubCategoriaIcono as MovimientoProgramadoSubCategoriaIcono,s.SubCategoriaColor as MovimientoProgramadoSubCategoriaColor,s.SubCategoriaColorLight as MovimientoProgramadoSubCategoriaColorLight,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,c.CategoriaId as MovimientoProgramadoCategoriaId,c.CategoriaNombre as MovimientoProgramadoCategoriaNombre,c.CategoriaDescripcion as MovimientoProgramadoCategoriaDescripcion,c.CategoriaIcono as MovimientoProgramadoCategoriaIcono,c.CategoriaColor as MovimientoProgramadoCategoriaColor,c.CategoriaColorLight as MovimientoProgramadoCategoriaColorLight,c.CategoriaIconIsColorful as MovimientoProgramadoCategoriaIconIsColorful,c.CategoriaSigno as MovimientoProgramadoCategoriaSigno,c.CategoriaTipo as MovimientoProgramadoCategoriaTipo,moneda.MonedaId as MovimientoProgramadoCuentaMonedaId,moneda.MonedaSimbolo as MovimientoProgramadoMoneda,0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo, c.CategoriaIconIsColorful as MovimientoProgramadoCategroiaIsColorful FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId INNER JOIN Cuenta cuenta ON mp.MovimientoProgramadoCuentaId = cuenta.CuentaId INNER JOIN Moneda moneda ON cuenta.CuentaMonedaId = moneda.MonedaId WHERE mp.MovimientoProgramadoCuentaId = ? OR mp.MovProgTransfCuentaDestinoId = ?");
        // Index 1 is compared with the origin account column.
        query.v(1, accountId);
        // Index 2 is compared with the transfer destination column; both carry the same accountId.
        query.v(2, accountId);
        // Nothing is called on the database before the hand-off below; the query is not run in
        // this method.
        H0.p_2 db = this.database;
        // The five table names match, one for one, the five tables the query reads in its FROM and
        // JOIN clauses.
        return db.e.b(new String[]{"MovimientoProgramado", "SubCategoria", "Categoria", "Cuenta", "Moneda"}, false,
                new ScheduledMovementsLoader(this, query, 0));
    }

    /**
     * Returns null when no row has this id; when several do, moveToFirst maps only the first. The
     * SQL and mapping are the same as in findById.
     */
    public final Recurrence getById(int id) {
        // No join, so the row is found even if its subcategory, account or currency no longer
        // exists, and the padded columns leave the display fields "" or 0.
        H0.r query = H0.r.r(1,
                "SELECT *, '' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado WHERE MovimientoProgramadoId = ?");
        // id fills the only placeholder.
        query.v(1, id);
        H0.p_2 database = this.database;
        database.b();
        // The Cursor is opened before the try, as in every reader.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // Starts as null and is replaced only when moveToFirst finds a row, which gives this
            // method its null result for an unknown id.
            Recurrence result = null;
            // moveToFirst reports whether the result has any row at all; further rows are never
            // visited.
            if (cursor.moveToFirst()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                // The table's own currency column, read as a string or null.
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                // Padded '' here, so accountName is empty rather than null.
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaId);
                cursor.getInt(columnCategoriaIsColorful);
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // Assigned only after every field is set, so the caller never receives a partly
                // mapped object.
                result = mprog;
            }
            // Either the mapped row or null.
            return result;
        } finally {
            // Closes the cursor and releases the query whether a row was found or not.
            cursor.close();
            query.release();
        }
    }

    /**
     * LIMIT 1 lets at most one row reach the mapping, even when several rows share the fsId; with
     * no match the result is null.
     */
    public final Recurrence getByFsId(String fsId) {
        // The padded aliases and mapping match getById, so a row found here carries the same empty
        // or zero display fields.
        H0.r query = H0.r.r(1,
                "SELECT *, '' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo   FROM MovimientoProgramado WHERE MovimientoProgramadoFSId = ? LIMIT 1");
        // A null fsId is routed to H rather than passed to j, as in updateFsIdById.
        if (fsId == null) {
            query.H(1);
        } else {
            // A non-null fsId is bound as a string at index 1.
            query.j(1, fsId);
        }
        H0.p_2 database = this.database;
        database.b();
        // Opened after binding; the finally below closes it.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // Stays null unless the cursor has a row.
            Recurrence result = null;
            // Only the first row is mapped, which, given LIMIT 1, is the only row there can be.
            if (cursor.moveToFirst()) {
                Recurrence mprog = new Recurrence();
                mprog.id = cursor.getInt(columnId);
                mprog.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                mprog.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                mprog.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                mprog.sign = cursor.getInt(columnSigno);
                // The table's own currency column, read as text.
                mprog.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                mprog.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                mprog.accountId = cursor.getInt(columnCuentaId);
                mprog.subCategoryId = cursor.getInt(columnSubcatId);
                mprog.frequency = cursor.getInt(columnFrecuencia);
                mprog.year = cursor.getInt(columnAnio);
                mprog.month = cursor.getInt(columnMes);
                mprog.day = cursor.getInt(columnDia);
                mprog.dayOfWeek = cursor.getInt(columnDiaSemana);
                mprog.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                mprog.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                mprog.endYear = cursor.getInt(columnAnioFin);
                mprog.endMonth = cursor.getInt(columnMesFin);
                mprog.endDay = cursor.getInt(columnDiaFin);
                mprog.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                mprog.enabled = cursor.getInt(columnHabilitado) != 0;
                mprog.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                mprog.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                mprog.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                mprog.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                mprog.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                mprog.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                // The fsId read back here matches the argument for any returned row.
                mprog.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                mprog.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                mprog.pending = cursor.getInt(columnMovPendiente) != 0;
                mprog.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                mprog.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaId);
                cursor.getInt(columnCategoriaIsColorful);
                mprog.categoryType = cursor.getInt(columnCategoriaTipo);
                mprog.categorySign = cursor.getInt(columnCategoriaSigno);
                mprog.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                mprog.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // Set only after the whole mapping has succeeded.
                result = mprog;
            }
            return result;
        } finally {
            // Runs on every path after the Cursor exists, found or not.
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs insertAdapter.i between c and n, with j in a finally, and returns the long that i
     * produced.
     */
    public final long insert(ScheduledMovementInsert scheduled) {
        H0.p_2 database = this.database;
        // b and c are called before the try, so if either throws, j is not called.
        database.b();
        // Every change this method makes happens between this call and n.
        database.c();
        try {
            // The long from i is held while n runs; an exception from i skips both n and the
            // return and propagates after j.
            long id = this.insertAdapter.i(scheduled);
            // Reached only when i has returned normally.
            database.n();
            return id;
        } finally {
            // Runs on every path through the try, including the normal return, and before the
            // caller receives the id.
            database.j();
        }
    }

    /**
     * Same bracket as insert, with deleteAdapter.f and no return value; the whole
     * ScheduledMovementInsert is passed to f.
     */
    public final void delete(ScheduledMovementInsert scheduled) {
        H0.p_2 database = this.database;
        database.b();
        database.c();
        try {
            // An exception from f skips n below, and j in the finally still runs before it
            // propagates.
            this.deleteAdapter.f(scheduled);
            // Called only after f returns.
            database.n();
        } finally {
            // j runs whether f succeeded or threw.
            database.j();
        }
    }

    /** Writes every column of the row with the same id, bracketed as insert is. */
    public final void update(ScheduledMovementInsert scheduled) {
        H0.p_2 database = this.database;
        database.b();
        database.c();
        try {
            // Uses updateAdapter, the adapter built with 19, whereas delete uses the one built
            // with 20. An exception here skips n.
            this.updateAdapter.f(scheduled);
            // Called only after f returns normally.
            database.n();
        } finally {
            // Runs on both paths, as in insert and delete.
            database.j();
        }
    }

    /**
     * Runs the same SQL, binding and mapping as getById, so the two methods return equal results
     * for the same id, or null when no row matches.
     */
    public final Recurrence findById(int scheduledId) {
        // One placeholder, compared with MovimientoProgramadoId; no join, so a row whose linked
        // rows are gone is still found.
        H0.r query = H0.r.r(1,
                "SELECT *, '' as MovimientoProgramadoCuentaNombre, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado WHERE MovimientoProgramadoId = ?");
        // scheduledId fills index 1.
        query.v(1, scheduledId);
        H0.p_2 database = this.database;
        database.b();
        // Opened before the try, like every other reader.
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int columnId = Y5.b_2.l(cursor, "MovimientoProgramadoId");
            int columnNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre");
            int columnDescr = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion");
            int columnImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte");
            int columnSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno");
            int columnMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda");
            int columnFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion");
            int columnCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId");
            int columnSubcatId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId");
            int columnFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia");
            int columnAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio");
            int columnMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes");
            int columnDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia");
            int columnDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana");
            int columnFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha");
            int columnFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin");
            int columnAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin");
            int columnMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin");
            int columnDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin");
            int columnCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep");
            int columnHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado");
            int columnFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado");
            int columnTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId");
            int columnTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte");
            int columnTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte");
            int columnTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp");
            int columnTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion");
            int columnFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int columnEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado");
            int columnFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov");
            int columnMovPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int columnCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre");
            int columnSubCatIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful");
            int columnCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId");
            int columnCategoriaIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful");
            int columnCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo");
            int columnCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno");
            int columnCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId");
            int columnTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId");
            int columnTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo");

            // Stays null when the id matches no row.
            Recurrence result = null;
            // Only the first row is read; the SQL has no LIMIT, so any further rows are left
            // unvisited.
            if (cursor.moveToFirst()) {
                // Each field is filled with the same null and nonzero rules as in the other
                // readers.
                Recurrence item = new Recurrence();
                item.id = cursor.getInt(columnId);
                item.name = cursor.isNull(columnNombre) ? null : cursor.getString(columnNombre);
                item.description = cursor.isNull(columnDescr) ? null : cursor.getString(columnDescr);
                item.amount = FileExportUtils.toBigDecimal(cursor.isNull(columnImporte) ? null : cursor.getString(columnImporte));
                item.sign = cursor.getInt(columnSigno);
                item.currency = cursor.isNull(columnMoneda) ? null : cursor.getString(columnMoneda);
                item.creationDate = FileExportUtils.longToDate(cursor.isNull(columnFechaCreacion) ? null : cursor.getLong(columnFechaCreacion));
                item.accountId = cursor.getInt(columnCuentaId);
                item.subCategoryId = cursor.getInt(columnSubcatId);
                item.frequency = cursor.getInt(columnFrecuencia);
                item.year = cursor.getInt(columnAnio);
                item.month = cursor.getInt(columnMes);
                item.day = cursor.getInt(columnDia);
                item.dayOfWeek = cursor.getInt(columnDiaSemana);
                item.date = FileExportUtils.longToDate(cursor.isNull(columnFecha) ? null : cursor.getLong(columnFecha));
                item.endDate = FileExportUtils.longToDate(cursor.isNull(columnFin) ? null : cursor.getLong(columnFin));
                item.endYear = cursor.getInt(columnAnioFin);
                item.endMonth = cursor.getInt(columnMesFin);
                item.endDay = cursor.getInt(columnDiaFin);
                item.repeatCount = cursor.isNull(columnCantRep) ? null : cursor.getInt(columnCantRep);
                item.enabled = cursor.getInt(columnHabilitado) != 0;
                item.enabledDate = FileExportUtils.longToDate(cursor.isNull(columnFechaHabilitado) ? null : cursor.getLong(columnFechaHabilitado));
                item.destinationAccountId = cursor.isNull(columnTransfCuentaDestinoId) ? null : cursor.getInt(columnTransfCuentaDestinoId);
                item.originAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfOrigenImporte) ? null : cursor.getString(columnTransfOrigenImporte));
                item.destinationAmount = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfDestinoImporte) ? null : cursor.getString(columnTransfDestinoImporte));
                item.exchangeRate = FileExportUtils.toBigDecimal(cursor.isNull(columnTransfTipoCambioImp) ? null : cursor.getString(columnTransfTipoCambioImp));
                item.exchangeOperation = cursor.getInt(columnTransfTipoCambioOperacion);
                item.fsId = cursor.isNull(columnFsId) ? null : cursor.getString(columnFsId);
                cursor.getInt(columnEstado);
                item.lastMovementDate = FileExportUtils.longToDate(cursor.isNull(columnFechaUltimoMov) ? null : cursor.getLong(columnFechaUltimoMov));
                item.pending = cursor.getInt(columnMovPendiente) != 0;
                // Padded '' here, so this is an empty string rather than null.
                item.accountName = cursor.isNull(columnCuentaNombre) ? null : cursor.getString(columnCuentaNombre);
                item.subCategoryIconIsColorful = cursor.getInt(columnSubCatIsColorful) != 0;
                cursor.getInt(columnCategoriaId);
                cursor.getInt(columnCategoriaIsColorful);
                item.categoryType = cursor.getInt(columnCategoriaTipo);
                item.categorySign = cursor.getInt(columnCategoriaSigno);
                item.accountCurrencyId = cursor.getInt(columnCuentaMonedaId);
                item.destinationCurrencyId = cursor.getInt(columnTransfCuentaDestinoMonedaId);
                if (!cursor.isNull(columnTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(columnTransfCuentaDestinoMonedaSimbolo);
                }
                // Assigned after the mapping completes.
                result = item;
            }
            return result;
        } finally {
            // Closes the cursor and releases the query on every path after the Cursor exists.
            cursor.close();
            query.release();
        }
    }

    /**
     * Binds only the id, at index 1, on the statement held in updateEnabledByIdStatement, then
     * runs it in the same c, n, j bracket as the other single-statement writers.
     */
    public final void deleteById(int id) {
        H0.p_2 db = this.database;
        db.b();
        // Taken from the field before either try, so d receives this same statement object in the
        // outer finally.
        H0.x_2 tracker = this.updateEnabledByIdStatement;
        M0.j_2 statement = tracker.a();
        // The only binding; the statement receives no other value.
        statement.v(1, id);
        try {
            // If c throws, j is skipped but d still runs.
            db.c();
            try {
                // n follows e, so it is skipped when e throws.
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // Runs last on every path after the statement was obtained.
            tracker.d(statement);
        }
    }

    /** Deletes every row whose MovimientoProgramadoEstado is estado, through deleteStatement. */
    public final void deleteAll(int estado) {
        // Same acquire, bracket and hand-back order as deleteById, using deleteStatement.
        H0.p_2 db = this.database;
        db.b();
        // The field's type is app.db.SharedStatement, the class the constructor subclassed with
        // the DELETE ... WHERE MovimientoProgramadoEstado = ? query.
        app.db.SharedStatement tracker = this.deleteStatement;
        M0.j_2 statement = tracker.a();
        // Only rows whose state column equals this value are removed; with estado 1, rows stored
        // with 0 or 2 stay.
        statement.v(1, estado);
        try {
            // c is inside the outer try, so d runs even if c throws.
            db.c();
            try {
                // n is skipped when e throws, and j in the inner finally runs either way.
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // The statement object goes to d on every path after a returned it.
            tracker.d(statement);
        }
    }

    /**
     * Pending state is the MovimientoPendiente column of MovimientoProgramado itself, so the
     * pending movement of scheduledId is its row while that flag is set.
     */
    public final void deleteByMovimientoProgramado(int scheduledId) {
        // Runs the statement built in the constructor with its MovimientoPendiente = 1 condition,
        // in the same bracket as the other single-statement writers.
        H0.p_2 db = this.database;
        db.b();
        // The statement type here is H0.x_2 itself rather than a subclass field such as a
        // MutationStatement.
        H0.x_2 tracker = this.deletePendingStatement;
        M0.j_2 statement = tracker.a();
        // scheduledId fills the MovimientoProgramadoId placeholder, the only one in that DELETE.
        statement.v(1, scheduledId);
        try {
            db.c();
            try {
                // When the row's flag is 0, e matches nothing, and n and j still run as usual.
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // d receives the statement on every path after a returned it, so the next call can
            // obtain it again.
            tracker.d(statement);
        }
    }

    /** Deletes the MovimientoProgramado rows whose sync state (MovimientoProgramadoEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // Issues the same DELETE text as deleteStatement, but through SyncStatusDelete.run rather
        // than the statement field, and without the b, c, n and j calls written out in this
        // method; status is passed straight to run.
        SyncStatusDelete.run(database, "DELETE FROM MovimientoProgramado WHERE MovimientoProgramadoEstado = ?", status);
    }
}
