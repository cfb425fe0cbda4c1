/*
 * Moves receipt-recognition data between Firestore and the local database, and also holds
 * standalone helpers for cursors, SDK requests, locales, proxies, index ranges and logging.
 * Reading takes two steps: a fetch method runs a one-shot get on a subcollection under
 * usuarios/{userId}, and a download method later takes that completed task and upserts each
 * document into a local table, matching rows by Firestore document id. Writing runs the other way:
 * the save, update and delete methods gather their Firestore changes into one write batch, most of
 * them also stamp lastUpdate fields on the user document, and the outcome reaches the caller only
 * through the supplied listener. When a new Firestore id is created, it is written into the local
 * row while the batch is being built, before the commit. The object has no fields; all shared
 * state sits in the local database singleton and in Firestore.
 */
package app.firestore.sync

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.ParcelFileDescriptor
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import app.recognition.BudgetRecordSnapshot
import app.recognition.DeleteOrUpdateWriter
import app.recognition.RecognitionView
import app.recognition.ReconocimientoDraft
import app.finance.model.Movement
import app.finance.model.Recognition
import app.finance.model.RecognitionItem
import finance.Account
import finance.LegacyTransaction
import finance.Reminder
import finance.Tag
import finance.Transaction2
import app.dates.DateUtils
import app.dates.FileExportUtils
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Collections
import java.util.Locale
import java.util.UUID

/**
 * Sincronización de reconocimientos con Firestore y la base local, junto con utilidades varias.
 */
object FirestoreRecognitionSync {
    /**
     * Queries every document in usuarios/{userId}/reconocimientos. The call returns at once, and
     * the snapshot or the failure arrives only through onCompleteListener; that completed task is
     * the kind downloadRecognitions expects.
     */
    @JvmStatic
    fun fetchRecognitions(
        userId: String,
        onCompleteListener: OnCompleteListener<QuerySnapshot>
    ) {
        FirebaseFirestore.getInstance()
            .collection("usuarios")
            .document(userId)
            .collection("reconocimientos")
            .get()
            .addOnCompleteListener(onCompleteListener)
    }

    /**
     * Consumes exceptions which could not be delivered.
     * @param error the exception to report
     */
    @JvmStatic
    fun reportUncaught(error: Throwable?) {

        // The parameter is shadowed by a var so the null case and the wrapping case below can
        // replace it before it is printed and handed on.
        var error = error

        // Check for null instance
        if (error == null) {
            // A null argument is not dropped: it is replaced by what X3.b_2.a returns for this
            // fixed message, and that replacement goes through the same reporting steps below.
            error = X3.b_2.a("onError called with a null Throwable.")
        } else if (!(error is P3.d_2 ||
                    error is IllegalStateException ||
                    error is NullPointerException ||
                    error is IllegalArgumentException ||
                    error is P3.c_2)
        ) {
            // Exceptions outside the expected bug types are wrapped as undeliverable.
            error =
                P3.f_2(
                    ("The exception could not be delivered to the consumer because" +
                            " it has already canceled/disposed the flow or the exception has nowhere to" +
                            " go to begin with. Further reading: https://github.com/ReactiveX/RxJava" +
                            "/wiki/What's-different-in-2.0#error-handling | " + error),
                    error
                )
        }

        // Printing first leaves a trace in the log even if the handler below does nothing visible
        // with the error.
        error.printStackTrace()
        val currentThread: Thread = Thread.currentThread()
        val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
        // The handler is called directly instead of throwing, so reportUncaught returns normally
        // unless that handler throws. The handler receives the wrapped error when wrapping applied
        // above.
        uncaughtExceptionHandler.uncaughtException(currentThread, error)
    }

    /**
     * Upserts each document of a completed reconocimientosItems query into the local
     * ReconocimientoItem table. Each document becomes a LegacyTransaction whose fsId is the
     * document id and whose reconocimientoId is the local parent id passed in. The item is then
     * matched against local rows by fsId and inserted or updated. All eight box coordinates are
     * required, while the subcategory and the date may be missing. Documents are written one at a
     * time, so a throw on a later document leaves the earlier ones already saved. Reading
     * task.result on a failed task throws before anything is written.
     */
    @JvmStatic
    fun downloadItems(
        contextFrom: Context?,
        task: Task<*>,
        recognitionId: Int
    ) {
        val itemsBD = ArrayList<LegacyTransaction>()
        // The task must hold a QuerySnapshot; an empty snapshot writes nothing.
        for (document in task.result as QuerySnapshot) {
            val itemId = document.id
            val `object`: Map<String, Any> = document.data
            val fsIdReconocimiento = `object`["ItemReconocimientoFSId"] as String?
            val fsIdMovimiento = `object`["ItemMovimientoFSId"] as String?
            val texto = `object`["ItemTexto"] as String?
            val top = (`object`["ItemBoxTop"] as Long).toInt() // Int
            // Firestore returns whole numbers as Long, so each box value is cast to Long and
            // narrowed with toInt, which wraps anything outside the Int range. A missing or
            // non-numeric field throws at the cast.
            val bottom = (`object`["ItemBoxBottom"] as Long).toInt() // Int
            val left = (`object`["ItemBoxLeft"] as Long).toInt() // Int
            val right = (`object`["ItemBoxRight"] as Long).toInt() // Int
            val precio = `object`["ItemPrecio"] as String?
            val topPrecio = (`object`["ItemBoxPrecioTop"] as Long).toInt() // Int
            val bottomPrecio = (`object`["ItemBoxPrecioBottom"] as Long).toInt() // Int
            val leftPrecio = (`object`["ItemBoxPrecioLeft"] as Long).toInt() // Int
            val rightPrecio = (`object`["ItemBoxPrecioRight"] as Long).toInt() // Int
            val categoriaFsId = if (`object`["ItemMovimientoSubCategoriaFSId"] != null) `object`["ItemMovimientoSubCategoriaFSId"] as String? else null
            // ItemDate is optional: when it is absent the item's fecha stays null, and when it is
            // present it must be a Firestore Timestamp.
            val fechaItem = if (`object`["ItemDate"] != null) (`object`["ItemDate"] as Timestamp).toDate() else null
            val item = LegacyTransaction()
            item.fsId = itemId
            item.reconocimientoFsId = fsIdReconocimiento
            item.movimientoFsId = fsIdMovimiento
            item.texto = texto
            item.boxTop = top
            item.boxBottom = bottom
            item.boxLeft = left
            item.boxRight = right
            item.precio = precio
            item.boxPrecioTop = topPrecio
            item.boxPrecioBottom = bottomPrecio
            item.boxPrecioLeft = leftPrecio
            item.boxPrecioRight = rightPrecio
            item.subCategoryFsId = categoriaFsId
            item.fecha = fechaItem
            // The local parent id goes here, while the parent's Firestore id stays in
            // reconocimientoFsId.
            item.reconocimientoId = recognitionId
            val fdInstance = FinanzasDataBase
                .getInstance(contextFrom) // recuperar db de contexto
            //Si el item ya existe se debe actualizar, si no existe se inserta
            val itemDao = fdInstance.reconocimientoItemDao()
            val fsId = item.fsId
            // Finds an existing local row by Firestore id, so syncing the same document twice
            // updates one row instead of inserting a second. The query takes a single parameter,
            // and LIMIT 1 keeps at most one match.
            val query = H0.r.r(1, "SELECT * FROM ReconocimientoItem WHERE ItemFSId = ? LIMIT 1")
            if (fsId == null) {
                query.H(1)
            } else {
                query.j(1, fsId)
            }
            val database = itemDao.__db
            database.b()
            val cursor = a.a_2.q(database, query, false)
            val itemEnBDLocal: RecognitionView?
            try {
                // Every column index is resolved by name before any reading. If the local table
                // lacks any of these columns, the code throws IllegalArgumentException listing the
                // columns it does have, before any row is touched.
                val idIndex = getColumnIndexOrThrow(cursor, "ItemId")
                val fsIdIndex = getColumnIndexOrThrow(cursor, "ItemFSId")
                val reconocimientoIdIndex = getColumnIndexOrThrow(cursor, "ItemReconocimientoId")
                val movimientoIdIndex = getColumnIndexOrThrow(cursor, "ItemMovimientoId")
                val textoIndex = getColumnIndexOrThrow(cursor, "ItemTexto")
                val boxTopIndex = getColumnIndexOrThrow(cursor, "ItemBoxTop")
                val boxBottomIndex = getColumnIndexOrThrow(cursor, "ItemBoxBottom")
                val boxLeftIndex = getColumnIndexOrThrow(cursor, "ItemBoxLeft")
                val boxRightIndex = getColumnIndexOrThrow(cursor, "ItemBoxRight")
                val precioIndex = getColumnIndexOrThrow(cursor, "ItemPrecio")
                val boxPrecioTopIndex = getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop")
                val boxPrecioBottomIndex = getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom")
                val boxPrecioLeftIndex = getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft")
                val boxPrecioRightIndex = getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight")
                val reconocimientoFsIdIndex = getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId")
                val subcategoriaIdIndex = getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId")
                val fechaIndex = getColumnIndexOrThrow(cursor, "ItemReconocimientoDate")
                // Only the first row is read, and the rebuilt RecognitionView is used below only
                // for its id.
                if (cursor.moveToFirst()) {
                    val row = RecognitionView()
                    row.id = cursor.getInt(idIndex)
                    row.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                    row.ticketCount = if (cursor.isNull(reconocimientoIdIndex)) null else cursor.getInt(reconocimientoIdIndex)
                    row.accountCount = if (cursor.isNull(movimientoIdIndex)) null else cursor.getInt(movimientoIdIndex)
                    row.productsText = if (cursor.isNull(textoIndex)) null else cursor.getString(textoIndex)
                    row.priceCount = cursor.getInt(boxTopIndex)
                    row.matchCount = cursor.getInt(boxBottomIndex)
                    row.statusCode = cursor.getInt(boxLeftIndex)
                    row.priceListId = cursor.getInt(boxRightIndex)
                    row.ticketText = if (cursor.isNull(precioIndex)) null else cursor.getString(precioIndex)
                    row.movementType = cursor.getInt(boxPrecioTopIndex)
                    row.movementCount = cursor.getInt(boxPrecioBottomIndex)
                    row.accountIdValue = cursor.getInt(boxPrecioLeftIndex)
                    row.accountFsIdValue = cursor.getInt(boxPrecioRightIndex)
                    row.notes = if (cursor.isNull(reconocimientoFsIdIndex)) null else cursor.getString(reconocimientoFsIdIndex)
                    row.totalAmount = if (cursor.isNull(subcategoriaIdIndex)) null else cursor.getInt(subcategoriaIdIndex)
                    // The stored date column is a long that FileExportUtils.longToDate turns back
                    // into a date; a null column passes null to that call.
                    row.updatedAt = FileExportUtils.longToDate(if (cursor.isNull(fechaIndex)) null else cursor.getLong(fechaIndex))
                    itemEnBDLocal = row
                } else {
                    itemEnBDLocal = null
                }
            } finally {
                // Closing the cursor and releasing the query sit in finally so they run even when
                // a column lookup throws.
                cursor.close()
                query.release()
            }
            // Links the item to its local movement by Firestore id. If that movement is not stored
            // locally yet, movimientoId keeps whatever value the new LegacyTransaction started
            // with, so movements need to be downloaded first for the link to be set.
            if (item.movimientoFsId != null) {
                val mov = fdInstance.movimientoDao().findByFsId(item.movimientoFsId)
                if (mov != null) item.movimientoId = mov.id
            }
            if (itemEnBDLocal == null) {
                fdInstance.reconocimientoItemDao().insert(RecognitionView(item))
            } else {
                // Copying the local primary key lets the update target the row found above;
                // without it the update would not match that row.
                item.id = itemEnBDLocal.id
                fdInstance.reconocimientoItemDao().update(RecognitionView(item))
            }
            itemsBD.add(item)
        }
    }

