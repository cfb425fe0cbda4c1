/*
 * Builds Transaction2 objects from the rows of a stored query. Each branch opens a cursor with
 * AppUtils.queryCursor on database.db, resolves every needed column alias to a position once,
 * copies each row into a new Transaction2, and closes the cursor in a finally block. The kind
 * field chooses what comes back: 0 and 1 map the same columns into a list, and 2 maps a list that
 * adds the currency code but leaves out category color and icon. Any other value maps only the
 * first row and returns it, or null when there are no rows. The same query object serves every
 * call and is released in finalize, not after each call.
 */
package app.recognition;

import android.database.Cursor;

import app.database.RoomSqlQuery;
import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import finance.Transaction2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Runs one of several movement queries, chosen by kind, and maps the rows to Transaction2 items.
public final class MovimientoQueryTask implements Callable {
    /**
     * kind selects which mapping runs in call and is read again by finalize. Any value other than
     * 0, 1 or 2 takes the single-row path, so a negative or very large kind still yields at most
     * one Transaction2.
     */
    public final int kind;
    /**
     * Only the db field of this object is used, and every branch hands it to AppUtils.queryCursor.
     * The task reads through it and never writes.
     */
    public final MovimientoDao database;
    /**
     * The statement that every branch executes, and the only resource finalize touches. It is
     * reused unchanged if call runs more than once, and each run opens a fresh cursor over it.
     */
    public final RoomSqlQuery query;

    /**
     * Only stores the three collaborators. Nothing touches the database until call, so building
     * the task costs no query.
     */
    public MovimientoQueryTask(MovimientoDao database, RoomSqlQuery query, int kind) {
        this.kind = kind;
        this.database = database;
        this.query = query;
    }

