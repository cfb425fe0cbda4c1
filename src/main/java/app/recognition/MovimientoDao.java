/*
 * Reads and writes rows of the Movimiento table and the tables it joins, turning each cursor row
 * into a Movimiento, MovementEntity, Transaction2 or EtiquetaWithMovimiento object. Each read
 * follows the same steps. It builds SQL text, passes it with its value count to H0.r.r, gets a
 * Cursor from a.a_2.q, finds column positions by name (or uses fixed positions), copies each row
 * field by field, and then closes the cursor and releases the query in a finally block. Each write
 * goes through an adapter or statement built once in the constructor, wrapped in db.c, db.n and
 * db.j. A few methods only forward to another method under a second name.
 */
package app.recognition;

import android.database.Cursor;

import adapters.DeleteOrUpdateAdapter;
import adapters.InsertAdapter;
import converters.Converters;
import finance.Transaction2;
import backup.EtiquetaWithMovimiento;
import pojo.MovementEntity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Database access for the Movimiento table.
 */
public final class MovimientoDao {
    /**
     * Every member of the DAO uses this one db object. Reads pass it to a.a_2.q. Writes call c, n
     * and j on it around each mutation. The constructor also hands it to every adapter and
     * statement, so all of them act on the same db.
     */
    public final H0.p_2 db;
    /**
     * Only insertMovimiento uses this adapter, and insert reaches it through insertMovimiento. Its
     * i method produces the long that both of them return to the caller.
     */
    public final InsertAdapter insertionAdapter;
    /**
     * update and deleteMovimiento use the same class, DeleteOrUpdateAdapter, through two separate
     * fields. The two instances differ only in the int the constructor passes with db, 15 here and
     * 16 for deletionAdapter. Keep each field paired with the method that reads it.
     */
    public final DeleteOrUpdateAdapter updateAdapter;
    public final DeleteOrUpdateAdapter deletionAdapter;
    /**
     * Created once and reused by every deleteById call. Each call takes a statement from it with
     * a() and gives that same statement back with d() in a finally block.
     */
    public final MutationStatement deleteByIdStatement;
    /**
     * Used in the same way by deleteByFsId: a() gives out the statement at the start of each call
     * and d() takes it back at the end, whether the delete succeeds or throws.
     */
    public final MutationStatement deleteByFsIdStatement;
    public final MutationStatement extraStatement;
    /**
     * Used only by updateFsId. It fills two positions, the text id at 1 and the numeric id at 2,
     * so any SQL behind it must list its ? marks in that order.
     */
    public final MutationStatement updateFsIdStatement;

    /**
     * Builds every adapter and statement eagerly from the single db, so the mutation methods never
     * meet an unbuilt field and need no null checks. Each object gets its own fixed int. The
     * insertion and deletion adapters both receive 16 but are different classes.
     */
    public MovimientoDao(H0.p_2 db) {
        this.db = db;
        insertionAdapter = new InsertAdapter(db, 16);
        updateAdapter = new DeleteOrUpdateAdapter(db, 15);
        deletionAdapter = new DeleteOrUpdateAdapter(db, 16);
        deleteByIdStatement = new MutationStatement(db, 10);
        deleteByFsIdStatement = new MutationStatement(db, 11);
        // created but not kept
        new MutationStatement(db, 12);
        extraStatement = new MutationStatement(db, 13);
        updateFsIdStatement = new MutationStatement(db, 14);
    }

    /**
     * Deletes through the shared deleteByFsIdStatement. A null fsId is not rejected: it goes to
     * H(1), and any other value goes to j(1, fsId). findByFsId and updateFsId split their strings
     * the same way.
     */
    public final void deleteByFsId(String fsId) {
        // As in every method here that works on db directly, b() is the first call on db. In this
        // method it even comes before the statement is taken from the shared holder.
        db.b();
        H0.x_2 shared = deleteByFsIdStatement;
        // The statement returned by a() is the one filled and run below. The outer finally passes
        // this same object to d(), so each a() is matched by exactly one d() on both the success
        // and the failure path.
        M0.j_2 statement = shared.a();
        if (fsId == null) {
            statement.H(1);
        } else {
            statement.j(1, fsId);
        }
        // The inner try/finally makes sure db.j() follows db.c() even if e() throws. db.n() sits
        // after e() inside the try, so it is reached only when e() returns normally. Moving n()
        // into the finally would make it run after a failed delete too.
        try {
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // This finally sits outside the inner one, so d() receives the statement only after
            // db.j() has finished. It runs even if db.c() itself throws.
            shared.d(statement);
        }
    }

    /**
     * Follows the same sequence as deleteByFsId but with an int key, so there is no null branch
     * and position 1 always gets v(1, id). The value e() returns is not read, so whether a row
     * matched is not reported.
     */
    public final void deleteById(int id) {
        db.b();
        H0.x_2 shared = deleteByIdStatement;
        M0.j_2 statement = shared.a();
        statement.v(1, id);
        try {
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            shared.d(statement);
        }
    }