    /**
     * Applies the same upsert pattern as downloadItems to reconocimientosItemsTemps documents,
     * writing them into ReconocimientoItemTemp through a Reminder. The document id goes to name,
     * the product-or-price flag to active, top, bottom, left and right to sortOrder, x1, x2 and
     * x3, and the local parent id to categoryId. ItemTempProductoOPrecio and all four box values
     * are required, so a document missing any of them throws at its cast; only ItemTempDate may be
     * absent. Inserts and updates take different DAO paths.
     */
    @JvmStatic
    fun downloadTempItems(
        contextFrom: Context?,
        task: Task<*>,
        recognitionId: Int
    ) {
        val itemsBD = ArrayList<Reminder>()
        for (document in task.result as QuerySnapshot) {
            val itemId = document.id
            val `object`: Map<String, Any> = document.data
            val fsIdReconocimiento = `object`["ItemTempReconocimientoFSId"] as String?
            val tipoItem = `object`["ItemTempProductoOPrecio"] as Boolean
            val texto = `object`["ItemTempTexto"] as String?
            val top = (`object`["ItemTempBoxTop"] as Long).toInt() // Int
            val bottom = (`object`["ItemTempBoxBottom"] as Long).toInt() // Int
            val left = (`object`["ItemTempBoxLeft"] as Long).toInt() // Int
            val right = (`object`["ItemTempBoxRight"] as Long).toInt() // Int
            val fechaItem =
                if (`object`["ItemTempDate"] != null) (`object`["ItemTempDate"] as Timestamp).toDate() else null
            val item = Reminder()
            // The Firestore id is kept in name. It is the key for the local lookup here, and it is
            // the document id that deleteRecognition deletes.
            item.name = itemId
            item.active = tipoItem
            item.description = texto
            item.sortOrder = top
            item.x1 = bottom
            item.x3 = right
            item.x2 = left
            item.createdDate = fechaItem
            item.categoryId = recognitionId
            val fdInstance = FinanzasDataBase
                .getInstance(contextFrom) // recuperar db de contexto
            //Si ya existe se debe actualizar si no existe se inserta
            val tempDao = fdInstance.reconocimientoItemTempDao()
            val fsId = item.name
            // Matches the local row on ItemTempFSId against the Firestore id held in name.
            val query = H0.r.r(1, "SELECT * FROM ReconocimientoItemTemp WHERE ItemTempFSId = ? LIMIT 1")
            if (fsId == null) {
                query.H(1)
            } else {
                query.j(1, fsId)
            }
            val database = tempDao.primary as H0.p_2
            database.b()
            val cursor = a.a_2.q(database, query, false)
            val itemEnBDLocal: ReconocimientoDraft?
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "ItemTempId")
                val fsIdIndex = getColumnIndexOrThrow(cursor, "ItemTempFSId")
                val reconocimientoIdIndex = getColumnIndexOrThrow(cursor, "ItemTempReconocimientoId")
                val textoIndex = getColumnIndexOrThrow(cursor, "ItemTempTexto")
                val productoOPrecioIndex = getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio")
                val boxTopIndex = getColumnIndexOrThrow(cursor, "ItemTempBoxTop")
                val boxBottomIndex = getColumnIndexOrThrow(cursor, "ItemTempBoxBottom")
                val boxLeftIndex = getColumnIndexOrThrow(cursor, "ItemTempBoxLeft")
                val boxRightIndex = getColumnIndexOrThrow(cursor, "ItemTempBoxRight")
                val subcategoriaIdIndex = getColumnIndexOrThrow(cursor, "ItemSubcategoriaId")
                val fechaIndex = getColumnIndexOrThrow(cursor, "ItemTempDate")
                if (cursor.moveToFirst()) {
                    val row = ReconocimientoDraft()
                    row.id = cursor.getInt(idIndex)
                    row.name = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                    row.categoryId = if (cursor.isNull(reconocimientoIdIndex)) null else cursor.getInt(reconocimientoIdIndex)
                    row.description = if (cursor.isNull(textoIndex)) null else cursor.getString(textoIndex)
                    // The product-or-price column is stored as an integer, and any non-zero value
                    // reads as true.
                    row.active = cursor.getInt(productoOPrecioIndex) != 0
                    row.sortOrder = cursor.getInt(boxTopIndex)
                    row.x1 = cursor.getInt(boxBottomIndex)
                    row.x2 = cursor.getInt(boxLeftIndex)
                    row.x3 = cursor.getInt(boxRightIndex)
                    row.subcategoryId = if (cursor.isNull(subcategoriaIdIndex)) null else cursor.getInt(subcategoriaIdIndex)
                    row.createdDate = FileExportUtils.longToDate(if (cursor.isNull(fechaIndex)) null else cursor.getLong(fechaIndex))
                    itemEnBDLocal = row
                } else {
                    itemEnBDLocal = null
                }
            } finally {
                cursor.close()
                query.release()
            }
            // New documents go through insertItem; existing ones are updated below through a
            // separate writer.
            if (itemEnBDLocal == null) {
                fdInstance.reconocimientoItemTempDao().insertItem(ReconocimientoDraft(item))
            } else {
                // The local id is copied so the updated draft targets the row found above.
                item.id = itemEnBDLocal.id
                val updateDao = fdInstance.reconocimientoItemTempDao()
                val updatedItem = ReconocimientoDraft(item)
                val updateDatabase = updateDao.primary as H0.p_2
                updateDatabase.b()
                updateDatabase.c()
                // The writer call sits between the database calls made before and after it. The
                // call in finally runs even when handle throws, while the call right after handle
                // runs only when it returns normally.
                try {
                    (updateDao.tertiary as DeleteOrUpdateWriter).handle(updatedItem)
                    updateDatabase.n()
                } finally {
                    updateDatabase.j()
                }
            }
            itemsBD.add(item)
        }
    }

    /**
     * Upserts each reconocimientos document that carries ReconocimientoFecha into the local
     * Reconocimiento table and returns the Account objects it processed. A document is processed
     * only when its ReconocimientoCuentaFSId matches a local account, so accounts must already be
     * synced; unmatched documents are neither stored nor returned. When both copies exist, the
     * local row is overwritten only if the remote copy is newer or the local row has no timestamp.
     * Every returned Account has status 2 and itemCount 0, and updated is true only when its row
     * was inserted or overwritten.
     */
    @JvmStatic
    fun downloadRecognitions(
        contextFrom: Context?,
        task: Task<*>
    ): ArrayList<Account> {
        val recognitionFS = ArrayList<Account>()
        val cuentaDao = FinanzasDataBase.getInstance(contextFrom)
            .cuentaDao()
        for (document in task.result as QuerySnapshot) {
            // Documents lacking ReconocimientoFecha are skipped without error. Documents that have
            // it must also hold the ticket date as a Timestamp and the three flags as non-null
            // Booleans, or the casts throw.
            if (document.data.containsKey("ReconocimientoFecha")) {
                val recognitionId = document.id
                val `object`: Map<String, Any> = document.data
                val productos = `object`["ReconocimientoProductos"] as String?
                val precios = `object`["ReconocimientosPrecios"] as String?
                val coincidenListas =
                    `object`["ReconocimientoCoincidenListas"] as Boolean
                val fechaTrx =
                    (`object`["ReconocimientoFecha"] as Timestamp).toDate()
                val fechaTicket =
                    (`object`["ReconocimientoFechaTicket"] as Timestamp).toDate()
                val ticket = `object`["ReconocimientoTicket"] as String?
                val cuentaFSId = `object`["ReconocimientoCuentaFSId"] as String?
                val tieneItems = `object`["ReconocimientoTieneItems"] as Boolean
                val tieneMovimientos =
                    `object`["ReconocimientoTieneMovimientos"] as Boolean
                // ReconocimientoLastUpdate is optional. A null here means the remote copy never
                // wins the timestamp comparison against a dated local row.
                val lastUpdate =
                    if (`object`["ReconocimientoLastUpdate"] != null) (`object`["ReconocimientoLastUpdate"] as Timestamp).toDate() else null
                val recognition = Account()
                recognition.fsId = recognitionId
                recognition.products = productos
                recognition.prices = precios
                recognition.matchesLists = coincidenListas
                recognition.date = fechaTrx
                recognition.ticketDate = fechaTicket
                recognition.accountFsId = cuentaFSId
                recognition.hasItems = tieneItems
                recognition.ticket = ticket
                recognition.hasMovements = tieneMovimientos
                recognition.itemCount = 0
                recognition.updatedAt = lastUpdate
                // Looks up the local account by its Firestore id. The account's id and name are
                // copied onto the recognition only when it is found; otherwise the whole document
                // is skipped.
                val cuenta = cuentaDao.findByFsId(cuentaFSId)
                if (cuenta != null) {
                    recognition.accountId = cuenta.id
                    recognition.accountDescription = cuenta.name
                    val fdInstance = FinanzasDataBase
                        .getInstance(contextFrom) // recuperar db de contexto
                    //Si el reconocimiento ya existe se debe actualizar si no existe se inserta
                    val recognitionDao = fdInstance.reconocimientoDao()
                    val fsId = recognition.fsId
                    // The left join supplies the account's CuentaFSId, and the constant 0 supplies
                    // ReconocimientoCantidadMovimientos, so the row has every column the mapping
                    // below reads.
                    val query = H0.r.r(
                        1,
                        "SELECT rec.*, 0 as ReconocimientoCantidadMovimientos, c.CuentaFSId as ReconocimientoCuentaFSId  FROM Reconocimiento rec LEFT JOIN Cuenta c ON rec.ReconocimientoCuentaId = c.CuentaId WHERE ReconocimientoFSId = ? LIMIT 1"
                    )
                    if (fsId == null) {
                        query.H(1)
                    } else {
                        query.j(1, fsId)
                    }
                    val database = recognitionDao.database
                    database.b()
                    val cursor = a.a_2.q(database, query, false)
                    val reconocimientoEnBDLocal: Account?
                    try {
                        val idIndex = getColumnIndexOrThrow(cursor, "ReconocimientoId")
                        val productosIndex = getColumnIndexOrThrow(cursor, "ReconocimientoProductos")
                        val preciosIndex = getColumnIndexOrThrow(cursor, "ReconocimientosPrecios")
                        val coincidenListasIndex = getColumnIndexOrThrow(cursor, "ReconocimientoCoincidenListas")
                        val fechaIndex = getColumnIndexOrThrow(cursor, "ReconocimientoFecha")
                        val fechaTicketIndex = getColumnIndexOrThrow(cursor, "ReconocimientoFechaTicket")
                        val ticketIndex = getColumnIndexOrThrow(cursor, "ReconocimientoTicket")
                        val cuentaIdIndex = getColumnIndexOrThrow(cursor, "ReconocimientoCuentaId")
                        val fsIdIndex = getColumnIndexOrThrow(cursor, "ReconocimientoFSId")
                        val estadoIndex = getColumnIndexOrThrow(cursor, "ReconocimientoEstado")
                        val fechaActualizadoIndex = getColumnIndexOrThrow(cursor, "ReconocimientoFechaActualizado")
                        val cantidadMovimientosIndex = getColumnIndexOrThrow(cursor, "ReconocimientoCantidadMovimientos")
                        val cuentaFsIdIndex = getColumnIndexOrThrow(cursor, "ReconocimientoCuentaFSId")
                        if (cursor.moveToFirst()) {
                            val row = Account()
                            row.id = cursor.getInt(idIndex)
                            row.products = if (cursor.isNull(productosIndex)) null else cursor.getString(productosIndex)
                            row.prices = if (cursor.isNull(preciosIndex)) null else cursor.getString(preciosIndex)
                            row.matchesLists = cursor.getInt(coincidenListasIndex) != 0
                            row.date = FileExportUtils.longToDate(if (cursor.isNull(fechaIndex)) null else cursor.getLong(fechaIndex))
                            row.ticketDate = FileExportUtils.longToDate(if (cursor.isNull(fechaTicketIndex)) null else cursor.getLong(fechaTicketIndex))
                            row.ticket = if (cursor.isNull(ticketIndex)) null else cursor.getString(ticketIndex)
                            row.accountId = cursor.getInt(cuentaIdIndex)
                            row.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                            row.status = cursor.getInt(estadoIndex)
                            row.updatedAt = FileExportUtils.longToDate(if (cursor.isNull(fechaActualizadoIndex)) null else cursor.getLong(fechaActualizadoIndex))
                            row.movementCount = cursor.getInt(cantidadMovimientosIndex)
                            row.accountFsId = if (cursor.isNull(cuentaFsIdIndex)) null else cursor.getString(cuentaFsIdIndex)
                            reconocimientoEnBDLocal = row
                        } else {
                            reconocimientoEnBDLocal = null
                        }
                    } finally {
                        cursor.close()
                        query.release()
                    }
                    // These defaults stay as they are on the path that keeps the local copy; the
                    // insert and overwrite paths set updated to true.
                    recognition.updated = false
                    recognition.status = 2
                    if (reconocimientoEnBDLocal == null) {
                        // A new local row is stamped with the current UTC time instead of the
                        // remote lastUpdate, and the Long returned by insert becomes the
                        // recognition's id.
                        recognition.updatedAt = DateUtils.getUtcNow()
                        val recId = fdInstance.reconocimientoDao()
                            .insert(BudgetRecordSnapshot(recognition))
                        recognition.id = recId.toInt()
                        recognition.updated = true
                    } else {
                        // Example: local updatedAt 10:05 and remote 10:00 keeps the local row and
                        // only writes status 2 to it. Local 10:00 and remote 10:05, or a local row
                        // with no updatedAt, sends the whole remote copy into the row. Equal times
                        // keep the local copy.
                        if (reconocimientoEnBDLocal.updatedAt != null &&
                            (recognition.updatedAt == null || reconocimientoEnBDLocal.updatedAt
                                .compareTo(recognition.updatedAt) >= 0)
                        ) {
                            // La copia local es igual o más reciente: solo se actualiza su estado
                            val estadoDao = fdInstance.reconocimientoDao()
                            val estadoDatabase = estadoDao.database
                            estadoDatabase.b()
                            // The prepared statement receives 2 and the local row id as its two
                            // arguments. The inner finally runs its closing call even if execution
                            // throws, and the outer finally passes the statement back to
                            // estadoStatement in every case.
                            val estadoStatement = estadoDao.updateStatement
                            val statement = estadoStatement.a()
                            statement.v(1, 2L)
                            statement.v(2, reconocimientoEnBDLocal.id.toLong())
                            try {
                                estadoDatabase.c()
                                try {
                                    statement.e()
                                    estadoDatabase.n()
                                } finally {
                                    estadoDatabase.j()
                                }
                            } finally {
                                estadoStatement.d(statement)
                            }
                        } else {
                            recognition.updatedAt = recognition.updatedAt
                            // Reusing the local id makes the update overwrite the existing row,
                            // and the remote updatedAt becomes the row's timestamp.
                            recognition.id = reconocimientoEnBDLocal.id
                            fdInstance.reconocimientoDao().update(BudgetRecordSnapshot(recognition))
                            recognition.updated = true
                        }
                    }
                    // Only recognitions whose account was found reach the result list.
                    recognitionFS.add(recognition)
                }
            }
        }
        return recognitionFS
    }

    /**
     * Keeps one observer per activity in the shared map r2.e_2.d, keyed by activity.hashCode(). It
     * creates the observer on first use and attaches it as a global-layout listener to the
     * activity's root view. The getAndSet on observer.c makes a second start for the same activity
     * skip the attach. Each guarded block is entered only when y2.a_2.b returns false for its
     * class or observer, and any Throwable inside it goes to y2.a_2.a instead of propagating.
     */
    @JvmStatic
    fun startViewObserver(activity: Activity) {
        val hashCode = activity.hashCode()
        var observers: HashMap<Int, r2.e_2>? = null
        if (!y2.a_2.b(r2.e_2::class.java)) {
            try {
                observers = r2.e_2.d
            } catch (t: Throwable) {
                y2.a_2.a(r2.e_2::class.java, t)
            }
        }
        // If the map read above was skipped or threw, observers is still null and the !! throws
        // here.
        var observer = observers!![hashCode]
        if (observer == null) {
            observer = r2.e_2(activity)
            observers[hashCode] = observer
        }
        if (!y2.a_2.b(r2.e_2::class.java)) {
            try {
                if (!y2.a_2.b(observer)) {
                    try {
                        // Attaching happens only when the flag goes from false to true.
                        if (!observer.c.getAndSet(true)) {
                            val rootView = com.facebook.appevents.internal.AppEventUtility.getRootView(observer.a.get())
                            if (rootView != null) {
                                val viewTreeObserver = rootView.viewTreeObserver
                                // The listener is added only while the tree is alive, and
                                // observer.a() runs only right after that add.
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.addOnGlobalLayoutListener(observer)
                                    observer.a()
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        y2.a_2.a(observer, t)
                    }
                }
            } catch (t: Throwable) {
                y2.a_2.a(r2.e_2::class.java, t)
            }
        }
    }

    /**
     * Reverses startViewObserver. The map entry for the activity's hash code is removed first;
     * then, if the flag was set, the flag is cleared and the listener is removed from the root
     * view. The map entry is dropped even when the root view is gone and the listener cannot be
     * removed.
     */
    @JvmStatic
    fun stopViewObserver(activity: Activity) {
        val hashCode = activity.hashCode()
        var observers: HashMap<Int, r2.e_2>? = null
        if (!y2.a_2.b(r2.e_2::class.java)) {
            try {
                observers = r2.e_2.d
            } catch (t: Throwable) {
                y2.a_2.a(r2.e_2::class.java, t)
            }
        }
        val observer = observers!!.remove(hashCode)
        if (observer != null && !y2.a_2.b(r2.e_2::class.java)) {
            try {
                if (!y2.a_2.b(observer)) {
                    try {
                        // Only an observer whose flag was still true has its listener removed, and
                        // getAndSet clears the flag either way.
                        if (observer.c.getAndSet(false)) {
                            val rootView = com.facebook.appevents.internal.AppEventUtility.getRootView(observer.a.get())
                            if (rootView != null) {
                                val viewTreeObserver = rootView.viewTreeObserver
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(observer)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        y2.a_2.a(observer, t)
                    }
                }
            } catch (t: Throwable) {
                y2.a_2.a(r2.e_2::class.java, t)
            }
        }
    }

    /**
     * Sets the slot to null only when index is below the array size. An index at or past the end
     * is ignored, but a negative index still throws ArrayIndexOutOfBoundsException. Example: for a
     * three-slot array, index 3 does nothing and index -1 throws.
     */
    @JvmStatic
    fun clearArrayElement(index: Int, array: Array<Any?>) {
        if (index < array.size) {
            array[index] = null
        }
    }

    /**
     * Pushes a recognition's items to Firestore and creates a movement document for each item that
     * has none, all in one batch. Items with a non-empty fsId keep their document and are updated,
     * which fails the whole batch if that document no longer exists; the rest get a new document
     * and are set. New document ids go straight into the local item and movement rows while the
     * batch is built, before commit. At the end, recognition.amount holds the total of only the
     * newly created movements, and hasItems and hasMovements are set to true on the passed object.
     */
    @JvmStatic
    fun saveItemsWithMovements(
        context: Context?,
        userId: String,
        recognition: Account,
        items: List<LegacyTransaction>,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        val db = FirebaseFirestore.getInstance()
        val fdInstance = FinanzasDataBase.getInstance(context)
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        val reconocimientoRef = usuarioRef
            .collection("reconocimientos")
            .document(recognition.fsId)
        DateUtils.getUtcNow()
        // The recognition document is updated, not set, so it must already exist in Firestore for
        // the batch to succeed.
        batch.update(reconocimientoRef, Recognition(recognition).toMap())
        var itemsTotal: BigDecimal = BigDecimal.ZERO
        for (item in items) {
            val currentFsId = item.fsId
            // Los items ya subidos conservan su documento, los nuevos reciben uno nuevo
            val itemRef = if (currentFsId != null && currentFsId.compareTo("") != 0) {
                reconocimientoRef.collection("reconocimientosItems").document(item.fsId)
            } else {
                reconocimientoRef.collection("reconocimientosItems").document()
            }
            val firebaseRecItem = RecognitionItem(item)
            firebaseRecItem.recognitionFsId = recognition.fsId
            // Every item's local row gets the document id now, including items that already had
            // it.
            fdInstance.reconocimientoItemDao().updateFSIdById(item.id, itemRef.id)
            val movimientoFsId = item.movimientoFsId
            // Crear el movimiento si el item aún no tiene uno
            if (movimientoFsId == null || movimientoFsId.compareTo("") == 0) {
                val movimientoRef = db.collection("usuarios").document(userId)
                    .collection("movimientos")
                    .document()
                // The movement starts from the item and takes account, date, ticket and Firestore
                // id from the recognition, plus both boxes from the item.
                val movement = Transaction2(item)
                movement.accountFsId = recognition.accountFsId
                movement.date = recognition.date
                movement.recognitionTicket = recognition.ticket
                movement.recognitionFsId = recognition.fsId
                movement.boxTop = item.boxTop
                movement.boxBottom = item.boxBottom
                movement.boxLeft = item.boxLeft
                movement.boxRight = item.boxRight
                movement.boxPriceTop = item.boxPrecioTop
                movement.boxPriceBottom = item.boxPrecioBottom
                movement.boxPriceLeft = item.boxPrecioLeft
                movement.boxPriceRight = item.boxPrecioRight
                batch.set(movimientoRef, Movement(movement).toMap())
                // The local movement row is found by the item's local movimientoId and receives
                // the new movement document id.
                fdInstance.movimientoDao().updateFsId(item.movimientoId, movimientoRef.id)
                firebaseRecItem.movementFsId = movimientoRef.id
                // Only new movements add to the total. Example: three items where one already has
                // a movement and the other two create movements of 2.50 and 4.00 give an amount of
                // 6.50.
                itemsTotal = itemsTotal.add(movement.amount)
            }
            val fsId = item.fsId
            // Uses the same test as when the reference was chosen: an existing document is
            // updated, and a new one is set.
            if (fsId != null && fsId.compareTo("") != 0) {
                batch.update(itemRef, firebaseRecItem.toMap())
            } else {
                batch.set(itemRef, firebaseRecItem.toMap())
            }
        }
        recognition.amount = itemsTotal
        recognition.hasItems = true
        recognition.hasMovements = true
        val lastUpdate = DateUtils.getUtcNow()
        // Both user fields share one timestamp, so they match exactly.
        batch.update(usuarioRef, "lastUpdateReconocimiento", lastUpdate)
        batch.update(usuarioRef, "lastUpdateMovimientos", lastUpdate)
        batch.commit().addOnCompleteListener(onCompleteListener)
    }

    /**
     * Rewrites the recognition document with set, which replaces all its fields with the current
     * values plus a fresh lastUpdate. Each movement that has a Firestore id gets only its date and
     * account updated. Movements without fsId are skipped, and a movement document that no longer
     * exists makes the whole batch fail. Only lastUpdateReconocimiento is stamped on the user.
     */
    @JvmStatic
    fun updateRecognitionAndMovements(
        userId: String,
        recognition: Account,
        movements: ArrayList<Transaction2>,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        val lastUpdate = DateUtils.getUtcNow()
        val reconocimientoRef = usuarioRef
            .collection("reconocimientos")
            .document(recognition.fsId)
        val firebaseRec = Recognition(recognition)
        firebaseRec.lastUpdate = lastUpdate
        batch.set(reconocimientoRef, firebaseRec.toMap())
        for (movement in movements) {
            if (movement.fsId != null) {
                val movimientoRef = usuarioRef
                    .collection("movimientos")
                    .document(movement.fsId)
                val updates = HashMap<String, Any?>()
                updates["movimientoFecha"] = movement.date
                updates["movimientoCuentaFSId"] = movement.accountFsId
                batch.update(movimientoRef, updates)
            }
        }
        batch.update(usuarioRef, "lastUpdateReconocimiento", lastUpdate)
        batch.commit().addOnCompleteListener(onCompleteListener)
    }

    /**
     * f() runs before b is read, so the choice uses the value of b after that call. When b ends at
     * zero or below, the caller gets the static f4.c_2.d; otherwise it gets c itself. c.c is set
     * to true in both cases.
     */
    @JvmStatic
    fun settleCount(c: f4.c_2): f4.c_2 {
        c.f()
        c.c = true
        return if (c.b <= 0) f4.c_2.d else c
    }

    /**
     * Builds, but does not send, a POST to {appIndexingName}/app_indexing carrying the tree plus
     * app version, platform, request type and a device session id. Locale.US keeps the path format
     * independent of the device locale. If the package cannot be found, the app version is sent as
     * an empty string. The attached callback only writes a debug log line and ignores the
     * response.
     */
    @JvmStatic
    fun buildIndexingRequest(
        tree: String,
        accessContext: com.facebook.AccessToken?,
        appIndexingName: String
    ): com.facebook.GraphRequest {
        val postRequest = com.facebook.GraphRequest.newPostRequest(
            accessContext,
            String.format(Locale.US, "%s/app_indexing", appIndexingName),
            null,
            null
        )
        var postParameters = postRequest.parameters
        // The request may come with no parameter bundle; in that case a new one is made and set
        // back on the request below.
        if (postParameters == null) {
            postParameters = Bundle()
        }
        postParameters.putString("tree", tree)
        val context: Context = com.facebook.FacebookSdk.getApplicationContext()
        var version1: String
        try {
            version1 = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            version1 = ""
        }
        postParameters.putString("app_version", version1)
        postParameters.putString("platform", "android")
        postParameters.putString("request_type", "app_indexing")
        if ("app_indexing" == "app_indexing") {
            postParameters.putString("device_session_id", i2.d_2.a())
        }
        postRequest.parameters = postParameters
        postRequest.callback = com.facebook.GraphRequest.Callback { Log.d("ViewIndexer", "App index sent to FB!") }
        return postRequest
    }

    /**
     * Returns null when no handler is given. Otherwise it returns a dynamic proxy that implements
     * classType, sends every call to handler, and is defined in this object's class loader.
     * classType must be an interface visible to that loader, or newProxyInstance throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun createProxy(classType: Class<*>, handler: InvocationHandler?): Any? {
        if (handler == null) {
            return null
        }
        return classType.cast(
            Proxy.newProxyInstance(
                 FirestoreRecognitionSync::class.java.classLoader,
                arrayOf<Class<*>>(classType),
                handler
            )
        )
    }

    /**
     * Pairs products with amounts by position into new items for the local recognition recId. Each
     * product supplies text, product box, category, subcategory and date, and the amount at the
     * same index supplies the price text and price box. Products past the end of importesMovements
     * are dropped, and extra amounts are ignored. Example: four products and three amounts give
     * three items, leaving out the fourth product. None of the ids of the source items is copied.
     */
    @JvmStatic
    fun copyItemsWithPrices(
        recId: Int,
        currentMovements: List<LegacyTransaction>,
        importesMovements: List<LegacyTransaction>
    ): ArrayList<LegacyTransaction> {
        val itemsWithPrices = ArrayList<LegacyTransaction>()
        var index = 0
        for (previousItem in currentMovements) {
            val nuItem = LegacyTransaction()
            // Del item previo se reaprovecha texto y coordenadas de producto
            nuItem.texto = previousItem.texto
            nuItem.boxTop = previousItem.boxTop
            nuItem.boxBottom = previousItem.boxBottom
            nuItem.boxLeft = previousItem.boxLeft
            nuItem.boxRight = previousItem.boxRight
            nuItem.subcategoriaId = previousItem.subcategoriaId
            nuItem.categoriaId = previousItem.categoriaId
            nuItem.fecha = previousItem.fecha
            nuItem.reconocimientoId = recId
            if (importesMovements.size > index) {
                // Se reaprovechan texto y coordenadas del importe en la misma posición
                nuItem.precio = importesMovements[index].texto
                nuItem.boxPrecioTop = importesMovements[index].boxTop
                nuItem.boxPrecioBottom = importesMovements[index].boxBottom
                nuItem.boxPrecioLeft = importesMovements[index].boxLeft
                nuItem.boxPrecioRight = importesMovements[index].boxRight
                itemsWithPrices.add(nuItem)
            }
            index++
        }
        return itemsWithPrices
    }

    /**
     * Deletes a recognition and the listed item and temp-item documents under it in one batch.
     * When withTransactions is true, it also marks each linked movement as deleted instead of
     * removing it. Firestore does not delete subcollections with their parent, so any item
     * document missing from the lists stays behind. When recognitionId is null, nothing is added
     * and an empty batch is committed, so the listener is still called.
     */
    @JvmStatic
    fun deleteRecognition(
        userId: String,
        recognitionId: String?,
        items: ArrayList<LegacyTransaction>,
        tempItems: ArrayList<Reminder>,
        withTransactions: Boolean,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        if (recognitionId != null) {
            val reconocimientoRef = usuarioRef
                .collection("reconocimientos")
                .document(recognitionId)
            // One timestamp serves the movement updates and both user fields.
            val lastUpdate = DateUtils.getUtcNow()

            // Agregar reconocimientoItem para eliminar
            for (item in items) {
                if (item.fsId != null) {
                    val itemRef = reconocimientoRef
                        .collection("reconocimientosItems")
                        .document(item.fsId)
                    batch.delete(itemRef)
                }
            }
            // Agregar reconocimientoItemTemp para eliminar
            for (item in tempItems) {
                // Temp items keep their Firestore id in name, as downloadTempItems stores it.
                if (item.name != null) {
                    val tempRef = reconocimientoRef
                        .collection("reconocimientosItemsTemps")
                        .document(item.name)
                    batch.delete(tempRef)
                }
            }
            // Agregar al batch la actualización de cada movimientos relacionados para marcar como eliminados
            if (withTransactions) {
                // Movements are updated, not deleted, so a missing movement document makes the
                // whole batch fail.
                val updates: MutableMap<String, Any> = HashMap()
                updates["movimientoEliminado"] = true
                updates["movimientoFechaActualizacion"] = lastUpdate
                for (item in items) {
                    if (item.movimientoFsId != null) {
                        val movimientoRef = usuarioRef
                            .collection("movimientos")
                            .document(item.movimientoFsId)
                        batch.update(movimientoRef, updates)
                    }
                }
            }
            // Agregar reconocimiento para eliminar
            batch.delete(reconocimientoRef)

            // Actualizar el campo `lastUpdateReconocimiento` del usuario
            batch.update(usuarioRef, "lastUpdateReconocimiento", lastUpdate)
            // Actualizar el campo `lastUpdateMovimientos` del usuario
            batch.update(usuarioRef, "lastUpdateMovimientos", lastUpdate)
        }
        // Ejecutar el batch
        batch.commit().addOnCompleteListener(onCompleteListener)
    }

    /**
     * Deletes one item document and stamps the recognition and the user with the same time. The
     * movement linked to the item is left untouched. The recognition document must exist for its
     * update, or the batch fails.
     */
    @JvmStatic
    fun deleteItem(
        userId: String,
        recognitionId: String,
        itemId: String,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        // Variables batch, fecha utc de FS, y objeto de FS
        val lastUpdate = DateUtils.getUtcNow()
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        val reconocimientoRef = usuarioRef
            .collection("reconocimientos")
            .document(recognitionId)
        val itemRef = reconocimientoRef
            .collection("reconocimientosItems")
            .document(itemId)
        // Agregar rec item para eliminar
        batch.delete(itemRef)
        // Actualizar la lastUpdate de reconocimiento y usuario
        batch.update(reconocimientoRef, "ReconocimientoLastUpdate", lastUpdate)
        batch.update(usuarioRef, "lastUpdateReconocimiento", lastUpdate)
        batch.commit().addOnCompleteListener(onCompleteListener)
    }

    /**
     * Marks the movement of each listed item as deleted and removes the item document, stamping
     * both user fields once for the whole batch. An item with an fsId needs a non-null
     * recognitionId; otherwise the !! throws while the batch is still being built, so nothing is
     * committed and the listener is never called. Items without movimientoFsId or fsId skip the
     * matching step.
     */
    @JvmStatic
    fun deleteMovements(
        userId: String,
        recognitionId: String?,
        items: ArrayList<LegacyTransaction>,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        // Instancia de FS y de batch
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        val lastUpdate = DateUtils.getUtcNow()
        // Agregar al batch la actualización de cada movimientos relacionados para marcar como eliminados
        val updates: MutableMap<String, Any?> = HashMap()
        // The same map is shared by every movement update and is not changed after these two
        // entries.
        updates["movimientoEliminado"] = true
        updates["movimientoFechaActualizacion"] = lastUpdate
        for (item in items) {
            if (item.movimientoFsId != null) {
                val movimientoRef = usuarioRef
                    .collection("movimientos")
                    .document(item.movimientoFsId)
                batch.update(movimientoRef, updates)
            }
            if (item.fsId != null) {
                val itemRef = usuarioRef
                    .collection("reconocimientos")
                    .document(recognitionId!!)
                    .collection("reconocimientosItems")
                    .document(item.fsId)
                batch.delete(itemRef)
            }
        }
        // Actualizar el campo `lastUpdateReconocimiento` del usuario
        batch.update(usuarioRef, "lastUpdateReconocimiento", lastUpdate)
        // Actualizar el campo `lastUpdateMovimientos` del usuario
        batch.update(usuarioRef, "lastUpdateMovimientos", lastUpdate)
        // Ejecutar el batch
        batch.commit().addOnCompleteListener(onCompleteListener)
    }

    /**
     * Returns the anonymous device GUID held by g2.j_2, filling it at most once with
     * double-checked locking. The value is checked, the lock is taken on g2.j_2.c(), and the value
     * is checked again so concurrent callers do not each create one. It is first read from shared
     * preferences; only if it is still missing is a new value generated and saved there.
     */
    @JvmStatic
    fun getAnonymousDeviceGuid(context: Context): String {
        if (g2.j_2.a() == null) {
            synchronized(g2.j_2.c()) {
                if (g2.j_2.a() == null) {
                    val storedGuid = context
                        .getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                        .getString("anonymousAppDeviceGUID", null)
                    if (!y2.a_2.b(g2.j_2::class.java)) {
                        try {
                            g2.j_2.e = storedGuid
                        } catch (t: Throwable) {
                            y2.a_2.a(g2.j_2::class.java, t)
                        }
                    }
                    if (g2.j_2.a() == null) {
                        // Each generated value is a fresh random UUID followed by the same two
                        // characters.
                        val newGuid = UUID.randomUUID().toString() + "XZ"
                        if (!y2.a_2.b(g2.j_2::class.java)) {
                            try {
                                g2.j_2.e = newGuid
                            } catch (t: Throwable) {
                                y2.a_2.a(g2.j_2::class.java, t)
                            }
                        }
                        context
                            .getSharedPreferences(
                                "com.facebook.sdk.appEventPreferences",
                                Context.MODE_PRIVATE
                            )
                            .edit()
                            .putString(
                                "anonymousAppDeviceGUID",
                                g2.j_2.a()
                            )
                            .apply()
                    }
                }
            }
        }
        // checkNotNull throws IllegalStateException if no value is available even after the steps
        // above.
        return checkNotNull(g2.j_2.a())
    }

    /**
     * Returns the index of the column with the given name, or -1 if the
     * column doesn't exist.
     */
    @JvmStatic
    fun findColumnIndex(c: Cursor, name: String): Int {
        // Tries three forms in turn: the exact name, the name in backticks, and, on API 25 and
        // below, a name carrying a table prefix. Example: asked for ReconocimientoId, a column
        // reported as rec.ReconocimientoId or as `rec.ReconocimientoId` in backticks matches only
        // in that last step.
        val index: Int = c.getColumnIndex(name)
        if (index >= 0) {
            return index
        }
        val quotedName: Int = c.getColumnIndex("`$name`")
        if (quotedName >= 0) {
            return quotedName
        }
        // The prefix search runs only on API 25 and older; on newer versions a prefixed name falls
        // through to -1.
        if (Build.VERSION.SDK_INT <= 25) {
            if (name.length > 0) {
                val names: Array<String> = c.getColumnNames()
                val suffix: String = ".$name"
                val quotedSuffix: String = ".$name`"

                var i = 0
                for (columnName in names) {
                    // i is increased before the test, so i - 1 is the matching column's position.
                    // The length check requires at least one character before the dot.
                    i++
                    if (columnName.length >= name.length + 2 && (columnName.endsWith(suffix) || (columnName.get(0) == '`' &&
                                columnName.endsWith(
                                    quotedSuffix
                                )))
                    ) {
                        return i - 1
                    }
                }
            }
        }
        return -1
    }

    /**
     * Returns the index of the column with the given name, or throws an
     * [IllegalArgumentException] if the column doesn't exist.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        // A lookup that finds nothing turns into an exception whose message lists the available
        // columns, or the word unknown when reading their names fails.
        val index: Int =
            findColumnIndex(c, name)
        if (index >= 0) {
            return index
        }

        // Column not found, prepare error message.
        val availableColumns: String
        availableColumns = try {
            c.getColumnNames().joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)

            "unknown"
        }
        throw IllegalArgumentException(
            "column '$name' does not exist. Available columns: $availableColumns"
        )
    }

    /** getColumnIndexOrThrow under Room's minified CursorUtil name, as the subcategory DAO calls it. */
    @JvmStatic
    fun l(c: Cursor, name: String): Int = getColumnIndexOrThrow(c, name)

    @JvmStatic
    fun localeListOf(configuration: Configuration): androidx.core.os.LocaleListCompat {
        // From API 24 on, the whole locale list is wrapped; older versions only offer the single
        // configuration.locale, so the result holds one locale.
        return if (Build.VERSION.SDK_INT >= 24) {
            val platformLocales: LocaleList = configuration.locales
                androidx.core.os.LocaleListCompat.wrap(platformLocales)
        } else androidx.core.os.LocaleListCompat.create(configuration.locale)
    }


    /**
     * Returns the last value reached when stepping from [i] towards [mod] by [step].
     *
     * @exception IllegalArgumentException
     * if step equals zero
     */
    @JvmStatic
    fun wrapIndex(i: Int, mod: Int, step: Int): Int {
        // Moves mod back for a positive step, or forward for a negative one, to the last value
        // that i reaches in whole steps, comparing remainders made non-negative. Example: i 1, mod
        // 10 and step 4 give remainders 2 and 1 and a difference of 1, so the result is 9, from 1,
        // 5, 9. Example: i 10, mod 1 and step -4 give 2, from 10, 6, 2.
        var to = mod
        if (step > 0) {
            // When i is already at or past mod, the range is empty and mod is returned unchanged.
            if (i < to) {
                val endRem = to % step
                val a = if (endRem < 0) endRem + step else endRem
                val startRem = i % step
                val b = if (startRem < 0) startRem + step else startRem
                val diff = (a - b) % step
                to -= if (diff < 0) diff + step else diff
            }
        } else {
            // A zero step reaches require and throws IllegalArgumentException.
            require(step < 0) { "Step is zero." }
            if (i > to) {
                val m = -step
                val startRem = i % m
                val a = if (startRem < 0) startRem + m else startRem
                val endRem = to % m
                val b = if (endRem < 0) endRem + m else endRem
                val diff = (a - b) % m
                to += if (diff < 0) diff + m else diff
            }
        }
        return to
    }

    /**
     * Turns recognized tags into items for the local recognition recId, shifting each box by the
     * offsets and giving every item the same product-or-price flag. Offsets are truncated toward
     * zero by toInt before being added. Example: top 100 with bevelBoxTopOffset 12.7 gives boxTop
     * 112. No ids are set here.
     */
    @JvmStatic
    fun toTransactionItems(
        recId: Int,
        allObject: ArrayList<Tag>,
        isCommercePrice: Boolean,
        bevelBoxLeftOffset: Float,
        bevelBoxTopOffset: Float
    ): ArrayList<LegacyTransaction> {
        val movementItems = java.util.ArrayList<LegacyTransaction>()
        for (item in allObject) {
            val receiptScanItem = LegacyTransaction()
            receiptScanItem.texto = item.text
            receiptScanItem.boxTop = item.top + bevelBoxTopOffset.toInt()
            receiptScanItem.boxBottom = item.bottom + bevelBoxTopOffset.toInt()
            receiptScanItem.boxLeft = item.left + bevelBoxLeftOffset.toInt()
            receiptScanItem.boxRight = item.right.toInt() + bevelBoxLeftOffset.toInt()
            receiptScanItem.productoOPrecio = isCommercePrice
            receiptScanItem.reconocimientoId = recId
            movementItems.add(receiptScanItem)
        }
        return movementItems
    }

    @JvmStatic
    fun describeErrorCode(code: Int): String? {
        // A code that FormulaError accepts returns that error's display string. Otherwise -30 and
        // -60 get fixed markers, and any other code n gives ~non~std~err(n)~.
        return if (org.apache.poi.ss.usermodel.FormulaError.isValidCode(code)) {

            org.apache.poi.ss.usermodel.FormulaError.forInt(code).string
        } else when (code) {
            -30 -> "~FUNCTION~NOT~IMPLEMENTED~"
            -60 -> "~CIRCULAR~REF~"
            else -> "~non~std~err($code)~"
        }
    }

    /**
     * Creates a recognition document with a new id, plus a temp-item document for every recognized
     * item and amount, all in one batch. document() makes the id on the device, so it is known
     * before commit. It is written at once onto newRecognition, into the local recognition row
     * through dateStatement, and into each local temp row through updateItemCategory. Those local
     * writes happen before commit, and nothing here reverts them if the commit fails. Items and
     * amounts are stored the same way and differ only in ItemTempProductoOPrecio.
     */
    @JvmStatic
    fun saveNewRecognition(
        context: Context?,
        userId: String,
        newRecognition: Account,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        val db = FirebaseFirestore.getInstance()
        val fdInstance = FinanzasDataBase.getInstance(context)
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)
        val reconocimientoRef = usuarioRef
            .collection("reconocimientos")
            .document()

        // cambiar id local por id de FS
        newRecognition.fsId = reconocimientoRef.getId() // actualizar id en el objeto recognition

        // Guardar reconocimiento en FS
        val firebaseRecognition = Recognition(newRecognition)
        firebaseRecognition.fsId = reconocimientoRef.id
        firebaseRecognition.lastUpdate = DateUtils.getUtcNow() // actualizar lastUpdate en el objeto recognition
        batch.set(reconocimientoRef, firebaseRecognition.toMap())

        // Guardar el id de FS en el reconocimiento local
        val recognitionDao = fdInstance.reconocimientoDao()
        val localId = newRecognition.id
        val fsId = reconocimientoRef.id
        val database = recognitionDao.database
        database.b()
        // The statement takes the Firestore id at position 1 and the local recognition id at
        // position 2.
        val fsIdStatement = recognitionDao.dateStatement
        val statement = fsIdStatement.a()
        if (fsId == null) {
            statement.H(1)
        } else {
            statement.j(1, fsId)
        }
        statement.v(2, localId.toLong())
        try {
            database.c()
            try {
                statement.e()
                database.n()
            } finally {
                database.j()
            }
        } finally {
            fsIdStatement.d(statement)
        }

        //Agregar cada Item temp relacionado al reconocimiento a FS
        for (item in newRecognition.recognizedItems) {
            val itemRef = reconocimientoRef
                .collection("reconocimientosItemsTemps")
                .document()
            //format of data to save
            val itemMap: MutableMap<String, Any?> = HashMap()
            // Each temp document stores the parent's Firestore id alongside text, box, flag and
            // date; downloadTempItems reads these same keys back.
            itemMap["ItemTempReconocimientoFSId"] = firebaseRecognition.fsId
            itemMap["ItemTempTexto"] = item.texto
            itemMap["ItemTempBoxTop"] = item.boxTop
            itemMap["ItemTempBoxBottom"] = item.boxBottom
            itemMap["ItemTempBoxLeft"] = item.boxLeft
            itemMap["ItemTempBoxRight"] = item.boxRight
            // Campo para detectar si es producto o precio
            itemMap["ItemTempProductoOPrecio"] = item.productoOPrecio
            itemMap["ItemTempDate"] = item.fecha
            batch.set(itemRef, itemMap)
            // actualizar id en el objeto item en local
            val itemFsId = itemRef.getId()
            // The local temp row found by item.id receives the new document id, so item.id must
            // already be set, as insertTempItems does.
            fdInstance.reconocimientoItemTempDao().updateItemCategory(item.id, itemFsId)
        }

        //Agregar cada Item temp relacionado al reconocimiento a FS
        for (item in newRecognition.recognizedAmounts) {
            // Amounts go to the same reconocimientosItemsTemps subcollection as items.
            val itemRef = reconocimientoRef
                .collection("reconocimientosItemsTemps")
                .document()
            //format of data to save
            val itemMap: MutableMap<String, Any?> = HashMap()
            itemMap["ItemTempReconocimientoFSId"] = firebaseRecognition.fsId
            itemMap["ItemTempTexto"] = item.texto
            itemMap["ItemTempBoxTop"] = item.boxTop
            itemMap["ItemTempBoxBottom"] = item.boxBottom
            itemMap["ItemTempBoxLeft"] = item.boxLeft
            itemMap["ItemTempBoxRight"] = item.boxRight
            // Campo para detectar si es producto o precio
            itemMap["ItemTempProductoOPrecio"] = item.productoOPrecio
            itemMap["ItemTempDate"] = item.fecha
            batch.set(itemRef, itemMap)
            // actualizar id en el objeto item en local
            val itemFsId = itemRef.getId()
            fdInstance.reconocimientoItemTempDao().updateItemCategory(item.id, itemFsId)
        }

        // Actualizar el campo `lastUpdateReconocimiento` del usuario
        batch.update(usuarioRef, "lastUpdateReconocimiento", DateUtils.getUtcNow())


        // Ejecutar el batch
        batch.commit()
            .addOnCompleteListener(onCompleteListener)
    }

    /**
     * Adds each given item as a new document under an existing recognition and updates the
     * recognition document, all in one batch. Every item gets a new document id, even one that
     * already had an fsId, and that id is written into the local row before commit. When the
     * recognition has no Firestore id, nothing is added and an empty batch is committed, so the
     * listener still runs.
     */
    @JvmStatic
    fun updateRecognitionItems(
        context: Context?,
        userId: String,
        editedRecognition: Account,
        recognitionItems: ArrayList<LegacyTransaction>,
        onCompleteListener: OnCompleteListener<Void?>
    ) {
        val db = FirebaseFirestore.getInstance()
        val fdInstance = FinanzasDataBase.getInstance(context)
        val batch = db.batch()
        val usuarioRef = db.collection("usuarios").document(userId)

        //Solo se actualiza si el reconocimiento ya tiene id de FS
        if (editedRecognition.fsId != null) {
            // update  Recognition  en FS
            val reconocimientoRef = usuarioRef
                .collection("reconocimientos")
                .document(editedRecognition.fsId)
            val firebaseRec: Recognition = Recognition(editedRecognition)
            firebaseRec.lastUpdate = DateUtils.getUtcNow()
            // update merges these fields into the existing document, which must exist or the batch
            // fails.
            batch.update(reconocimientoRef, firebaseRec.toMap())

            // item initial total
            var itemsTotal: BigDecimal = BigDecimal.ZERO

            // preparing to insert items
            for (item in recognitionItems) {
                //Agregar un Item relacionado a FS
                val itemRef = reconocimientoRef
                    .collection("reconocimientosItems")
                    .document()
                val firebaseRecItem: RecognitionItem = RecognitionItem(item)
                firebaseRecItem.recognitionFsId = editedRecognition.fsId
                fdInstance.reconocimientoItemDao()
                    .updateFSIdById(item.id, itemRef.id)
                batch.set(itemRef, firebaseRecItem.toMap())
            }

            editedRecognition.amount = itemsTotal
            editedRecognition.hasItems = true
            editedRecognition.hasMovements = true

            // Actualizar el campo `lastUpdateReconocimiento` del usuario
            batch.update(usuarioRef, "lastUpdateReconocimiento", DateUtils.getUtcNow())
        }
        // Ejecutar el batch
        batch.commit()
            .addOnCompleteListener(onCompleteListener)
    }

    /**
     * Runs only against the local database. It stamps the recognition with the current UTC time,
     * updates its row, and inserts every item, writing each new row id back into the item.
     * saveItemsWithMovements and updateRecognitionItems later find these rows by item.id, so they
     * rely on the ids set here.
     */
    @JvmStatic
    fun insertRecognitionWithItems(
        context: Context,
        editedRecognition: Account,
        recognitionItems: ArrayList<LegacyTransaction>
    ) {
        val fdInstance = FinanzasDataBase.getInstance(context)
        // actualizar el reconocimiento y guardar los items nuevos en la base local
        editedRecognition.updatedAt = DateUtils.getUtcNow()
        fdInstance.reconocimientoDao().update(
            BudgetRecordSnapshot(
                editedRecognition
            )
        )
        val reco = fdInstance.reconocimientoItemDao()
        for (trxRecognitionItem in recognitionItems) {
            val id: Long =
                reco.insert(RecognitionView(trxRecognitionItem))
            // The Long row id returned by insert is narrowed to Int.
            trxRecognitionItem.id = id.toInt()
        }
    }

    /**
     * Inserts each recognized item as a local temp row and writes the new row id back into the
     * item, which saveNewRecognition later uses to find the row. All items in one call share the
     * same product-or-price flag, and the parent link comes from item.reconocimientoId. No
     * Firestore id is set here.
     */
    @JvmStatic
    fun insertTempItems(
        context: Context, trxs: ArrayList<LegacyTransaction>, isCommerceData: Boolean
    ) {
        val fdInstance = FinanzasDataBase.getInstance(context)
        val reco = fdInstance.reconocimientoItemTempDao()
        for (item in trxs) {
            val itemFS =
                ReconocimientoDraft()
            itemFS.description = item.texto
            itemFS.sortOrder = item.boxTop // int
            itemFS.x1 = item.boxBottom // int
            itemFS.x2 = item.boxLeft // int
            itemFS.x3 = item.boxRight // int
            itemFS.active = isCommerceData
            itemFS.categoryId = item.reconocimientoId
            val id: Long = reco.insertItem(itemFS)
            item.id = id.toInt()
        }
    }

    /**
     * Returns an immutable list of exactly one element; set or add on it throws
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun <T> wrapSingle(value: T): List<T> {
        return Collections.singletonList(value)
    }

    /**
     * Log.isLoggable checks the level set for the InstallReferrerClient tag, so verbose messages
     * are skipped unless that level has been enabled.
     */
    @JvmStatic
    fun logVerbose(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message)
        }
    }

    /**
     * Runs the same check at WARN level, which the default INFO level already allows.
     */
    @JvmStatic
    fun logLogError(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message)
        }
    }

    /**
     * It creates a staging resource request with the image uri.
     * 'file' and 'content' uri types are supported.
     *
     * @param accessToken the app's access token
     * @param imageUri The uri containing the image
     * @param params passed on to the request
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        accessToken: com.facebook.AccessToken?,
        imageUri: Uri, params: com.facebook.GraphRequest.Callback?
    ): com.facebook.GraphRequest {
        // Builds, without sending, a POST to me/staging_resources whose single file parameter is
        // the image, always labelled image/png. A file Uri is opened read-only from its path,
        // which throws FileNotFoundException if the file is missing, and a content Uri is passed
        // as is. Any other scheme, and a file Uri with no path, reaches the throw at the end.
        val path: String? = imageUri.path
        val isFile: Boolean = "file".equals(imageUri.scheme, ignoreCase = true)
        val method = com.facebook.HttpMethod.POST

        return if (isFile && path != null) {
            val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            val resource = com.facebook.GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", resource)
            return com.facebook.GraphRequest(accessToken, "me/staging_resources", parameters, method, params)
        } else if ("content".equals(imageUri.scheme, true)) {
            val resource = com.facebook.GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", resource)
            com.facebook.GraphRequest(accessToken, "me/staging_resources", parameters, method, params)
        } else {
            throw f2.r("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Queries every item document under one recognition; downloadItems reads the completed task.
     */
    @JvmStatic
    fun fetchItems(
        userId: String,
        recognitionId: String,
        onCompleteListener: OnCompleteListener<QuerySnapshot?>
    ) {
        FirebaseFirestore.getInstance()
            .collection("usuarios")
            .document(userId)
            .collection("reconocimientos").document(recognitionId)
            .collection("reconocimientosItems")
            .get()
            .addOnCompleteListener(onCompleteListener)
    }

    /**
     * Queries every temp-item document in reconocimientosItemsTemps under one recognition;
     * downloadTempItems reads the completed task.
     */
    @JvmStatic
    fun fetchTempItems(
        userId: String,
        recognitionId: String,
        onCompleteListener: OnCompleteListener<QuerySnapshot?>
    ) {
        FirebaseFirestore.getInstance()
            .collection("usuarios")
            .document(userId)
            .collection("reconocimientos").document(recognitionId)
            .collection("reconocimientosItemsTemps")
            .get()
            .addOnCompleteListener(onCompleteListener)
    }


}