    /**
     * Used by kind 1. Maps every row of the result to a Transaction2 and returns the items in
     * cursor order as an ArrayList. An empty result gives an empty list, never null.
     */
    private final List queryMovimientos() {
        // A new cursor is opened on each invocation, so calling the method twice runs the query
        // twice.
        Cursor _cursor = AppUtils.queryCursor(this.database.db, this.query, false);

        // The try exists so that the finally block closes the cursor whether mapping completes or
        // a lookup or read throws partway through.
        try {
            // Positions are resolved by alias once, before the loop, so each row is then read by
            // position instead of by name. The query must expose every alias listed here, spelled
            // exactly as written, including the Categroia forms below.
            int movIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFSId");
            int nombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoNombre");
            int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoDescripcion");
            int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoImporte");
            int signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSigno");
            int fechaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFecha");
            int fechaCreacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFechaCreacion");
            int cuentaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaId");
            int subCategoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaId");
            int adjuntoPathIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath");
            int adjuntoPath2Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath2");
            int adjuntoPath3Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath3");
            int movimientoProgramadoIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoMovimientoProgramadoId");
            int usuarioCreadorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoUsuarioCreador");
            int pendienteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoPendiente");
            int adelantoMovProgIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdelantoMovProg");
            int byMicIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMic");
            int byMicMensajeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMicMensaje");
            int cuentaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaNombre");
            int cuentaDescripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaDescripcion");
            int cuentaMonedaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaId");
            int cuentaMonedaSimboloIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaSimbolo");
            int categoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaId");
            int categoriaTipoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaTipo");
            int tipoItemIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoTipoItem");
            // This alias has no Movimiento prefix, unlike its neighbours. The lookup string must
            // match the query's column name exactly.
            int esItemReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "esItemReconocimiento");
            int subCategoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaNombre");
            int subCategoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategroiaIsColorful");
            int subCategoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColor");
            int subCategoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColorLight");
            int subCategoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaIcono");
            int categoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaNombre");
            int categoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategroiaIsColorful");
            int categoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColor");
            int categoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColorLight");
            int categoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaIcono");
            int subCategoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaExclude");
            int categoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaExclude");
            // Looked up like the other columns, so the query must still provide this alias even
            // though the loop stores nothing from it.
            int categoriaSigno = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaSigno");
            // Sizing the list from getCount avoids regrowth. A 50-row result gets a backing array
            // of exactly 50 slots, and appends need no copying.
            List result = new ArrayList(_cursor.getCount());

            // A freshly opened cursor sits before the first row, so the first moveToNext lands on
            // row 0. The loop stops when moveToNext returns false after the last row, or at once
            // when there are zero rows.
            while(_cursor.moveToNext()) {
                // A new Transaction2 is created per row, so no two items in the list share an
                // object.
                Transaction2 item = new Transaction2();
                // The primary id is read with getInt and has no null branch, unlike the text
                // columns that follow.
                item.setIdPrimary(_cursor.getInt(movIdIndex));
                // Checking isNull before getString lets a SQL NULL reach the item as a Java null.
                // The same pattern repeats for every nullable text column below.
                item.setCode(_cursor.isNull(fsIdIndex) ? null : _cursor.getString(fsIdIndex));
                item.setName(_cursor.isNull(nombreIndex) ? null : _cursor.getString(nombreIndex));
                item.setDescription(_cursor.isNull(descripcionIndex) ? null : _cursor.getString(descripcionIndex));
                // The amount is read as text, not as a number, and passed to
                // FileExportUtils.toBigDecimal. When the column is NULL, null is passed to the
                // converter rather than handled here.
                item.setAmount(FileExportUtils.toBigDecimal(_cursor.isNull(importeIndex) ? null : _cursor.getString(importeIndex)));
                item.setSign(_cursor.getInt(signoIndex));
                // The conditional mixes null with a long, so Java boxes the result to Long. A NULL
                // date passes null to longToDate, and a stored 1000 passes Long 1000.
                item.setDate(FileExportUtils.longToDate(_cursor.isNull(fechaIndex) ? null : _cursor.getLong(fechaIndex)));
                item.setCreatedDate(FileExportUtils.longToDate(_cursor.isNull(fechaCreacionIndex) ? null : _cursor.getLong(fechaCreacionIndex)));
                // Account and subcategory ids use plain getInt with no null branch, so these
                // columns are treated as always present.
                item.setAccountId(_cursor.getInt(cuentaIdIndex));
                item.setSubCategoryId(_cursor.getInt(subCategoriaIdIndex));
                item.setAttachmentPath(_cursor.isNull(adjuntoPathIndex) ? null : _cursor.getString(adjuntoPathIndex));
                item.setAttachmentPath2(_cursor.isNull(adjuntoPath2Index) ? null : _cursor.getString(adjuntoPath2Index));
                item.setAttachmentPath3(_cursor.isNull(adjuntoPath3Index) ? null : _cursor.getString(adjuntoPath3Index));
                // The same boxing as the dates, here to Integer. A NULL scheduled-movement id
                // therefore reaches setProgrammedId as null instead of an int.
                item.setProgrammedId(_cursor.isNull(movimientoProgramadoIdIndex) ? null : _cursor.getInt(movimientoProgramadoIdIndex));
                item.setCreatedUser(_cursor.isNull(usuarioCreadorIndex) ? null : _cursor.getString(usuarioCreadorIndex));
                // Integer flags become booleans by comparing with zero. A stored 0 gives false,
                // and 1, 2 or -1 all give true.
                item.setPending(_cursor.getInt(pendienteIndex) != 0);
                item.setFromProgrammed(_cursor.getInt(adelantoMovProgIndex) != 0);
                item.setByMic(_cursor.getInt(byMicIndex) != 0);
                // The message text follows the null-to-null rule, independent of the flag on the
                // line above. A row can carry a message with the flag at 0, or the reverse.
                item.setByMicMessage(_cursor.isNull(byMicMensajeIndex) ? null : _cursor.getString(byMicMensajeIndex));
                item.setAccountName(_cursor.isNull(cuentaNombreIndex) ? null : _cursor.getString(cuentaNombreIndex));
                item.setAccountDescription(_cursor.isNull(cuentaDescripcionIndex) ? null : _cursor.getString(cuentaDescripcionIndex));
                // The currency id is read as a plain int; only the symbol beside it has a null
                // branch.
                item.setAccountCoinId(_cursor.getInt(cuentaMonedaIdIndex));
                item.setAccountCoinSymbol(_cursor.isNull(cuentaMonedaSimboloIndex) ? null : _cursor.getString(cuentaMonedaSimboloIndex));
                item.setCategoryId(_cursor.getInt(categoriaIdIndex));
                item.setCategoryType(_cursor.getInt(categoriaTipoIndex));
                // This is the row's item-type column. It is unrelated to the task's own kind
                // field, which only picks the branch in call.
                item.setKind(_cursor.getInt(tipoItemIndex));
                // esItemReconocimiento feeds setImportedTicket and uses the same nonzero-is-true
                // rule as the other flags.
                item.setImportedTicket(_cursor.getInt(esItemReconocimientoIndex) != 0);
                item.setSubCategoryName(_cursor.isNull(subCategoriaNombreIndex) ? null : _cursor.getString(subCategoriaNombreIndex));
                // Subcategory and category each carry their own colorful flag, color, light color
                // and icon, read from separate aliases.
                item.setSubCategoryIsColorful(_cursor.getInt(subCategoriaIsColorfulIndex) != 0);
                item.setSubCategoryColor(_cursor.isNull(subCategoriaColorIndex) ? null : _cursor.getString(subCategoriaColorIndex));
                item.setSubCategoryColorLight(_cursor.isNull(subCategoriaColorLightIndex) ? null : _cursor.getString(subCategoriaColorLightIndex));
                item.setSubCategoryIconName(_cursor.isNull(subCategoriaIconoIndex) ? null : _cursor.getString(subCategoriaIconoIndex));
                item.setCategoryName(_cursor.isNull(categoriaNombreIndex) ? null : _cursor.getString(categoriaNombreIndex));
                item.setCategoryIsColorful(_cursor.getInt(categoriaIsColorfulIndex) != 0);
                item.setCategoryColor(_cursor.isNull(categoriaColorIndex) ? null : _cursor.getString(categoriaColorIndex));
                item.setCategoryColorLight(_cursor.isNull(categoriaColorLightIndex) ? null : _cursor.getString(categoriaColorLightIndex));
                item.setCategoryIconName(_cursor.isNull(categoriaIconoIndex) ? null : _cursor.getString(categoriaIconoIndex));
                // Both exclude flags use the nonzero rule. A subcategory flag of 1 with a category
                // flag of 0 sets only the subcategory exclusion.
                item.setSubCategoryExclude(_cursor.getInt(subCategoriaExcludeIndex) != 0);
                item.setCategoryExclude(_cursor.getInt(categoriaExcludeIndex) != 0);
                // The category sign is read but not stored on the item.
                _cursor.getInt(categoriaSigno);
                // Items are appended in cursor order, so the list keeps whatever ordering the
                // query produced.
                result.add(item);
            }

            // The list is returned from inside the try. The finally block still runs after the
            // value is computed, and the list holds only Transaction2 objects, not the cursor.
            return result;
        } finally {
            // Closing here releases the cursor on every exit path, including an exception from a
            // lookup or a setter.
            _cursor.close();
        }
    }

    /**
     * Used by kind 2. It builds the same row-to-list mapping as queryMovimientos, but it also
     * reads the account currency code and does not read category color, light color or icon. Those
     * three fields keep whatever a new Transaction2 holds.
     */
    private final List queryMovimientosWithCodigo() {
        // Opens its own cursor over the shared query, so for kind 2 that query must carry the
        // extra currency-code alias.
        Cursor _cursor = AppUtils.queryCursor(this.database.db, this.query, false);

        try {
            // All aliases are resolved before the first row, as in queryMovimientos. The set
            // differs only by the added currency code and the missing category color, light color
            // and icon.
            int movIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFSId");
            int nombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoNombre");
            int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoDescripcion");
            int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoImporte");
            int signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSigno");
            int fechaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFecha");
            int fechaCreacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFechaCreacion");
            int cuentaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaId");
            int subCategoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaId");
            int adjuntoPathIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath");
            int adjuntoPath2Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath2");
            int adjuntoPath3Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath3");
            int movimientoProgramadoIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoMovimientoProgramadoId");
            int usuarioCreadorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoUsuarioCreador");
            int pendienteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoPendiente");
            int adelantoMovProgIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdelantoMovProg");
            int byMicIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMic");
            int byMicMensajeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMicMensaje");
            int cuentaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaNombre");
            int cuentaDescripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaDescripcion");
            int cuentaMonedaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaId");
            int cuentaMonedaSimboloIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaSimbolo");
            // No other branch looks up this alias. Only kind 2 requires the query to return it.
            int cuentaMonedaCodigoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaCodigo");
            int categoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaId");
            int categoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategroiaIsColorful");
            int categoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaNombre");
            int subCategoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaNombre");
            int tipoItemIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoTipoItem");
            int esItemReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "esItemReconocimiento");
            int subCategoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategroiaIsColorful");
            int subCategoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColor");
            int subCategoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColorLight");
            int subCategoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaIcono");
            int categoriaTipoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaTipo");
            int subCategoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaExclude");
            int categoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaExclude");
            int categoriaSigno = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaSigno");
            // Capacity comes from getCount, as in the other list-building branches.
            List result = new ArrayList(_cursor.getCount());

            // The cursor moves from before the first row to past the last. Zero rows give an empty
            // list.
            while(_cursor.moveToNext()) {
                Transaction2 item = new Transaction2();
                item.setIdPrimary(_cursor.getInt(movIdIndex));
                item.setCode(_cursor.isNull(fsIdIndex) ? null : _cursor.getString(fsIdIndex));
                item.setName(_cursor.isNull(nombreIndex) ? null : _cursor.getString(nombreIndex));
                item.setDescription(_cursor.isNull(descripcionIndex) ? null : _cursor.getString(descripcionIndex));
                // The amount and the two dates go through the same null-aware conversions as in
                // queryMovimientos.
                item.setAmount(FileExportUtils.toBigDecimal(_cursor.isNull(importeIndex) ? null : _cursor.getString(importeIndex)));
                item.setSign(_cursor.getInt(signoIndex));
                item.setDate(FileExportUtils.longToDate(_cursor.isNull(fechaIndex) ? null : _cursor.getLong(fechaIndex)));
                item.setCreatedDate(FileExportUtils.longToDate(_cursor.isNull(fechaCreacionIndex) ? null : _cursor.getLong(fechaCreacionIndex)));
                item.setAccountId(_cursor.getInt(cuentaIdIndex));
                item.setSubCategoryId(_cursor.getInt(subCategoriaIdIndex));
                item.setAttachmentPath(_cursor.isNull(adjuntoPathIndex) ? null : _cursor.getString(adjuntoPathIndex));
                item.setAttachmentPath2(_cursor.isNull(adjuntoPath2Index) ? null : _cursor.getString(adjuntoPath2Index));
                item.setAttachmentPath3(_cursor.isNull(adjuntoPath3Index) ? null : _cursor.getString(adjuntoPath3Index));
                // The result boxes to Integer, so a NULL scheduled id stays null.
                item.setProgrammedId(_cursor.isNull(movimientoProgramadoIdIndex) ? null : _cursor.getInt(movimientoProgramadoIdIndex));
                item.setCreatedUser(_cursor.isNull(usuarioCreadorIndex) ? null : _cursor.getString(usuarioCreadorIndex));
                item.setPending(_cursor.getInt(pendienteIndex) != 0);
                item.setFromProgrammed(_cursor.getInt(adelantoMovProgIndex) != 0);
                item.setByMic(_cursor.getInt(byMicIndex) != 0);
                item.setByMicMessage(_cursor.isNull(byMicMensajeIndex) ? null : _cursor.getString(byMicMensajeIndex));
                item.setAccountName(_cursor.isNull(cuentaNombreIndex) ? null : _cursor.getString(cuentaNombreIndex));
                item.setAccountDescription(_cursor.isNull(cuentaDescripcionIndex) ? null : _cursor.getString(cuentaDescripcionIndex));
                item.setAccountCoinId(_cursor.getInt(cuentaMonedaIdIndex));
                item.setAccountCoinSymbol(_cursor.isNull(cuentaMonedaSimboloIndex) ? null : _cursor.getString(cuentaMonedaSimboloIndex));
                // The currency code follows the null-to-null rule of the other text columns.
                item.setAccountCoinCode(_cursor.isNull(cuentaMonedaCodigoIndex) ? null : _cursor.getString(cuentaMonedaCodigoIndex));
                // From here the setter order differs from queryMovimientos. Each setter reads its
                // own column position, so the order does not change the resulting item.
                item.setCategoryId(_cursor.getInt(categoriaIdIndex));
                item.setCategoryIsColorful(_cursor.getInt(categoriaIsColorfulIndex) != 0);
                item.setCategoryName(_cursor.isNull(categoriaNombreIndex) ? null : _cursor.getString(categoriaNombreIndex));
                item.setSubCategoryName(_cursor.isNull(subCategoriaNombreIndex) ? null : _cursor.getString(subCategoriaNombreIndex));
                item.setKind(_cursor.getInt(tipoItemIndex));
                item.setImportedTicket(_cursor.getInt(esItemReconocimientoIndex) != 0);
                item.setSubCategoryIsColorful(_cursor.getInt(subCategoriaIsColorfulIndex) != 0);
                item.setSubCategoryColor(_cursor.isNull(subCategoriaColorIndex) ? null : _cursor.getString(subCategoriaColorIndex));
                item.setSubCategoryColorLight(_cursor.isNull(subCategoriaColorLightIndex) ? null : _cursor.getString(subCategoriaColorLightIndex));
                item.setSubCategoryIconName(_cursor.isNull(subCategoriaIconoIndex) ? null : _cursor.getString(subCategoriaIconoIndex));
                // The category type is set late in this method, but the value is the same as in
                // the other list branches.
                item.setCategoryType(_cursor.getInt(categoriaTipoIndex));
                item.setSubCategoryExclude(_cursor.getInt(subCategoriaExcludeIndex) != 0);
                item.setCategoryExclude(_cursor.getInt(categoriaExcludeIndex) != 0);
                // The category sign is read but not stored on the item.
                _cursor.getInt(categoriaSigno);
                // Items are appended in cursor order.
                result.add(item);
            }

            // Returned before the finally block closes the cursor.
            return result;
        } finally {
            // The cursor is closed on every exit path of this method.
            _cursor.close();
        }
    }

    /**
     * Dispatches on kind. Kind 0 maps rows inline, 1 and 2 delegate to the private methods, and
     * every other value maps at most the first row. Kinds 0 to 2 return a List, while the default
     * returns a single Transaction2 or null, so a caller must cast to match the kind it built the
     * task with.
     */
    @Override
    public final Object call() {
        switch (kind) {
            // Kind 0 reads the same column set as queryMovimientos and fills the same setters,
            // only in a different order. It returns the same list shape as kind 1.
            case 0: {
                // As in the helper methods, the cursor is opened before the try, so if opening
                // fails there is no cursor to close.
                Cursor _cursor = AppUtils.queryCursor(this.database.db, this.query, false);

                try {
                    // The lookup order differs from the other branches, but each position comes
                    // from the cursor's own column list, so reordering these statements changes
                    // nothing.
                    int movIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoId");
                    int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFSId");
                    int nombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoNombre");
                    int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoDescripcion");
                    int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoImporte");
                    int signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSigno");
                    int fechaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFecha");
                    int fechaCreacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFechaCreacion");
                    int cuentaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaId");
                    int subCategoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaId");
                    int adjuntoPathIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath");
                    int adjuntoPath2Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath2");
                    int adjuntoPath3Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath3");
                    int movimientoProgramadoIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoMovimientoProgramadoId");
                    int usuarioCreadorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoUsuarioCreador");
                    int pendienteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoPendiente");
                    int adelantoMovProgIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdelantoMovProg");
                    int byMicIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMic");
                    int byMicMensajeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMicMensaje");
                    int esItemReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "esItemReconocimiento");
                    int tipoItemIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoTipoItem");
                    int categoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaId");
                    int categoriaTipoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaTipo");
                    int cuentaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaNombre");
                    int cuentaDescripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaDescripcion");
                    int cuentaMonedaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaId");
                    int cuentaMonedaSimboloIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaSimbolo");
                    int subCategoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaNombre");
                    int subCategoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategroiaIsColorful");
                    int subCategoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColor");
                    int subCategoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColorLight");
                    int subCategoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaIcono");
                    int categoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaNombre");
                    int categoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategroiaIsColorful");
                    int categoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColor");
                    int categoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColorLight");
                    int categoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaIcono");
                    int category_signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaSigno");
                    int tsubCategoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaExclude");
                    int excludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaExclude");
                    // The list is pre-sized from getCount.
                    List result = new ArrayList(_cursor.getCount());

                    // Zero rows leave the list empty, and it is returned as is.
                    while(_cursor.moveToNext()) {
                        Transaction2 item = new Transaction2();
                        item.setIdPrimary(_cursor.getInt(movIdIndex));
                        item.setCode(_cursor.isNull(fsIdIndex) ? null : _cursor.getString(fsIdIndex));
                        item.setName(_cursor.isNull(nombreIndex) ? null : _cursor.getString(nombreIndex));
                        item.setDescription(_cursor.isNull(descripcionIndex) ? null : _cursor.getString(descripcionIndex));
                        // The amount is read as text for toBigDecimal, and a NULL column passes
                        // null to the converter.
                        item.setAmount(FileExportUtils.toBigDecimal(_cursor.isNull(importeIndex) ? null : _cursor.getString(importeIndex)));
                        item.setSign(_cursor.getInt(signoIndex));
                        item.setDate(FileExportUtils.longToDate(_cursor.isNull(fechaIndex) ? null : _cursor.getLong(fechaIndex)));
                        item.setCreatedDate(FileExportUtils.longToDate(_cursor.isNull(fechaCreacionIndex) ? null : _cursor.getLong(fechaCreacionIndex)));
                        item.setAccountId(_cursor.getInt(cuentaIdIndex));
                        item.setSubCategoryId(_cursor.getInt(subCategoriaIdIndex));
                        item.setAttachmentPath(_cursor.isNull(adjuntoPathIndex) ? null : _cursor.getString(adjuntoPathIndex));
                        item.setAttachmentPath2(_cursor.isNull(adjuntoPath2Index) ? null : _cursor.getString(adjuntoPath2Index));
                        item.setAttachmentPath3(_cursor.isNull(adjuntoPath3Index) ? null : _cursor.getString(adjuntoPath3Index));
                        // The result boxes to Integer, so a NULL id becomes null instead of a
                        // number.
                        item.setProgrammedId(_cursor.isNull(movimientoProgramadoIdIndex) ? null : _cursor.getInt(movimientoProgramadoIdIndex));
                        item.setCreatedUser(_cursor.isNull(usuarioCreadorIndex) ? null : _cursor.getString(usuarioCreadorIndex));
                        item.setPending(_cursor.getInt(pendienteIndex) != 0);
                        item.setFromProgrammed(_cursor.getInt(adelantoMovProgIndex) != 0);
                        item.setByMic(_cursor.getInt(byMicIndex) != 0);
                        item.setByMicMessage(_cursor.isNull(byMicMensajeIndex) ? null : _cursor.getString(byMicMensajeIndex));
                        // In this branch the recognition flag and item type are set before the
                        // account fields. Each reads its own column, so the order does not affect
                        // the values.
                        item.setImportedTicket(_cursor.getInt(esItemReconocimientoIndex) != 0);
                        item.setKind(_cursor.getInt(tipoItemIndex));
                        // categoryId and catType are locals used only to pass the values on;
                        // nothing else in the row reads them.
                        int categoryId = _cursor.getInt(categoriaIdIndex);
                        item.setCategoryId(categoryId);
                        int catType = _cursor.getInt(categoriaTipoIndex);
                        item.setCategoryType(catType);
                        item.setAccountName(_cursor.isNull(cuentaNombreIndex) ? null : _cursor.getString(cuentaNombreIndex));
                        item.setAccountDescription(_cursor.isNull(cuentaDescripcionIndex) ? null : _cursor.getString(cuentaDescripcionIndex));
                        item.setAccountCoinId(_cursor.getInt(cuentaMonedaIdIndex));
                        item.setAccountCoinSymbol(_cursor.isNull(cuentaMonedaSimboloIndex) ? null : _cursor.getString(cuentaMonedaSimboloIndex));
                        item.setSubCategoryName(_cursor.isNull(subCategoriaNombreIndex) ? null : _cursor.getString(subCategoriaNombreIndex));
                        item.setSubCategoryIsColorful(_cursor.getInt(subCategoriaIsColorfulIndex) != 0);
                        item.setSubCategoryColor(_cursor.isNull(subCategoriaColorIndex) ? null : _cursor.getString(subCategoriaColorIndex));
                        item.setSubCategoryColorLight(_cursor.isNull(subCategoriaColorLightIndex) ? null : _cursor.getString(subCategoriaColorLightIndex));
                        item.setSubCategoryIconName(_cursor.isNull(subCategoriaIconoIndex) ? null : _cursor.getString(subCategoriaIconoIndex));
                        item.setCategoryName(_cursor.isNull(categoriaNombreIndex) ? null : _cursor.getString(categoriaNombreIndex));
                        item.setCategoryIsColorful(_cursor.getInt(categoriaIsColorfulIndex) != 0);
                        item.setCategoryColor(_cursor.isNull(categoriaColorIndex) ? null : _cursor.getString(categoriaColorIndex));
                        item.setCategoryColorLight(_cursor.isNull(categoriaColorLightIndex) ? null : _cursor.getString(categoriaColorLightIndex));
                        item.setCategoryIconName(_cursor.isNull(categoriaIconoIndex) ? null : _cursor.getString(categoriaIconoIndex));
                        // The category sign is read but not stored on the item.
                        _cursor.getInt(category_signoIndex);
                        // The exclude flags follow the nonzero-is-true rule. Setting them after
                        // the sign read does not change their values.
                        item.setSubCategoryExclude(_cursor.getInt(tsubCategoriaExcludeIndex) != 0);
                        item.setCategoryExclude(_cursor.getInt(excludeIndex) != 0);
                        result.add(item);
                    }
                    // The return sits inside the try, and finally closes the cursor before control
                    // leaves the case.
                    return result;
                } finally {
                    // The kind 0 cursor is closed on every exit path.
                    _cursor.close();
                }
            }

            // Kind 1 reads category color, light color and icon, but not the currency code.
            case 1:
                return this.queryMovimientos();
            // Kind 2 adds the currency code and skips category color, light color and icon.
            case 2:
                return this.queryMovimientosWithCodigo();
            // Any kind other than 0, 1 or 2, negatives included, arrives here. The branch returns
            // one mapped row or null, never a list.
            default: {
                // The query for this path must also expose the four recognition and
                // scheduled-movement aliases looked up below.
                Cursor _cursor = AppUtils.queryCursor(this.database.db, this.query, false);

                // Declared outside the try so that both the found case and the empty case can
                // assign it before the single return.
                Transaction2 item2;
                try {
                    int movIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoId");
                    int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFSId");
                    int nombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoNombre");
                    int descripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoDescripcion");
                    int importeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoImporte");
                    int signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSigno");
                    int fechaIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFecha");
                    int fechaCreacionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoFechaCreacion");
                    int cuentaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaId");
                    int subCategoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaId");
                    int adjuntoPathIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath");
                    int adjuntoPath2Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath2");
                    int adjuntoPath3Index = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdjuntoPath3");
                    int movimientoProgramadoIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoMovimientoProgramadoId");
                    int usuarioCreadorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoUsuarioCreador");
                    int pendienteIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoPendiente");
                    int adelantoMovProgIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoAdelantoMovProg");
                    int byMicIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMic");
                    int byMicMensajeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoByMicMensaje");
                    // These four aliases are looked up only on this path. They feed recognition
                    // and scheduled-movement identifiers that the list branches leave unset.
                    int idItemReconocimientoFSIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovReconocimientoItemFSId");
                    int fsReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovReconocimientoFSId");
                    int ticketReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoReconocimientoTicket");
                    int movProgramadoFSIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoProgramadoFSId");
                    int tipoItemIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoTipoItem");
                    int esItemReconocimientoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "esItemReconocimiento");
                    int cuentaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaNombre");
                    int cuentaDescripcionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaDescripcion");
                    int cuentaMonedaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaId");
                    int cuentaMonedaSimboloIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCuentaMonedaSimbolo");
                    int categoriaIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaId");
                    int categoriaTipoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaTipo");
                    int subCategoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaNombre");
                    int subCategoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategroiaIsColorful");
                    int subCategoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColor");
                    int subCategoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaColorLight");
                    int subCategoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaIcono");
                    int categoriaNombreIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaNombre");
                    int categoriaIsColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategroiaIsColorful");
                    int categoriaColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColor");
                    int categoriaColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaColorLight");
                    int categoriaIconoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaIcono");
                    int tsubCategoriaExcludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoSubCategoriaExclude");
                    int excludeIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaExclude");
                    int category_signoIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(_cursor, "MovimientoCategoriaSigno");
                    // moveToFirst returns false for an empty result, which leads to the null
                    // branch. When it returns true, only row 0 is mapped and any later rows are
                    // ignored, so a query returning 3 rows still yields one item.
                    if (_cursor.moveToFirst()) {
                        item2 = new Transaction2();
                        item2.setIdPrimary(_cursor.getInt(movIdIndex));
                        item2.setCode(_cursor.isNull(fsIdIndex) ? null : _cursor.getString(fsIdIndex));
                        item2.setName(_cursor.isNull(nombreIndex) ? null : _cursor.getString(nombreIndex));
                        item2.setDescription(_cursor.isNull(descripcionIndex) ? null : _cursor.getString(descripcionIndex));
                        // The amount and dates use the same null-aware conversions as the list
                        // branches.
                        item2.setAmount(FileExportUtils.toBigDecimal(_cursor.isNull(importeIndex) ? null : _cursor.getString(importeIndex)));
                        item2.setSign(_cursor.getInt(signoIndex));
                        item2.setDate(FileExportUtils.longToDate(_cursor.isNull(fechaIndex) ? null : _cursor.getLong(fechaIndex)));
                        item2.setCreatedDate(FileExportUtils.longToDate(_cursor.isNull(fechaCreacionIndex) ? null : _cursor.getLong(fechaCreacionIndex)));
                        item2.setAccountId(_cursor.getInt(cuentaIdIndex));
                        item2.setSubCategoryId(_cursor.getInt(subCategoriaIdIndex));
                        item2.setAttachmentPath(_cursor.isNull(adjuntoPathIndex) ? null : _cursor.getString(adjuntoPathIndex));
                        item2.setAttachmentPath2(_cursor.isNull(adjuntoPath2Index) ? null : _cursor.getString(adjuntoPath2Index));
                        item2.setAttachmentPath3(_cursor.isNull(adjuntoPath3Index) ? null : _cursor.getString(adjuntoPath3Index));
                        // The integer scheduled id boxes to Integer here. Its text counterpart is
                        // stored separately through setCodeProgrammed below.
                        item2.setProgrammedId(_cursor.isNull(movimientoProgramadoIdIndex) ? null : _cursor.getInt(movimientoProgramadoIdIndex));
                        item2.setCreatedUser(_cursor.isNull(usuarioCreadorIndex) ? null : _cursor.getString(usuarioCreadorIndex));
                        item2.setPending(_cursor.getInt(pendienteIndex) != 0);
                        item2.setFromProgrammed(_cursor.getInt(adelantoMovProgIndex) != 0);
                        item2.setByMic(_cursor.getInt(byMicIndex) != 0);
                        item2.setByMicMessage(_cursor.isNull(byMicMensajeIndex) ? null : _cursor.getString(byMicMensajeIndex));
                        // The recognition item's text id goes to setIdTicketTemp, or null when the
                        // column is NULL.
                        item2.setIdTicketTemp(_cursor.isNull(idItemReconocimientoFSIndex) ? null : _cursor.getString(idItemReconocimientoFSIndex));
                        // The recognition id and the ticket column are stored through two separate
                        // setters, and each becomes null independently.
                        item2.setRecognitionId(_cursor.isNull(fsReconocimientoIndex) ? null : _cursor.getString(fsReconocimientoIndex));
                        item2.setRecognitionMobileId(_cursor.isNull(ticketReconocimientoIndex) ? null : _cursor.getString(ticketReconocimientoIndex));
                        item2.setCodeProgrammed(_cursor.isNull(movProgramadoFSIndex) ? null : _cursor.getString(movProgramadoFSIndex));
                        item2.setKind(_cursor.getInt(tipoItemIndex));
                        // The nonzero rule applies as in the list branches: a stored 1 marks the
                        // item as an imported ticket.
                        item2.setImportedTicket(_cursor.getInt(esItemReconocimientoIndex) != 0);
                        item2.setAccountName(_cursor.isNull(cuentaNombreIndex) ? null : _cursor.getString(cuentaNombreIndex));
                        item2.setAccountDescription(_cursor.isNull(cuentaDescripcionIndex) ? null : _cursor.getString(cuentaDescripcionIndex));
                        item2.setAccountCoinId(_cursor.getInt(cuentaMonedaIdIndex));
                        item2.setAccountCoinSymbol(_cursor.isNull(cuentaMonedaSimboloIndex) ? null : _cursor.getString(cuentaMonedaSimboloIndex));
                        // Category and subcategory appearance fields are all read on this path, as
                        // in kinds 0 and 1.
                        item2.setCategoryId(_cursor.getInt(categoriaIdIndex));
                        item2.setCategoryType(_cursor.getInt(categoriaTipoIndex));
                        item2.setSubCategoryName(_cursor.isNull(subCategoriaNombreIndex) ? null : _cursor.getString(subCategoriaNombreIndex));
                        item2.setSubCategoryIsColorful(_cursor.getInt(subCategoriaIsColorfulIndex) != 0);
                        item2.setSubCategoryColor(_cursor.isNull(subCategoriaColorIndex) ? null : _cursor.getString(subCategoriaColorIndex));
                        item2.setSubCategoryColorLight(_cursor.isNull(subCategoriaColorLightIndex) ? null : _cursor.getString(subCategoriaColorLightIndex));
                        item2.setSubCategoryIconName(_cursor.isNull(subCategoriaIconoIndex) ? null : _cursor.getString(subCategoriaIconoIndex));
                        item2.setCategoryName(_cursor.isNull(categoriaNombreIndex) ? null : _cursor.getString(categoriaNombreIndex));
                        item2.setCategoryIsColorful(_cursor.getInt(categoriaIsColorfulIndex) != 0);
                        item2.setCategoryColor(_cursor.isNull(categoriaColorIndex) ? null : _cursor.getString(categoriaColorIndex));
                        item2.setCategoryColorLight(_cursor.isNull(categoriaColorLightIndex) ? null : _cursor.getString(categoriaColorLightIndex));
                        item2.setCategoryIconName(_cursor.isNull(categoriaIconoIndex) ? null : _cursor.getString(categoriaIconoIndex));
                        // Both exclude flags become booleans by comparing with zero.
                        item2.setSubCategoryExclude(_cursor.getInt(tsubCategoriaExcludeIndex) != 0);
                        item2.setCategoryExclude(_cursor.getInt(excludeIndex) != 0);
                        // The category sign is read but not stored on the item.
                        _cursor.getInt(category_signoIndex);
                    } else {
                        // An empty result is reported as null rather than as an empty
                        // Transaction2, so callers must check the return value before using it.
                        item2 = null;
                    }
                    // Returned from inside the try, and the finally block then closes the cursor.
                    return item2;
                } finally {
                    // The cursor is closed whether a row was found, none was found, or mapping
                    // threw.
                    _cursor.close();
                }
            }
        }
    }

    /**
     * The garbage collector runs finalize when it reclaims the task, not at a fixed point, so the
     * query stays held until some time after the last reference is dropped. Every case makes the
     * same single call, so kind has no effect here.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                // The query is the only resource released here. Each cursor has already been
                // closed inside call before it returned.
                this.query.release();
                break;
            case 1:
                this.query.release();
                break;
            case 2:
                this.query.release();
                break;
            // The default case covers every kind outside 0 to 2, matching the default branch in
            // call.
            default:
                this.query.release();
        }
    }
}