    /**
     * Reads every Movimiento row with no WHERE or ORDER BY, so the list keeps whatever order the
     * database returns. Column positions are looked up by name once, before the loop. SELECT *
     * therefore keeps mapping correctly if the table's column order changes, as long as the names
     * stay the same.
     */
    public final ArrayList<Movimiento> getAll() {
        // The 0 given with the SQL equals the number of ? marks in it. Every query in this class
        // keeps that count equal to its placeholders: 1 for a single key, count plus extra values
        // for the account lists.
        H0.r query = H0.r.r(0, "SELECT * FROM Movimiento");
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Movimiento> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxMonto = Y5.b_2.l(cursor, "MovimientoMonto");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxMoneda = Y5.b_2.l(cursor, "MovimientoMoneda");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            // getCount() sizes the list to the number of rows before the loop starts. An empty
            // table therefore yields an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Movimiento movimiento = new Movimiento();
                movimiento.id = cursor.getInt(idxId);
                // String columns are checked with isNull first, so a SQL NULL becomes Java null
                // explicitly. int, float and flag columns are read without that check, so those
                // fields have no null state in the object.
                movimiento.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                movimiento.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                movimiento.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                // monto is read as a float, while importe on the next line is read as a string and
                // passed to Converters.toImporte. Of all the methods here, only getAll reads
                // MovimientoMonto.
                movimiento.monto = cursor.getFloat(idxMonto);
                movimiento.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                movimiento.signo = cursor.getInt(idxSigno);
                movimiento.moneda = cursor.isNull(idxMoneda) ? null : cursor.getString(idxMoneda);
                // Dates are stored as integer columns. getLong is boxed with Long.valueOf so a
                // NULL column reaches Converters.toDate as null rather than as 0. The same pattern
                // repeats for fechaCreacion and in every mapping below.
                movimiento.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                movimiento.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                movimiento.cuentaId = cursor.getInt(idxCuentaId);
                movimiento.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                movimiento.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                movimiento.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                movimiento.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                // The scheduled-movement id is kept as an Integer so a NULL column stays null. A
                // bare getInt would leave a number in the field that could not be told apart from
                // a real id.
                movimiento.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                movimiento.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                // Flags are stored as integers and any non-zero value counts as true. For example,
                // 1 and 2 both give pendiente == true, and only 0 gives false.
                movimiento.pendiente = cursor.getInt(idxPendiente) != 0;
                movimiento.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                movimiento.byMic = cursor.getInt(idxByMic) != 0;
                movimiento.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                list.add(movimiento);
            }
        } finally {
            // The cursor is closed and the query released even when a lookup or conversion throws
            // partway through. In that case the partly filled list is dropped, because the
            // exception leaves the method before the return.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Joins each movement with its subcategory, that subcategory's category, its account and the
     * account's currency, and fills MovementEntity objects. All four joins are INNER. A movement
     * whose subcategory, category, account or currency row is missing therefore does not appear at
     * all, while getAll would still return it.
     */
    public final ArrayList<MovementEntity> getAllWithDetails() {
        // The order of the select list is a contract with the reads below. Position 0 is
        // MovimientoId, 8 and 9 are the account and subcategory ids, and 11 is the account name.
        // 16 to 18 are the subcategory name and the category id and name, 21 to 23 the attachment
        // paths, and 24 to 26 the scheduled id and two flags. Adding or removing an item earlier
        // in the list shifts every later read.
        H0.r query = H0.r.r(0,
                "SELECT mov.MovimientoId as MovimientoId , mov.MovimientoNombre as MovimientoNombre , mov.MovimientoDescripcion as MovimientoDescripcion, mov.MovimientoImporte as MovimientoImporte, mov.MovimientoSigno as MovimientoSigno, mov.MovimientoMoneda as MovimientoMoneda, mov.MovimientoFecha as MovimientoFecha, mov.MovimientoFechaCreacion as MovimientoFechaCreacion, mov.MovimientoCuentaId as MovimientoCuentaId,mov.MovimientoSubCategoriaId as MovimientoSubCategoriaId, cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,mon.MonedaSimbolo as MovimientoMonedaSimbolo,s.SubCategoriaNombre as MovimientoSubCategoriaNombre, cat.CategoriaId as MovimientoCategoriaId, cat.CategoriaNombre as MovimientoCategoriaNombre,  s.SubCategoriaExclude as MovimientoSubCategoriaExclude,cat.CategoriaExclude as MovimientoCategoriaExclude,mov.MovimientoAdjuntoPath as MovimientoAdjuntoPath, mov.MovimientoAdjuntoPath2 as MovimientoAdjuntoPath2, mov.MovimientoAdjuntoPath3 as MovimientoAdjuntoPath3, mov.MovimientoMovimientoProgramadoId as MovimientoMovimientoProgramadoId,mov.MovimientoPendiente as MovimientoPendiente,mov.MovimientoAdelantoMovProg as MovimientoAdelantoMovProg FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria cat ON s.SubCategoriaCategoriaId = cat.CategoriaId INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId ");
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<MovementEntity> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            // columns are read by their position in the select list above
            while (cursor.moveToNext()) {
                MovementEntity entity = new MovementEntity();
                // Columns are read by number rather than by name here. Renaming an AS alias
                // changes nothing, but moving an item does. For example, putting a new item before
                // MovimientoAdjuntoPath would make adjuntoPath read what the position before it
                // now holds.
                entity.id = cursor.getInt(0);
                entity.nombre = cursor.isNull(1) ? null : cursor.getString(1);
                entity.descripcion = cursor.isNull(2) ? null : cursor.getString(2);
                entity.importe = Converters.toImporte(cursor.isNull(3) ? null : cursor.getString(3));
                entity.signo = cursor.getInt(4);
                entity.moneda = cursor.isNull(5) ? null : cursor.getString(5);
                entity.fecha = Converters.toDate(cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)));
                entity.fechaCreacion = Converters.toDate(cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7)));
                entity.cuentaId = cursor.getInt(8);
                entity.subCategoriaId = cursor.getInt(9);
                entity.cuentaNombre = cursor.isNull(11) ? null : cursor.getString(11);
                entity.subCategoriaNombre = cursor.isNull(16) ? null : cursor.getString(16);
                // categoriaId comes from the joined Categoria row, which is the parent of the
                // movement's subcategory. A change to a subcategory's parent shows up here on the
                // next call without touching the movement row.
                entity.categoriaId = cursor.getInt(17);
                entity.categoriaNombre = cursor.isNull(18) ? null : cursor.getString(18);
                entity.adjuntoPath = cursor.isNull(21) ? null : cursor.getString(21);
                entity.adjuntoPath2 = cursor.isNull(22) ? null : cursor.getString(22);
                entity.adjuntoPath3 = cursor.isNull(23) ? null : cursor.getString(23);
                // Boxed for the same reason as in getAll: a NULL scheduled id stays null instead
                // of becoming a number.
                entity.movimientoProgramadoId = cursor.isNull(24) ? null : Integer.valueOf(cursor.getInt(24));
                entity.pendiente = cursor.getInt(25) != 0;
                entity.adelantoMovProg = cursor.getInt(26) != 0;
                list.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns the most recent movement created from the given scheduled movement, or null when
     * there is none. Rows with MovimientoAdelantoMovProg = 1 are skipped. A NULL in that column
     * makes NOT ... = 1 unknown, so such rows are skipped too. ORDER BY MovimientoFecha desc LIMIT
     * 1 keeps only the latest date; when two rows share that date, the query does not say which
     * one comes back.
     */
    public final Transaction2 findLatestByScheduledId(int movimientoProgramadoId) {
        // Only the Movimiento table is read. The extra columns are constants, 0 or '' for the
        // subcategory name, so every name looked up below exists in the result. The returned
        // object therefore carries 0, false or an empty name in its category and colour fields,
        // not real category data.
        H0.r query = H0.r.r(1,
                "SELECT mov.*,0 as MovimientoCategroiaIsColorful,0 as MovimientoTipoItem , 0 as MovimientoMonedaId,0 as MovimientoCategoriaId, 0 as MovimientoCuentaMonedaId,'' as MovimientoSubCategoriaNombre,0 as MovimientoSubCategroiaIsColorful,0 as MovimientoSubCategoriaColor,0 as MovimientoSubCategoriaColorLight, 0 as MovimientoSubCategoriaIcono,0 as MovimientoCategoriaTipo,0 as MovimientoCategoriaSigno,0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude, 0 as esItemReconocimiento FROM Movimiento mov WHERE MovimientoMovimientoProgramadoId = ? AND NOT MovimientoAdelantoMovProg = 1 ORDER BY MovimientoFecha desc LIMIT 1");
        // The id fills the single ? in the WHERE clause, which is why 1 is passed as the count to
        // H0.r.r above.
        query.v(1, movimientoProgramadoId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        Transaction2 item;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            // moveToFirst returns false on an empty result, which leaves item as null. Callers get
            // null instead of an empty Transaction2 and must check for it.
            boolean found = cursor.moveToFirst();
            item = null;
            if (found) {
                item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                // This value comes from the '' constant, so subCategoriaNombre is an empty string,
                // not null, on any row this query returns.
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.subCategoriaColor = cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor);
                item.subCategoriaColorLight = cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight);
                item.subCategoriaIcono = cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

    /**
     * Finds the smallest MovimientoFecha among the movements of the given accounts. MIN over no
     * matching rows still returns one row holding NULL, and the isNull check turns that into a
     * null Date. The moveToFirst false branch also gives null, so callers see null in both cases.
     */
    public final Date getEarliestDate(int[] cuentaIds) {
        StringBuilder builder = x.f_2.a("SELECT MIN(MovimientoFecha) FROM Movimiento WHERE MovimientoCuentaId IN (");
        // count falls back to 1 for a null array so the IN list gets one entry. That entry is then
        // filled by query.H(1), the call this class also makes for a null string. A non-null empty
        // array gives count 0 and no id entries. Every method here that takes cuentaIds uses the
        // same fallback.
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        // The closing parenthesis is appended after the builder call. count serves as both the
        // number of values and the number of entries. For example, {3, 7} gives count 2, with 3 at
        // position 1 and 7 at position 2.
        H0.r query = H0.r.r(count, builder.append(")").toString());
        if (cuentaIds == null) {
            query.H(1);
        } else {
            // Positions start at 1, not 0, and advance once per id in array order. Duplicate ids
            // are passed as given, and a repeated value cannot change an IN match.
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        try {
            return cursor.moveToFirst() ? Converters.toDate(!cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks a movement up by its text id. If several rows share that id, moveToFirst takes
     * whichever comes first, since no ORDER BY is given. Only Movimiento is read, so the category
     * id and type, account currency id, colour flags, item type and exclude flags are constants: 0
     * or false.
     */
    public final Transaction2 findByFsId(String fsId) {
        H0.r query = H0.r.r(1,
                "SELECT m.* , 0 as MovimientoCategoriaId,0 as MovimientoCategoriaTipo,0 as MovimientoSubCategroiaIsColorful, 0 as esItemReconocimiento, 0 as MovimientoCategroiaIsColorful, 0 as MovimientoTipoItem, 0 as MovimientoCategoriaSigno, 0 as MovimientoCuentaMonedaId, 0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude  FROM Movimiento m WHERE MovimientoFSId = ?");
        // A null fsId goes to H(1) instead of j(1, fsId), matching the split in deleteByFsId and
        // updateFsId.
        if (fsId == null) {
            query.H(1);
        } else {
            query.j(1, fsId);
        }
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        Transaction2 item;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            // As in findLatestByScheduledId, no row leaves item as null, and that null is what the
            // method returns.
            boolean found = cursor.moveToFirst();
            item = null;
            if (found) {
                item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = !cursor.isNull(idxByMicMensaje) ? cursor.getString(idxByMicMensaje) : null;
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

    /**
     * Loads one movement by id together with its account's currency id and symbol from Cuenta.
     * Because of the INNER JOIN, a movement whose MovimientoCuentaId has no Cuenta row returns
     * null even though the Movimiento row exists. getById forwards here and behaves the same way.
     */
    public final Transaction2 getMovimientoByMovimientoId(int id) {
        H0.r query = H0.r.r(1,
                "SELECT m.* , 0 as MovimientoCategoriaId,0 as MovimientoCategoriaTipo,0 as MovimientoSubCategroiaIsColorful, 0 as esItemReconocimiento, 0 as MovimientoCategroiaIsColorful, 0 as MovimientoTipoItem, 0 as MovimientoCategoriaSigno, c.CuentaMonedaId as MovimientoCuentaMonedaId, c.CuentaMonedaSimbolo as MovimientoCuentaMonedaSimbolo, 0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude FROM Movimiento m INNER JOIN Cuenta c ON m.MovimientoCuentaId = c.CuentaId WHERE MovimientoId = ?");
        // The id is the only value; it fills the ? in WHERE MovimientoId = ?.
        query.v(1, id);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        Transaction2 item;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            // Among the single-row lookups, only this one maps cuentaMonedaSimbolo. findByFsId and
            // findLatestByScheduledId leave that field as Transaction2 creates it.
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            boolean found = cursor.moveToFirst();
            item = null;
            if (found) {
                item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                // Here cuentaMonedaId is the account's real currency id from Cuenta, while
                // findByFsId and findLatestByScheduledId read a constant 0 into the same field.
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.cuentaMonedaSimbolo = !cursor.isNull(idxCuentaMonedaSimbolo) ? cursor.getString(idxCuentaMonedaSimbolo) : null;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return item;
    }

    /**
     * Lists the movements of the given accounts whose MovimientoPendiente is 0. The joins with
     * subcategory and category make the category id, type, sign and exclude flags real. Account
     * currency, colour flags, item type and esItemReconocimiento are constants. With no ORDER BY,
     * the query does not fix the order of the list.
     */
    public final ArrayList<Transaction2> getNonPendingByAccountIds(int[] cuentaIds) {
        StringBuilder builder = x.f_2.a("SELECT mov.*, 0 as MovimientoMonedaId,0 as MovimientoCuentaMonedaId,cat.CategoriaId as MovimientoCategoriaId,cat.CategoriaTipo as MovimientoCategoriaTipo,0 as MovimientoSubCategroiaIsColorful, 0 as MovimientoCategroiaIsColorful,0 as MovimientoTipoItem,0 as esItemReconocimiento, cat.CategoriaExclude as MovimientoCategoriaExclude, subcat.SubCategoriaExclude as MovimientoSubCategoriaExclude, cat.CategoriaSigno as MovimientoCategoriaSigno FROM Movimiento mov INNER JOIN SubCategoria subcat ON mov.MovimientoSubCategoriaId = subcat.SubCategoriaId INNER JOIN Categoria cat ON subcat.SubCategoriaCategoriaId = cat.CategoriaId WHERE MovimientoCuentaId IN (");
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        // The pending filter comes after the closing parenthesis, so it applies to every account
        // in the list. A row whose MovimientoPendiente is NULL fails = 0 and is left out.
        H0.r query = H0.r.r(count, builder.append(") AND MovimientoPendiente = 0").toString());
        if (cuentaIds == null) {
            query.H(1);
        } else {
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                // This method writes name, amount, sign, date, account and subcategory through
                // Transaction2 setters, and the other fields directly. Anything those setters do
                // beyond storing the value happens here but not in methods that assign the fields
                // directly, such as getPendingWithLimit.
                item.setName(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.setAmount(Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte)));
                item.setSign(cursor.getInt(idxSigno));
                item.setDate(Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha))));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.setAccountId(cursor.getInt(idxCuentaId));
                item.setSubCategoryId(cursor.getInt(idxSubCategoriaId));
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Lists every movement generated from one scheduled movement. Unlike findLatestByScheduledId,
     * it keeps rows flagged MovimientoAdelantoMovProg and applies no date order. The INNER JOIN
     * with SubCategoria supplies the subcategory name, colours, icon and parent category id. The
     * other category fields are constants.
     */
    public final ArrayList<Transaction2> getMovimientoByMovimientoProgramadoId(int movimientoProgramadoId) {
        H0.r query = H0.r.r(1,
                "SELECT mov.*,  0 as MovimientoCategoriaSigno, mov.MovimientoSubCategoriaId as MovimientoSubCategoriaId, 0 as MovimientoTipoItem, 0 as MovimientoMonedaId, 0 as MovimientoCuentaMonedaId, s.SubCategoriaCategoriaId as MovimientoCategoriaId, 0 as MovimientoCategoriaTipo, 0 as esItemReconocimiento,  0 as MovimientoCategroiaIsColorful, 0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude,  s.SubCategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono  FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId WHERE MovimientoMovimientoProgramadoId = ?");
        // The scheduled id fills the single ? in the WHERE clause.
        query.v(1, movimientoProgramadoId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.setName(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                item.setDescription(cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion));
                item.setAmount(Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte)));
                item.setSign(cursor.getInt(idxSigno));
                item.setDate(Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha))));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.setAccountId(cursor.getInt(idxCuentaId));
                item.setSubCategoryId(cursor.getInt(idxSubCategoriaId));
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                // The category id here is the subcategory's SubCategoriaCategoriaId, taken from
                // the join and stored through setCategoryId rather than by direct field
                // assignment.
                item.setCategoryId(cursor.getInt(idxCategoriaId));
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.setCategoryIsColorful(cursor.getInt(idxCategoriaColorful) != 0);
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.setSubCategoryName(cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre));
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.setSubCategoryColor(cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor));
                item.setSubCategoryColorLight(cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight));
                item.setSubCategoryIconName(cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono));
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Counts movements whose subcategory belongs to the given category, going through SubCategoria
     * to Categoria. count(*) returns one row even when nothing matches, so a category with no
     * movements gives 0 from the query itself. The 0 after moveToFirst only covers a cursor with
     * no row.
     */
    public final int countByCategoryId(int categoriaId) {
        H0.r query = H0.r.r(1,
                "select count(*) as CantidadMovimientos FROM Movimiento m INNER JOIN SubCategoria s ON m.MovimientoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE c.CategoriaId = ?");
        query.v(1, categoriaId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts directly on MovimientoSubCategoriaId with no join. Unlike countByCategoryId, a
     * movement whose subcategory row is missing is still counted if its id matches.
     */
    public final int countBySubCategoryId(int subCategoriaId) {
        H0.r query = H0.r.r(1,
                "select count(*) as CantidadMovimientos FROM Movimiento m  WHERE MovimientoSubCategoriaId = ?");
        // subCategoriaId fills the single ?; the count comes back in column 0, as in
        // countByCategoryId.
        query.v(1, subCategoriaId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the movements of the given accounts, joined to subcategory, category, account and
     * currency. They are filtered by category sign, an optional category-type exclusion, pending
     * state and a date range, and sorted newest first with MovimientoId breaking ties.
     * esItemReconocimiento is computed per row by an EXISTS over ReconocimientoItem, so it is true
     * when any recognition item points at the movement.
     */
    public final ArrayList<Transaction2> getFilteredByAccounts(int[] cuentaIds, Date fechaDesde, Date fechaHasta,
            int movCategoriaSigno, boolean excluirCategoriaTipo, int movCategoriaTipo, boolean movMostrarPendiente) {
        StringBuilder builder = x.f_2.a("SELECT mov.*, EXISTS (SELECT ItemMovimientoId FROM ReconocimientoItem itemRec WHERE mov.MovimientoId = itemRec.ItemMovimientoId) as esItemReconocimiento, 0 as MovimientoTipoItem,0 as MovimientoMonedaId,c.CategoriaId as MovimientoCategoriaId,c.CategoriaTipo as MovimientoCategoriaTipo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono,c.CategoriaSigno as MovimientoCategoriaSigno, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  WHERE mov.MovimientoCuentaId IN (");
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        // Read in the order written, the fragments from here to the sql string place seven ? marks
        // after the id list. They are: the category sign, the same sign tested against 0, the
        // category type, the exclusion switch tested against 0, the pending value, and the two
        // ends of the date range.
        builder.append(") AND (c.CategoriaSigno = ");
        builder.append("?");
        builder.append(" OR ");
        v0.H_2.c(builder, "?", " = 0)  AND (NOT c.CategoriaTipo =", "?", " OR ");
        v0.H_2.c(builder, "?", " = 0 ) AND MovimientoPendiente = ", "?", " AND MovimientoFecha BETWEEN ");
        String sql = androidx.appcompat.view.menu.e_2.q(builder, "?", " AND ", "?",
                " ORDER BY MovimientoFecha DESC,MovimientoId DESC");
        // argCount is count + 7 to cover those seven marks. For example, three accounts give 10
        // values in all, with the date-range end at position 10 and the start at 9.
        int argCount = count + 7;
        H0.r query = H0.r.r(argCount, sql);
        if (cuentaIds == null) {
            query.H(1);
        } else {
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        // The sign goes in twice because the condition uses it twice, as c.CategoriaSigno = sign
        // OR sign = 0. Passing 0 turns the sign filter off. Passing 1 keeps only categories whose
        // CategoriaSigno is 1.
        long signo = movCategoriaSigno;
        query.v(count + 1, signo);
        query.v(count + 2, signo);
        // The condition reads NOT c.CategoriaTipo = type OR switch = 0. When excluirCategoriaTipo
        // is false the switch is 0 and every type passes. When it is true, rows whose category
        // type equals movCategoriaTipo are dropped. For example, type 2 with true removes type-2
        // categories and keeps all others.
        query.v(count + 3, movCategoriaTipo);
        query.v(count + 4, (long) (excluirCategoriaTipo ? 1 : 0));
        // MovimientoPendiente must equal 1 when movMostrarPendiente is true and 0 otherwise. The
        // list therefore holds either pending or non-pending rows, not a mix of both.
        query.v(count + 5, (long) (movMostrarPendiente ? 1 : 0));
        int fechaDesdeIndex = count + 6;
        // Dates are converted with Converters.fromDate. A null Date yields a null Long, and that
        // position then gets H instead of v. BETWEEN includes both ends, so a movement dated
        // exactly fechaDesde or fechaHasta is kept.
        Long desde = Converters.fromDate(fechaDesde);
        if (desde == null) {
            query.H(fechaDesdeIndex);
        } else {
            query.v(fechaDesdeIndex, desde);
        }
        // The end date uses argCount, which equals count + 7, so it sits at the last position
        // however many accounts are given.
        Long hasta = Converters.fromDate(fechaHasta);
        if (hasta == null) {
            query.H(argCount);
        } else {
            query.v(argCount, hasta);
        }
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoCategoriaNombre");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCategoriaColor = Y5.b_2.l(cursor, "MovimientoCategoriaColor");
            int idxCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoCategoriaColorLight");
            int idxCategoriaIcono = Y5.b_2.l(cursor, "MovimientoCategoriaIcono");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            // Every name used below is looked up once before the loop. Each row then costs only
            // the reads and Converters calls, whatever the number of rows.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.setName(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                item.setDescription(cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion));
                item.setAmount(Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte)));
                item.setSign(cursor.getInt(idxSigno));
                item.setDate(Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha))));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.setAccountId(cursor.getInt(idxCuentaId));
                item.setSubCategoryId(cursor.getInt(idxSubCategoriaId));
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                // esItemReconocimiento comes from the EXISTS column, which is 1 or 0. Only this
                // method, getResumenMovFilteredByAccounts and getPendingWithLimit compute the
                // flag; every other query here returns a constant 0 for it.
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.setCategoryId(cursor.getInt(idxCategoriaId));
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                // The account's currency symbol comes from Moneda through the account join and is
                // stored through setAccountCoinSymbol, not by direct assignment.
                item.setAccountCoinSymbol(cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo));
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.setSubCategoryColor(cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor));
                item.setSubCategoryColorLight(cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight));
                item.setSubCategoryIconName(cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono));
                item.categoriaNombre = cursor.isNull(idxCategoriaNombre) ? null : cursor.getString(idxCategoriaNombre);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.categoriaColor = cursor.isNull(idxCategoriaColor) ? null : cursor.getString(idxCategoriaColor);
                item.categoriaColorLight = cursor.isNull(idxCategoriaColorLight) ? null : cursor.getString(idxCategoriaColorLight);
                item.categoriaIcono = cursor.isNull(idxCategoriaIcono) ? null : cursor.getString(idxCategoriaIcono);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Summary variant of getFilteredByAccounts with the same joins, columns and order. It always
     * keeps non-pending rows only, always checks category type 1, and widens the sign test. A row
     * also passes when the movement's own MovimientoSigno equals the sign while the exclusion
     * switch is off.
     */
    public final ArrayList<Transaction2> getResumenMovFilteredByAccounts(int[] cuentaIds, Date fechaDesde, Date fechaHasta,
            int movCategoriaSigno, boolean excluirCategoriaTipo) {
        StringBuilder builder = x.f_2.a("SELECT mov.*, EXISTS (SELECT ItemMovimientoId FROM ReconocimientoItem itemRec WHERE mov.MovimientoId = itemRec.ItemMovimientoId) as esItemReconocimiento, 0 as MovimientoTipoItem,0 as MovimientoMonedaId,c.CategoriaId as MovimientoCategoriaId,c.CategoriaTipo as MovimientoCategoriaTipo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono,c.CategoriaSigno as MovimientoCategoriaSigno, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  WHERE mov.MovimientoCuentaId IN (");
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        // Read in the order written, the fragments place ten ? marks after the id list. They form
        // ((CategoriaSigno = s OR s = 0) OR ((e = 0 AND MovimientoSigno == s) OR s = 0)) AND (NOT
        // CategoriaTipo = t OR e = 0) AND MovimientoPendiente = p AND MovimientoFecha BETWEEN from
        // AND to.
        builder.append(") AND ((c.CategoriaSigno = ");
        builder.append("?");
        builder.append(" OR ");
        v0.H_2.c(builder, "?", " = 0)OR((", "?", " = 0 AND mov.MovimientoSigno == ");
        v0.H_2.c(builder, "?", ") OR ", "?", " = 0))  AND (NOT c.CategoriaTipo =");
        v0.H_2.c(builder, "?", " OR ", "?", " = 0 ) AND MovimientoPendiente = ");
        v0.H_2.c(builder, "?", " AND MovimientoFecha BETWEEN ", "?", " AND ");
        String sql = androidx.appcompat.view.menu.e_2.p(builder, "?", " ORDER BY MovimientoFecha DESC,MovimientoId DESC");
        // count + 10 matches those ten marks, so the date end is the last position. With one
        // account, the start date sits at 10 and the end date at 11.
        int argCount = count + 10;
        H0.r query = H0.r.r(argCount, sql);
        if (cuentaIds == null) {
            query.H(1);
        } else {
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        // Positions count + 1, 2, 4 and 5 all carry the sign s, and count + 3 and count + 7 carry
        // the switch e. With s = 1 and e = 1, the movement-sign branch needs e = 0 and is off, so
        // only categories with CategoriaSigno 1 pass and category type 1 is dropped. With s = 1
        // and e = 0, a row also passes if its own MovimientoSigno is 1, and no type is dropped.
        // With s = 0, the sign test passes every row.
        long signo = movCategoriaSigno;
        query.v(count + 1, signo);
        query.v(count + 2, signo);
        long excluir = (long) (excluirCategoriaTipo ? 1 : 0);
        query.v(count + 3, excluir);
        query.v(count + 4, signo);
        query.v(count + 5, signo);
        // fixed values: excluded category type 1, only non-pending rows
        query.v(count + 6, 1);
        query.v(count + 7, excluir);
        query.v(count + 8, 0);
        int fechaDesdeIndex = count + 9;
        // As in getFilteredByAccounts, a null Date becomes a null Long and goes to H at its
        // position. BETWEEN keeps rows dated exactly on either end.
        Long desde = Converters.fromDate(fechaDesde);
        if (desde == null) {
            query.H(fechaDesdeIndex);
        } else {
            query.v(fechaDesdeIndex, desde);
        }
        Long hasta = Converters.fromDate(fechaHasta);
        if (hasta == null) {
            query.H(argCount);
        } else {
            query.v(argCount, hasta);
        }
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoCategoriaNombre");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCategoriaColor = Y5.b_2.l(cursor, "MovimientoCategoriaColor");
            int idxCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoCategoriaColorLight");
            int idxCategoriaIcono = Y5.b_2.l(cursor, "MovimientoCategoriaIcono");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            // The column lookups and the loop mirror getFilteredByAccounts. Only the filter and
            // which fields use setters differ, so a column renamed in the shared SQL must be
            // renamed in both lookups.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.setName(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                item.setDescription(cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion));
                item.setAmount(Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte)));
                item.setSign(cursor.getInt(idxSigno));
                item.setDate(Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha))));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.setAccountId(cursor.getInt(idxCuentaId));
                item.setSubCategoryId(cursor.getInt(idxSubCategoriaId));
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.setCategoryId(cursor.getInt(idxCategoriaId));
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.setAccountCoinSymbol(cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo));
                item.setSubCategoryName(cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre));
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.setSubCategoryColor(cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor));
                item.setSubCategoryColorLight(cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight));
                item.setSubCategoryIconName(cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono));
                // This mapping writes the category name, colour and icon through setters, while
                // getFilteredByAccounts assigns them directly. categoriaColorLight goes straight
                // to the field in both methods.
                item.setCategoryName(cursor.isNull(idxCategoriaNombre) ? null : cursor.getString(idxCategoriaNombre));
                item.setCategoryIsColorful(cursor.getInt(idxCategoriaColorful) != 0);
                item.setCategoryColor(cursor.isNull(idxCategoriaColor) ? null : cursor.getString(idxCategoriaColor));
                item.categoriaColorLight = cursor.isNull(idxCategoriaColorLight) ? null : cursor.getString(idxCategoriaColorLight);
                item.setCategoryIconName(cursor.isNull(idxCategoriaIcono) ? null : cursor.getString(idxCategoriaIcono));
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns the pending movements (MovimientoPendiente = 1) of the given accounts, newest date
     * first, with ties broken by the higher MovimientoId. The LIMIT value is passed at the last
     * position rather than written into the SQL, and is fixed at 10 here. getRecentByAccounts
     * passes the caller's limit instead.
     */
    public final ArrayList<Transaction2> getPendingWithLimit(int[] cuentaIds) {
        StringBuilder builder = x.f_2.a("SELECT mov.*, EXISTS (SELECT ItemMovimientoId FROM ReconocimientoItem itemRec WHERE mov.MovimientoId = itemRec.ItemMovimientoId) as esItemReconocimiento, 0 as MovimientoTipoItem,0 as MovimientoMonedaId,c.CategoriaId as MovimientoCategoriaId,c.CategoriaTipo as MovimientoCategoriaTipo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude,c.CategoriaSigno as MovimientoCategoriaSigno FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  WHERE mov.MovimientoCuentaId IN (");
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        String sql = builder.append(")  AND MovimientoPendiente = 1 ORDER BY MovimientoFecha DESC,MovimientoId DESC LIMIT ")
                .append("?").toString();
        // limitIndex is count + 1. It is both the number of values and the position of LIMIT's ?;
        // for example, two accounts put the limit at position 3.
        int limitIndex = count + 1;
        H0.r query = H0.r.r(limitIndex, sql);
        if (cuentaIds == null) {
            query.H(1);
        } else {
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        query.v(limitIndex, 10);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoCategoriaNombre");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCategoriaColor = Y5.b_2.l(cursor, "MovimientoCategoriaColor");
            int idxCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoCategoriaColorLight");
            int idxCategoriaIcono = Y5.b_2.l(cursor, "MovimientoCategoriaIcono");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            // The list is sized from getCount(), which is at most 10 here because of the LIMIT.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                // Here every field is assigned directly, nombre, importe, fecha and the category
                // fields included. Any extra work the Transaction2 setters do does not happen for
                // these rows.
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.cuentaMonedaSimbolo = cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo);
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.subCategoriaColor = cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor);
                item.subCategoriaColorLight = cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight);
                item.subCategoriaIcono = cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono);
                item.categoriaNombre = cursor.isNull(idxCategoriaNombre) ? null : cursor.getString(idxCategoriaNombre);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.categoriaColor = cursor.isNull(idxCategoriaColor) ? null : cursor.getString(idxCategoriaColor);
                item.categoriaColorLight = cursor.isNull(idxCategoriaColorLight) ? null : cursor.getString(idxCategoriaColorLight);
                item.categoriaIcono = cursor.isNull(idxCategoriaIcono) ? null : cursor.getString(idxCategoriaIcono);
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /** The backup's movement tag links (FileExportUtils). */
    public final ArrayList<EtiquetaWithMovimiento> getEtiquetasExport() {
        // Each call runs the query again and returns a new list; no list is kept between calls.
        return getEtiquetaLinks();
    }

    /**
     * Returns one entry per movement-tag link through MovimientoEtiqueta, with the tag's id, name
     * and colour. A movement with three tags yields three entries; a movement with none yields
     * none. Columns are read by position 0 to 4, so the select list order must not change unless
     * the reads change with it.
     */
    public final ArrayList<EtiquetaWithMovimiento> getEtiquetaLinks() {
        H0.r query = H0.r.r(0,
                "SELECT e.EtiquetaId as EtiquetaId, e.EtiquetaNombre as EtiquetaNombre, e.EtiquetaColor as EtiquetaColor, mov.MovimientoId as MovimientoId, 0 as MovimientoProgramadoId FROM Movimiento mov INNER JOIN MovimientoEtiqueta me ON mov.MovimientoId = me.MovEtiquetaMovId INNER JOIN Etiqueta e ON e.EtiquetaId = me.MovEtiquetaEtiquetaId ");
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<EtiquetaWithMovimiento> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EtiquetaWithMovimiento link = new EtiquetaWithMovimiento();
                link.etiquetaId = cursor.getInt(0);
                link.nombre = cursor.isNull(1) ? null : cursor.getString(1);
                link.color = cursor.isNull(2) ? null : cursor.getString(2);
                link.movimientoId = cursor.getInt(3);
                // Position 4 is the constant 0 from the SQL, so movimientoProgramadoId is 0 in
                // every entry whatever the movement's real scheduled id.
                link.movimientoProgramadoId = cursor.getInt(4);
                list.add(link);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns every movement across all accounts, newest date first, joined to account, currency,
     * subcategory and category. The INNER JOINs leave out movements missing any of those rows.
     * Account currency id and symbol come from Moneda. Subcategory colour, icon and both colourful
     * flags are constants; only the subcategory's light colour is real.
     */
    public final ArrayList<Transaction2> getAllDetailed() {
        // MovimientoCuentaMonedaId appears twice in the select list, both times as mon.MonedaId,
        // so whichever copy the name lookup finds gives the same value.
        H0.r query = H0.r.r(0,
                "SELECT mov.*,  cat.CategoriaNombre as MovimientoCategoriaNombre, sub.SubCategoriaNombre as MovimientoSubCategoriaNombre, sub.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, c.CuentaNombre as MovimientoCuentaNombre, 0 as MovimientoTipoItem,  mon.MonedaId as MovimientoMonedaId, mon.MonedaId as MovimientoCuentaMonedaId, cat.CategoriaId as MovimientoCategoriaId,  0 as MovimientoSubCategroiaIsColorful, 0 as MovimientoSubCategoriaColor, 0 as MovimientoSubCategoriaIcono, cat.CategoriaTipo as MovimientoCategoriaTipo,  0 as MovimientoCategroiaIsColorful, mon.MonedaSimbolo as MovimientoMonedaSimbolo, mon.MonedaDescripcion as MovimientoMoneda, mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo, mon.MonedaId as MovimientoCuentaMonedaId, c.CuentaDescripcion as MovimientoCuentaDescripcion,  0 as MovimientoCategoriaSigno, cat.CategoriaExclude as MovimientoCategoriaExclude, sub.SubCategoriaExclude as MovimientoSubCategoriaExclude,  0 as esItemReconocimiento FROM Movimiento mov INNER JOIN Cuenta c ON mov.MovimientoCuentaId = c.CuentaId INNER JOIN Moneda mon ON c.CuentaMonedaId = mon.MonedaId  INNER JOIN SubCategoria sub ON mov.MovimientoSubCategoriaId = sub.SubCategoriaId INNER JOIN Categoria cat ON sub.SubCategoriaCategoriaId = cat.CategoriaId ORDER BY mov.MovimientoFecha DESC");
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoCategoriaNombre");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            // Sized from getCount(). An empty table, or movements that all fail a join, give an
            // empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.categoriaNombre = cursor.isNull(idxCategoriaNombre) ? null : cursor.getString(idxCategoriaNombre);
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaColorLight = cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                // subCategoriaColor and subCategoriaIcono come from constant 0 columns that are
                // not NULL. The isNull branch is therefore never taken here, and neither field
                // ends up null.
                item.subCategoriaColor = cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor);
                item.subCategoriaIcono = cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.cuentaMonedaSimbolo = cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Has the same joins and mapping shape as getAllDetailed but covers one account. Here the
     * subcategory colour, icon and colourful flag and the category's colourful flag are real
     * values. The ORDER BY starts with cuenta.CuentaId, which is the same on every row after the
     * WHERE, so the effective order is newest date first.
     */
    public final ArrayList<Transaction2> getResumenDetailByCuentaId(int cuentaId) {
        H0.r query = H0.r.r(1,
                "SELECT mov.*, sub.SubCategoriaCategoriaId as MovimientoCategoriaId, cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,mon.MonedaSimbolo as MovimientoMonedaSimbolo,cat.CategoriaNombre as MovimientoCategoriaNombre,sub.SubCategoriaNombre as MovimientoSubCategoriaNombre, sub.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, 0 as MovimientoTipoItem, 0 as MovimientoMonedaId, sub.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, sub.SubCategoriaColor as MovimientoSubCategoriaColor, sub.SubCategoriaIcono as MovimientoSubCategoriaIcono,cat.CategoriaTipo as MovimientoCategoriaTipo, cat.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, sub.SubCategoriaExclude as MovimientoSubCategoriaExclude,cat.CategoriaExclude as MovimientoCategoriaExclude,mon.MonedaSimbolo as MovimientoMonedaSimbolo, mon.MonedaDescripcion as MovimientoMoneda, 0 as MovimientoCategoriaSigno,0 as esItemReconocimiento FROM Movimiento mov INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  INNER JOIN SubCategoria sub ON mov.MovimientoSubCategoriaId = sub.SubCategoriaId INNER JOIN Categoria cat ON sub.SubCategoriaCategoriaId = cat.CategoriaId WHERE cuenta.CuentaId = ? ORDER BY cuenta.CuentaId, mov.MovimientoFecha DESC");
        // cuentaId fills the single ? in WHERE cuenta.CuentaId = ?.
        query.v(1, cuentaId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoCategoriaNombre");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                // The category id comes from sub.SubCategoriaCategoriaId. Through the join
                // condition it equals cat.CategoriaId, so the category name below belongs to the
                // same category.
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.cuentaMonedaSimbolo = cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo);
                item.categoriaNombre = cursor.isNull(idxCategoriaNombre) ? null : cursor.getString(idxCategoriaNombre);
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaColorLight = cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.subCategoriaColor = cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor);
                item.subCategoriaIcono = cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns the latest movements of the given accounts by MovimientoId, highest first, capped at
     * limit. A LEFT JOIN to MovimientoProgramado adds the scheduled movement's text id. Rows with
     * no scheduled movement, or whose id finds no MovimientoProgramado row, are still returned,
     * with a null movimientoProgramadoFsId.
     */
    public final ArrayList<Transaction2> getRecentByAccounts(int[] cuentaIds, int limit) {
        StringBuilder builder = x.f_2.a("SELECT mov.*, 0 as MovimientoTipoItem, c.CategoriaTipo as MovimientoCategoriaTipo, mon.MonedaSimbolo as MovimientoMonedaSimbolo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo, 1 as MovimientoTipoItem, 0 as MovimientoMonedaId,0 as MovimientoCategoriaId, 0 as esItemReconocimiento,  mp.MovimientoProgramadoFSId as MovimientoProgramadoFSId, s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful,  s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight,  s.SubCategoriaIcono as MovimientoSubCategoriaIcono,  s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude, 0 as MovimientoCategroiaIsColorful,0 as MovimientoCategoriaSigno  FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  LEFT JOIN MovimientoProgramado mp ON mov.MovimientoMovimientoProgramadoId = mp.MovimientoProgramadoId WHERE mov.MovimientoCuentaId IN (");
        int count = cuentaIds == null ? 1 : cuentaIds.length;
        androidx.work.A_2.c(builder, count);
        // The order is by MovimientoId, not by date. A movement entered later with an older date
        // therefore comes before earlier entries.
        String sql = builder.append(") ORDER BY MovimientoId DESC LIMIT ").append("?").toString();
        // limitIndex is count + 1, so the caller's limit fills the last position. For example, {4}
        // puts the id at 1 and the limit at 2. The limit value is passed on without any check.
        int limitIndex = count + 1;
        H0.r query = H0.r.r(limitIndex, sql);
        if (cuentaIds == null) {
            query.H(1);
        } else {
            int index = 1;
            for (int cuentaId : cuentaIds) {
                query.v(index, cuentaId);
                index++;
            }
        }
        query.v(limitIndex, limit);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoCuentaNombre");
            int idxCuentaDescripcion = Y5.b_2.l(cursor, "MovimientoCuentaDescripcion");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCuentaMonedaSimbolo = Y5.b_2.l(cursor, "MovimientoCuentaMonedaSimbolo");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxProgramadoFsId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.setName(cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre));
                item.setDescription(cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion));
                item.setAmount(Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte)));
                item.setSign(cursor.getInt(idxSigno));
                item.setDate(Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha))));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.setAccountId(cursor.getInt(idxCuentaId));
                item.setSubCategoryId(cursor.getInt(idxSubCategoriaId));
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.cuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                item.cuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.setAccountCoinSymbol(cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo));
                // categoriaId is the constant 0 from the SQL, while categoriaTipo and
                // categoriaExclude come from the joined Categoria row. The category id on these
                // results is therefore 0, not the movement's real category.
                item.setCategoryId(cursor.getInt(idxCategoriaId));
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                // Null whenever the LEFT JOIN finds no MovimientoProgramado row, as well as when
                // that row's FS id is NULL.
                item.movimientoProgramadoFsId = cursor.isNull(idxProgramadoFsId) ? null : cursor.getString(idxProgramadoFsId);
                item.setSubCategoryName(cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre));
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.setSubCategoryColor(cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor));
                item.setSubCategoryColorLight(cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight));
                item.setSubCategoryIconName(cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono));
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns every movement under a category, reached through the subcategory join, in no set
     * order. Only the category type, sign and exclude flags are real. The category id column is
     * the constant 0, so categoriaId is 0 on each result even though the WHERE matched on
     * CategoriaId.
     */
    public final ArrayList<Transaction2> getByCategoryId(int categoriaId) {
        H0.r query = H0.r.r(1,
                "SELECT mov.*,  0 as MovimientoTipoItem,  0 as MovimientoMonedaId, 0 as MovimientoCuentaMonedaId, 0 as MovimientoCategoriaId, 0 as MovimientoCategroiaIsColorful, '' as MovimientoSubCategoriaNombre, 0 as MovimientoSubCategroiaIsColorful, 0 as MovimientoSubCategoriaColor, 0 as MovimientoSubCategoriaColorLight, 0 as MovimientoSubCategoriaIcono, 0 as esItemReconocimiento,  cat.CategoriaTipo as MovimientoCategoriaTipo, sub.SubCategoriaExclude as MovimientoSubCategoriaExclude,cat.CategoriaExclude as MovimientoCategoriaExclude, cat.CategoriaSigno MovimientoCategoriaSigno  FROM Movimiento mov  INNER JOIN SubCategoria sub ON mov.MovimientoSubCategoriaId = sub.SubCategoriaId  INNER JOIN Categoria cat ON sub.SubCategoriaCategoriaId = cat.CategoriaId WHERE cat.CategoriaId = ?");
        // categoriaId fills the single ? in WHERE cat.CategoriaId = ?.
        query.v(1, categoriaId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            int idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoSubCategoriaNombre");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoSubCategoriaColor");
            int idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoSubCategoriaColorLight");
            int idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoSubCategoriaIcono");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                // The subcategory name comes from the '' constant, so it is an empty string, not
                // null, on every result of this method.
                item.subCategoriaNombre = cursor.isNull(idxSubCategoriaNombre) ? null : cursor.getString(idxSubCategoriaNombre);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.subCategoriaColor = cursor.isNull(idxSubCategoriaColor) ? null : cursor.getString(idxSubCategoriaColor);
                item.subCategoriaColorLight = cursor.isNull(idxSubCategoriaColorLight) ? null : cursor.getString(idxSubCategoriaColorLight);
                item.subCategoriaIcono = cursor.isNull(idxSubCategoriaIcono) ? null : cursor.getString(idxSubCategoriaIcono);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns the movements of one subcategory straight from Movimiento with no join. Every
     * category and currency field is therefore a constant, 0 or false, and the flag
     * esItemReconocimiento is false. A movement whose subcategory row is missing is still
     * returned.
     */
    public final ArrayList<Transaction2> getBySubCategoryId(int subCategoriaId) {
        H0.r query = H0.r.r(1,
                "SELECT mov.*, 0 as MovimientoTipoItem,0 as MovimientoCategoriaTipo,0 as MovimientoCategoriaSigno,0 as MovimientoSubCategroiaIsColorful, 1 as MovimientoTipoItem, 0 as MovimientoMonedaId,0 as MovimientoCuentaMonedaId,0 as MovimientoCategoriaId,0 as esItemReconocimiento,  0 as MovimientoCategoriaExclude, 0 as MovimientoSubCategoriaExclude, 0 as MovimientoCategroiaIsColorful  FROM Movimiento mov  WHERE MovimientoSubCategoriaId = ?");
        // subCategoriaId fills the single ? in WHERE MovimientoSubCategoriaId = ?.
        query.v(1, subCategoriaId);
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        ArrayList<Transaction2> list;
        try {
            int idxId = Y5.b_2.l(cursor, "MovimientoId");
            int idxFsId = Y5.b_2.l(cursor, "MovimientoFSId");
            int idxNombre = Y5.b_2.l(cursor, "MovimientoNombre");
            int idxDescripcion = Y5.b_2.l(cursor, "MovimientoDescripcion");
            int idxImporte = Y5.b_2.l(cursor, "MovimientoImporte");
            int idxSigno = Y5.b_2.l(cursor, "MovimientoSigno");
            int idxFecha = Y5.b_2.l(cursor, "MovimientoFecha");
            int idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoFechaCreacion");
            int idxCuentaId = Y5.b_2.l(cursor, "MovimientoCuentaId");
            int idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoSubCategoriaId");
            int idxAdjuntoPath = Y5.b_2.l(cursor, "MovimientoAdjuntoPath");
            int idxAdjuntoPath2 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath2");
            int idxAdjuntoPath3 = Y5.b_2.l(cursor, "MovimientoAdjuntoPath3");
            int idxProgramadoId = Y5.b_2.l(cursor, "MovimientoMovimientoProgramadoId");
            int idxUsuarioCreador = Y5.b_2.l(cursor, "MovimientoUsuarioCreador");
            int idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente");
            int idxAdelantoMovProg = Y5.b_2.l(cursor, "MovimientoAdelantoMovProg");
            int idxByMic = Y5.b_2.l(cursor, "MovimientoByMic");
            int idxByMicMensaje = Y5.b_2.l(cursor, "MovimientoByMicMensaje");
            int idxTipoItem = Y5.b_2.l(cursor, "MovimientoTipoItem");
            int idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoCategoriaTipo");
            int idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoCategoriaSigno");
            int idxSubCategoriaColorful = Y5.b_2.l(cursor, "MovimientoSubCategroiaIsColorful");
            int idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoCuentaMonedaId");
            int idxCategoriaId = Y5.b_2.l(cursor, "MovimientoCategoriaId");
            int idxEsItemReconocimiento = Y5.b_2.l(cursor, "esItemReconocimiento");
            int idxCategoriaExclude = Y5.b_2.l(cursor, "MovimientoCategoriaExclude");
            int idxSubCategoriaExclude = Y5.b_2.l(cursor, "MovimientoSubCategoriaExclude");
            int idxCategoriaColorful = Y5.b_2.l(cursor, "MovimientoCategroiaIsColorful");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.id = cursor.getInt(idxId);
                item.fsId = cursor.isNull(idxFsId) ? null : cursor.getString(idxFsId);
                item.nombre = cursor.isNull(idxNombre) ? null : cursor.getString(idxNombre);
                item.descripcion = cursor.isNull(idxDescripcion) ? null : cursor.getString(idxDescripcion);
                item.importe = Converters.toImporte(cursor.isNull(idxImporte) ? null : cursor.getString(idxImporte));
                item.signo = cursor.getInt(idxSigno);
                item.fecha = Converters.toDate(cursor.isNull(idxFecha) ? null : Long.valueOf(cursor.getLong(idxFecha)));
                item.fechaCreacion = Converters.toDate(cursor.isNull(idxFechaCreacion) ? null : Long.valueOf(cursor.getLong(idxFechaCreacion)));
                item.cuentaId = cursor.getInt(idxCuentaId);
                item.subCategoriaId = cursor.getInt(idxSubCategoriaId);
                item.adjuntoPath = cursor.isNull(idxAdjuntoPath) ? null : cursor.getString(idxAdjuntoPath);
                item.adjuntoPath2 = cursor.isNull(idxAdjuntoPath2) ? null : cursor.getString(idxAdjuntoPath2);
                item.adjuntoPath3 = cursor.isNull(idxAdjuntoPath3) ? null : cursor.getString(idxAdjuntoPath3);
                item.movimientoProgramadoId = cursor.isNull(idxProgramadoId) ? null : Integer.valueOf(cursor.getInt(idxProgramadoId));
                item.usuarioCreador = cursor.isNull(idxUsuarioCreador) ? null : cursor.getString(idxUsuarioCreador);
                item.pendiente = cursor.getInt(idxPendiente) != 0;
                item.adelantoMovProg = cursor.getInt(idxAdelantoMovProg) != 0;
                item.byMic = cursor.getInt(idxByMic) != 0;
                item.byMicMensaje = cursor.isNull(idxByMicMensaje) ? null : cursor.getString(idxByMicMensaje);
                item.tipoItem = cursor.getInt(idxTipoItem);
                item.categoriaTipo = cursor.getInt(idxCategoriaTipo);
                // read but not stored
                cursor.getInt(idxCategoriaSigno);
                item.subCategoriaIsColorful = cursor.getInt(idxSubCategoriaColorful) != 0;
                item.cuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                item.categoriaId = cursor.getInt(idxCategoriaId);
                item.esItemReconocimiento = cursor.getInt(idxEsItemReconocimiento) != 0;
                item.categoriaExclude = cursor.getInt(idxCategoriaExclude) != 0;
                item.subCategoriaExclude = cursor.getInt(idxSubCategoriaExclude) != 0;
                item.categoriaIsColorful = cursor.getInt(idxCategoriaColorful) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Inserts through insertionAdapter between db.c() and db.j(). n() is reached only when i()
     * returns, and j() runs in the finally. The id is held in a local and returned after j(), so
     * an insert that throws returns nothing and the exception reaches the caller.
     */
    public final long insertMovimiento(Movimiento movimiento) {
        db.b();
        db.c();
        long id;
        try {
            id = insertionAdapter.i(movimiento);
            db.n();
        } finally {
            db.j();
        }
        return id;
    }

    /** Updates the row of movimiento.id through updateAdapter, in its own transaction. */
    public final void update(Movimiento movimiento) {
        // No statement is taken from a holder here, unlike deleteById. The adapter is used
        // directly between c() and n(), so the finally only needs j().
        db.b();
        db.c();
        try {
            updateAdapter.f(movimiento);
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * Deletes through deletionAdapter using the passed object rather than an id argument, with the
     * same c, n and j sequence as update. Any value f() returns is ignored, so a row that was not
     * present is not signalled.
     */
    public final void deleteMovimiento(Movimiento movimiento) {
        db.b();
        db.c();
        try {
            deletionAdapter.f(movimiento);
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * Sets the text id of movement movId through the shared updateFsIdStatement, taking and
     * returning the statement as deleteById does. movFsId goes to position 1 (H for null, j
     * otherwise) and movId to position 2. Those positions must match the order of the ? marks
     * behind updateFsIdStatement.
     */
    public final void updateFsId(int movId, String movFsId) {
        db.b();
        H0.x_2 shared = updateFsIdStatement;
        M0.j_2 statement = shared.a();
        if (movFsId == null) {
            statement.H(1);
        } else {
            statement.j(1, movFsId);
        }
        // The id is set after the text id but before the try blocks, so both values are in place
        // before c() runs.
        statement.v(2, movId);
        try {
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            shared.d(statement);
        }
    }

    /** Deletes the Movimiento rows whose sync state (MovimientoEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // All the work happens in SyncStatusDelete.run, which receives db, the SQL and the status.
        // Unlike the other methods, this one calls nothing on db itself first.
        SyncStatusDelete.run(db, "DELETE FROM Movimiento WHERE MovimientoEstado = ?", status);
    }

    /** The movement of the given id, as getMovimientoByMovimientoId reads it. */
    public final Transaction2 getById(int id) {
        // Returns null when no movement has this id or when its account row is missing, exactly as
        // getMovimientoByMovimientoId does.
        return getMovimientoByMovimientoId(id);
    }

    /** Inserts the row as insertMovimiento does and returns its new id. */
    public final long insert(Movimiento movimiento) {
        // Returns the long produced by insertionAdapter.i unchanged, after the same c, n and j
        // sequence.
        return insertMovimiento(movimiento);
    }
}
