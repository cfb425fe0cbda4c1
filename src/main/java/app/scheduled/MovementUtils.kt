/*
 * Gathers static helpers that move scheduled movements between the local Room database and
 * Firestore, expand them into dated occurrences and merge those with recorded movements, alongside
 * unrelated helpers for coroutines, Graph API batch responses, reflection, hashing, WorkManager
 * and DataStore setup. The Firestore write methods queue their writes on one batch per call and
 * commit it last, handing the outcome to the caller's listener. parseScheduledMovements upserts
 * fetched documents locally, deleteActiveScheduledMovements feeds each matching id to
 * deleteScheduledMovement, getMergedMovements builds on getScheduledMovements, and
 * createResponseList hands each batch element to createGraphResponse. The only mutable field is
 * transitionApiAvailable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scheduled

import H0.n_2
import H0.p_2
import H0.y_2

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner as b0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.TiposDatos.DTEtiqueta

import app.recognition.Tag as EtiquetaEntity
import app.recognition.Dimensions as EtiquetaMovProg
import app.finance.model.Exclusion
import app.recognition.ScheduledMovementSnapshot
import app.recognition.ScheduledMovementInsert as MovimientoProgramadoEntity

import finance.Payee as Categoria
import finance.Transaction2 as Movimiento
import finance.Recurrence as MovimientoProgramado
import finance.SubCategoryEntity as SubCategoria

import app.finance.model.Movement
import app.finance.model.ScheduledMovement

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.unboxState

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

import backup.ScheduledMovementEntity as MovimientoProgramadoRemoto

import converters.Converters
import app.dates.DateUtils

object MovementUtils {

    /**
     * Starts true and is only ever set to false, by animateParentHierarchy after its first
     * NoSuchMethodError; from then on that method stops trying suppressLayout on pre-Q devices for
     * the rest of the process.
     */
    @JvmField
    var transitionApiAvailable = true

    /**
     * Suspends the producer until its channel closes or the waiting coroutine is cancelled, then
     * runs block in either case. It must be called from the producer's own coroutine: the Job in
     * the current context has to be the scope object itself, otherwise it throws before
     * suspending.
     */
    @JvmStatic
    suspend fun awaitClose(scope: kotlinx.coroutines.channels.ProducerScope<*>, block: () -> Unit) {
        if (coroutineContext[kotlinx.coroutines.Job] !== scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        // invokeOnClose resumes the continuation when the channel closes; a channel accepts only
        // one such handler, so a second registration on the same scope throws
        // IllegalStateException.
        try {
            kotlinx.coroutines.suspendCancellableCoroutine<Unit> { cancellable ->
                scope.invokeOnClose { cancellable.resume(Unit) }
            }
        } finally {
            // Runs in finally, so cleanup happens on a normal close, on cancellation of the
            // waiting coroutine and on any exception raised while suspended.
            block()
        }
    }

    /**
     * Queues a delete for the scheduled movement document and for each exclusion that has a
     * Firestore id, plus timestamp updates on the user document, then commits them as one batch.
     * Nothing local is touched; the listener receives the commit outcome. With a null fsId and no
     * exclusion ids, an empty batch is still committed.
     */
    @JvmStatic
    fun deleteScheduledMovementInCloud(uid: String, scheduledMovement: MovimientoProgramado, exclusions: ArrayList<*>, listener: OnCompleteListener<Void>) {

        // Set only when at least one exclusion document is queued, so lastUpdateMPExclusion
        // changes only when exclusion documents are actually deleted.
        var deleteExclusions = false

        val firebaseFirestore = FirebaseFirestore.getInstance()

        val batch = firebaseFirestore.batch()

        val docRef = firebaseFirestore.collection("usuarios").document(uid)

        val now = DateUtils.getUtcNow()

        // A scheduled movement with no fsId gets neither its document delete nor the
        // lastUpdateMovProg update queued.
        if (scheduledMovement.fsId != null) {

            batch.delete(docRef.collection("movimientos_programados").document(scheduledMovement.fsId))

            batch.update(docRef, "lastUpdateMovProg", now)

        }

        // Every element must be a ScheduledMovementSnapshot, as ExclusionDao returns them; anything
        // else throws ClassCastException before the commit.
        for (i in exclusions) {

            // Exclusions whose fsId is null are skipped here.
            if ((i as ScheduledMovementSnapshot).fsId != null) {

                batch.delete(docRef.collection("exclusiones").document(i.fsId))
                deleteExclusions = true

            }

        }

        // Uses the same now value as lastUpdateMovProg, so both fields carry an identical
        // timestamp when both are written.
        if (deleteExclusions) batch.update(docRef, "lastUpdateMPExclusion", now)

        // A batch applies all queued deletes and updates together or none of them; the listener
        // runs asynchronously once the commit finishes.
        batch.commit().addOnCompleteListener(listener)
    }

    /**
     * Removes a scheduled movement and its dependent local rows by id, and only when hasCuenta is
     * true; with false the call does nothing. The steps run in a fixed order: tag links by id, the
     * movement dao statement bound to id, the exclusion dao statement bound to id, a dao delete by
     * id, and finally an entity delete.
     */
    @JvmStatic
    fun deleteScheduledMovement(context: Context, id: Int, hasCuenta: Boolean) {

        val db = FinanzasDataBase.getInstance(context)

        if (hasCuenta) {

            db.getEtiquetaMovProgDao().deleteByMovimientoProgramado(id)

            // Both raw statement blocks follow one pattern: the statement is obtained and the id
            // is given at position 1 before the try blocks, and the outer finally passes the same
            // statement object to d even when e throws.
            val movimientoDao = db.getMovimientoDao()
            val movimientoDb = movimientoDao.db
            movimientoDb.b()
            val movimientoStatement = movimientoDao.extraStatement
            val movimientoSt = movimientoStatement.a()
            movimientoSt.v(1, id.toLong())
            // The inner finally always calls j after c, whether e and n completed or e threw; n is
            // reached only when e returns normally.
            try {
                movimientoDb.c()
                try {
                    movimientoSt.e()
                    movimientoDb.n()
                } finally {
                    movimientoDb.j()
                }
            } finally {
                movimientoStatement.d(movimientoSt)
            }

            val exclusionDao = db.getExclusionDao()
            val exclusionDb = exclusionDao.__db
            exclusionDb.b()
            val exclusionStatement = exclusionDao.deleteStatement
            val exclusionSt = exclusionStatement.a()
            exclusionSt.v(1, id.toLong())
            try {
                exclusionDb.c()
                try {
                    exclusionSt.e()
                    exclusionDb.n()
                } finally {
                    exclusionDb.j()
                }
            } finally {
                exclusionStatement.d(exclusionSt)
            }

            // This dao delete uses the same id; it is followed by a separate entity delete built
            // from a fresh object.
            FinanzasDataBase.getInstance(context).getMovimientoProgramadoDao().deleteByMovimientoProgramado(id)
            // Only id is assigned, so the entity handed to deleteAdapter carries that id and
            // default values for every other property.
            val updateSm = MovimientoProgramado().apply { this.id = id }
            val movimientoProgramadoDao = db.getMovimientoProgramadoDao()
            val entity = MovimientoProgramadoEntity(updateSm)
            val smDb = movimientoProgramadoDao.database
            smDb.b()
            smDb.c()
            try {
                movimientoProgramadoDao.deleteAdapter.f(entity)
                smDb.n()
            } finally {
                smDb.j()
            }

        }


    }

    /**
     * Starts an asynchronous read of every document under the user's movimientos_programados
     * subcollection; parseScheduledMovements can turn the completed Task into local rows.
     */
    @JvmStatic
    fun fetchScheduledMovements(uid: String, listener: OnCompleteListener<QuerySnapshot>) {

        FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("movimientos_programados").get().addOnCompleteListener(listener)

    }

    /**
     * Awaits a Play Services Task from a coroutine and returns its result as Any?, so callers
     * cast. A failed task rethrows its exception and a cancelled one raises CancellationException;
     * the exception is checked before isCanceled in both paths. Cancelling the waiting coroutine
     * does not cancel the Task itself, since no cancellation handler is registered on it.
     */
    @JvmStatic
    suspend fun <T> awaitTask(task: Task<T>): Any? {
        // Fast path
        if (task.isComplete) {
            // A task that has already finished is answered immediately, without suspending or
            // adding a listener.
            val e = task.exception
            return if (e == null) {
                if (task.isCanceled) {
                    throw CancellationException("Task ${task} was cancelled normally.")
                } else {
                    task.result
                }
            } else {
                throw e
            }
        }

        return kotlinx.coroutines.suspendCancellableCoroutine<Any?> { cancellable ->
            // Runs on the thread that completes the task.
            task.addOnCompleteListener(Runnable::run) { done ->
                val error = done.exception
                // cancel() on the continuation makes the awaiting coroutine resume with
                // CancellationException, matching the fast path.
                if (error != null) cancellable.resumeWithException(error)
                else if (done.isCanceled) cancellable.cancel()
                else cancellable.resume(done.result)
            }
        }
    }

    /**
     * Uploads scheduled movements, their new tags and their unlinked movements to Firestore in one
     * batch, with the path chosen by sessionType: 4 and 5 write each scheduled movement under its
     * existing fsId, 3 creates new documents and stores their ids locally, and any other value
     * writes only the movements. Local fsId updates for tags, scheduled movements and movements
     * run synchronously as each document id is generated, ahead of the asynchronous commit.
     */
    @JvmStatic
    fun uploadScheduledMovements(context: Context, sessionType: Int, uid: String, scheduledMovements: ArrayList<MovimientoProgramado>, movements: ArrayList<Movimiento>?, listener: OnCompleteListener<Void>) {

        val firebaseFirestore = FirebaseFirestore.getInstance()

        val db = FinanzasDataBase.getInstance(context)

        val batch = firebaseFirestore.batch()

        var smId: String? = ""
        val now = DateUtils.getUtcNow()

        val docRef = firebaseFirestore.collection("usuarios").document(uid)

        // Both timestamps share now and are queued whatever sessionType is, even when no other
        // write follows.
        batch.update(docRef, "lastUpdateMovProg", now) //Solo actualizar si fue exitoso
        batch.update(docRef, "lastUpdateMovimientos", now)

        // sessionType 5 also makes each movement below keep its own scheduled movement fsId
        // instead of smId.
        if (sessionType == 4 || sessionType == 5) { //Hubo movimiento, copiar movimientos programados
            for (sm in scheduledMovements) {

                val etiquetas = sm.tags
                if (etiquetas != null) {
                    for (etiqueta in etiquetas as List<DTEtiqueta>) {
                        // Only tags without a Firestore id get a document; document() with no
                        // argument makes a new random id on the client, before any network call,
                        // so it can be stored right away.
                        if (etiqueta.getEtiquetaFSId() == null) {
                            val etiquetasDocRef = firebaseFirestore.collection("usuarios")
                                .document(uid).collection("etiquetas").document()

                            etiqueta.setEtiquetaFSId(etiquetasDocRef.id)
                            // The local tag row receives the same id, so a later upload sees a
                            // non-null fsId and does not create a second document for it.
                            db.getEtiquetaDao().updateFsId(etiqueta.getEtiquetaId(), etiquetasDocRef.id)
                            val etiquetaFSId = etiqueta.getEtiquetaFSId()
                            val etiquetaColor = etiqueta.getEtiquetaColor()
                            // The name and color pair built here is the whole content that
                            // batch.set writes to the new tag document.
                            val dictionary = androidx.appcompat.view.menu.e_2.u("etiquetaNombre", etiqueta.getEtiquetaNombre(), "etiquetaColor", etiquetaColor)
                            batch.set(etiquetasDocRef, dictionary)
                        }
                    }
                }
                val sm2 = ScheduledMovement(sm)
                // The document id comes from sm2.fsId, so set replaces the existing document's
                // content instead of creating a new document as sessionType 3 does.
                val smDocRef = com.google.android.gms.internal.firebase_auth_api.a_2.h(firebaseFirestore, "usuarios", uid, "movimientos_programados").document(sm2.fsId)
                batch.set(smDocRef, sm2.toMap())
                // smId keeps only the id from the last iteration; the movements loop below
                // attaches it to movements for every sessionType except 5.
                smId = smDocRef.id

            }
        }

        if (sessionType == 3) { //Hubo movimiento programado.
            //Cargar nuevo movimiento programado
            for (sm in scheduledMovements) {

                val etiquetas = sm.tags
                if (etiquetas != null) {
                    for (etiqueta in etiquetas as List<DTEtiqueta>) {
                        if (etiqueta.getEtiquetaFSId() == null) {
                            val etiquetasDocRef = firebaseFirestore.collection("usuarios")
                                .document(uid).collection("etiquetas").document()

                            etiqueta.setEtiquetaFSId(etiquetasDocRef.id)
                            db.getEtiquetaDao().updateFsId(etiqueta.getEtiquetaId(), etiquetasDocRef.id)
                            val etiquetaFSId = etiqueta.getEtiquetaFSId()
                            val etiquetaColor = etiqueta.getEtiquetaColor()
                            val dictionary = androidx.appcompat.view.menu.e_2.u("etiquetaNombre", etiqueta.getEtiquetaNombre(), "etiquetaColor", etiquetaColor)
                            batch.set(etiquetasDocRef, dictionary)
                        }
                    }
                }
                val sm2 = ScheduledMovement(sm)
                // Each scheduled movement gets a fresh random document id here, unlike the fsId
                // path above.
                val smDocRef = firebaseFirestore.collection("usuarios").document(uid).collection("movimientos_programados").document()
                batch.set(smDocRef, sm2.toMap())
                smId = smDocRef.id
                // Written locally at once, so the local row holds the document id before the batch
                // commits.
                db.getMovimientoProgramadoDao().updateFsIdById(sm.id, smId) //Actualizar local.

            }

        }

        // Only movements with no related movement (relacionadoId null or 0) are uploaded; each
        // gets a new document and its id is written to the local row.
        if (movements != null) {
            for (movement in movements) {
                val relacionadoId = movement.movimientoRelacionadoId
                if (relacionadoId == null || relacionadoId == 0) {
                    // For sessionType 5 the movement keeps its own movimientoProgramadoFsId,
                    // because smId is overwritten with that value first.
                    if (sessionType == 5) smId = movement.movimientoProgramadoFsId
                    // For other sessionTypes this is smId from the loops above: for sessionType 3
                    // with scheduled movements A then B, every movement here is linked to B's new
                    // id, and with no scheduled movements it keeps smId's initial value.
                    movement.movimientoProgramadoFsId = smId
                    val dbMov = Movement(movement)

                    val movementDocRef = firebaseFirestore.collection("usuarios").document(uid).collection("movimientos").document()
                    batch.set(movementDocRef, dbMov.toMap())

                    // The generated id is written to the local movement row synchronously, ahead
                    // of the asynchronous commit below.
                    db.getMovimientoDao().updateFsId(movement.id, movementDocRef.id)
                }

            }
        }

        // The listener gets the commit result; the timestamp updates and all queued sets apply
        // together or not at all.
        batch.commit().addOnCompleteListener(listener)

    }

    /**
     * Builds future occurrences of scheduled movements for the given accounts and date range. The
     * window starts no earlier than tomorrow at midnight, and an end on or before today yields an
     * empty list. credit 0 takes the accounts' scheduled movements from getByAccountIds; otherwise
     * a raw query keeps enabled ones whose sign equals credit, plus transfers into the accounts
     * with the opposite sign. Each match is then expanded by FinanceHelper.generateOccurrences.
     */
    @JvmStatic
    fun getScheduledMovements(context: Context, cuentas: IntArray?, fechaDesde: Date?, fechaHasta: Date?, credit: Int): ArrayList<Movimiento> {

        val now = Calendar.getInstance().time
        // Midnight at the start of the day after now; the lower bound passed on is never earlier
        // than this.
        val nextDay = DateUtils.startOfDay(DateUtils.addDays(1, now))

        // Example: with today the 10th, a fechaHasta on the 10th or earlier returns an empty list
        // without touching the database.
        if (DateUtils.compareDays(fechaHasta, now) <= 0) return ArrayList()

        // Example: with today the 10th, a fechaDesde on the 5th becomes the 11th at 00:00, while a
        // fechaDesde on the 15th is kept as passed.
        val fechaDesdeReal = if (DateUtils.compareDays(fechaDesde, nextDay) < 0) nextDay else fechaDesde

        val movements = ArrayList<Movimiento>()

        val finanzasDataBase = FinanzasDataBase.getInstance(context)

        val scheduledMovements: MutableList<MovimientoProgramado> = if (credit == 0) {

            finanzasDataBase.getMovimientoProgramadoDao().getByAccountIds(cuentas)

        } else {

            // The destination clause uses the opposite sign: credit -1 gives signo 1, and any
            // other non-zero credit gives -1. So credit 1 matches sign 1 in the listed accounts,
            // or sign -1 on transfers whose destination is one of them.
            val signo = if (credit == -1) {
                1
            } else {
                -1
            }
            val dao = finanzasDataBase.getMovimientoProgramadoDao()
            val builder = StringBuilder()
            // The SQL joins subcategory, category, source account and its currency, left joins the
            // optional transfer destination account and its currency, and keeps only rows with
            // MovimientoProgramadoHabilitado = 1. The aliases here are the column names read from
            // the cursor below.
            builder.append("SELECT mp.*, cuenta.CuentaNombre as MovimientoProgramadoCuentaNombre,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,s.SubCategoriaFSId as MovimientoProgramadoSubCategoriaFSId ,s.SubCategoriaId as MovimientoProgramadoSubCategoriaId,s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre,s.SubCategoriaDescripcion as MovimientoProgramadoSubCategoriaDescripcion,s.SubCategoriaIcono as MovimientoProgramadoSubCategoriaIcono,s.SubCategoriaColor as MovimientoProgramadoSubCategoriaColor,s.SubCategoriaColorLight as MovimientoProgramadoSubCategoriaColorLight,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,c.CategoriaId as MovimientoProgramadoCategoriaId,c.CategoriaNombre as MovimientoProgramadoCategoriaNombre,c.CategoriaDescripcion as MovimientoProgramadoCategoriaDescripcion,c.CategoriaIcono as MovimientoProgramadoCategoriaIcono,c.CategoriaColor as MovimientoProgramadoCategoriaColor,c.CategoriaColorLight as MovimientoProgramadoCategoriaColorLight,c.CategoriaIconIsColorful as MovimientoProgramadoCategoriaIconIsColorful,c.CategoriaSigno as MovimientoProgramadoCategoriaSigno,c.CategoriaTipo as MovimientoProgramadoCategoriaTipo,c.CategoriaIconIsColorful as MovimientoProgramadoCategroiaIsColorful,moneda.MonedaId as MovimientoProgramadoCuentaMonedaId, monedaDestino.MonedaId as MovProgTransfCuentaDestinoMonedaId, monedaDestino.MonedaSimbolo as MovProgTransfCuentaDestinoMonedaSimbolo, moneda.MonedaSimbolo as MovimientoProgramadoMoneda FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON cuenta.CuentaId = mp.MovimientoProgramadoCuentaId  INNER JOIN Moneda moneda ON moneda.MonedaId = cuenta.CuentaMonedaId  LEFT JOIN Cuenta cuentaDestino ON cuentaDestino.CuentaId = mp.MovProgTransfCuentaDestinoId  LEFT JOIN Moneda monedaDestino ON monedaDestino.MonedaId = cuentaDestino.CuentaMonedaId  WHERE MovimientoProgramadoHabilitado = 1 AND ( (MovimientoProgramadoCuentaId IN (")
            // With cuentas null, each IN list gets one slot instead of the array size, so the slot
            // arithmetic below stays consistent.
            val cuentasCount = if (cuentas == null) 1 else cuentas.size
            androidx.work.A_2.c(builder, cuentasCount)
            builder.append(") AND MovimientoProgramadoSigno = ")
            builder.append("?")
            builder.append(")  OR (MovProgTransfCuentaDestinoId IN (")
            val destinoCount = if (cuentas == null) 1 else cuentas.size
            androidx.work.A_2.c(builder, destinoCount)
            val sql = builder.append(") AND MovimientoProgramadoSigno = ").append("?").append(")) ").toString()
            // Positions run: account ids from 1 to cuentasCount, credit at cuentasCount + 1,
            // destination ids from destinoStart, then signo last. Example: cuentas [4, 7] puts 4
            // and 7 at 1 and 2, credit at 3, 4 and 7 again at 4 and 5, and signo at 6, for
            // destinoCount + destinoStart = 2 + 4 = 6 slots.
            val destinoStart = cuentasCount + 2
            // The first argument is that total slot count, which equals the highest position
            // filled below.
            val query = H0.r.r(destinoCount + destinoStart, sql)
            // With cuentas null, the single slot of each IN list goes to H instead of receiving an
            // account id.
            if (cuentas == null) {
                query.H(1)
            } else {
                var index = 1
                for (cuenta in cuentas) {
                    query.v(index, cuenta.toLong())
                    index++
                }
            }
            query.v(cuentasCount + 1, credit.toLong())
            if (cuentas == null) {
                query.H(destinoStart)
            } else {
                var index = destinoStart
                for (cuenta in cuentas) {
                    query.v(index, cuenta.toLong())
                    index++
                }
            }
            query.v(destinoStart + cuentasCount, signo.toLong())
            val roomDb = dao.database
            roomDb.b()
            // The finally block closes the cursor and releases the query once the rows are read,
            // and also when a column lookup or row read throws.
            val cursor = a.a_2.q(roomDb, query, false)
            try {
                // Each index is computed once from its column alias before the row loop and reused
                // for every row.
                val idxId = Y5.b_2.l(cursor, "MovimientoProgramadoId")
                val idxNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre")
                val idxDescripcion = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion")
                val idxImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte")
                val idxSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno")
                val idxMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda")
                val idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion")
                val idxCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId")
                val idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId")
                val idxFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia")
                val idxAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio")
                val idxMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes")
                val idxDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia")
                val idxDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana")
                val idxFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha")
                val idxFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin")
                val idxAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin")
                val idxMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin")
                val idxDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin")
                val idxCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep")
                val idxHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado")
                val idxFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado")
                val idxTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId")
                val idxTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte")
                val idxTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte")
                val idxTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp")
                val idxTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion")
                val idxFSId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId")
                val idxEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado")
                val idxFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov")
                val idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente")
                val idxCuentaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaNombre")
                val idxSubCategoriaIconIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful")
                val idxSubCategoriaFSId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaFSId")
                val idxSubCategoriaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaNombre")
                val idxSubCategoriaDescripcion = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaDescripcion")
                val idxSubCategoriaIcono = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIcono")
                val idxSubCategoriaColor = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColor")
                val idxSubCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaColorLight")
                val idxCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId")
                val idxCategoriaNombre = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaNombre")
                val idxCategoriaDescripcion = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaDescripcion")
                val idxCategoriaIcono = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIcono")
                val idxCategoriaColor = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColor")
                val idxCategoriaColorLight = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaColorLight")
                val idxCategoriaIconIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful")
                val idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno")
                val idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo")
                val idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId")
                val idxTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId")
                val idxTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo")
                // Pre-sized to cursor.count; rows are mapped in cursor order, and nullable text
                // and date columns are checked with isNull before being read.
                val result = ArrayList<MovimientoProgramado>(cursor.count)
                while (cursor.moveToNext()) {
                    val sm = MovimientoProgramado()
                    sm.id = cursor.getInt(idxId)
                    sm.name = if (cursor.isNull(idxNombre)) null else cursor.getString(idxNombre)
                    sm.description = if (cursor.isNull(idxDescripcion)) null else cursor.getString(idxDescripcion)
                    // Amounts are read as text and dates as longs; Converters turns them into
                    // model values and receives null when the column is NULL.
                    sm.amount = Converters.toImporte(if (cursor.isNull(idxImporte)) null else cursor.getString(idxImporte))
                    sm.sign = cursor.getInt(idxSigno)
                    sm.currency = if (cursor.isNull(idxMoneda)) null else cursor.getString(idxMoneda)
                    sm.creationDate = Converters.toDate(if (cursor.isNull(idxFechaCreacion)) null else cursor.getLong(idxFechaCreacion))
                    sm.accountId = cursor.getInt(idxCuentaId)
                    sm.subCategoryId = cursor.getInt(idxSubCategoriaId)
                    sm.frequency = cursor.getInt(idxFrecuencia)
                    sm.year = cursor.getInt(idxAnio)
                    sm.month = cursor.getInt(idxMes)
                    sm.day = cursor.getInt(idxDia)
                    sm.dayOfWeek = cursor.getInt(idxDiaSemana)
                    sm.date = Converters.toDate(if (cursor.isNull(idxFecha)) null else cursor.getLong(idxFecha))
                    sm.endDate = Converters.toDate(if (cursor.isNull(idxFin)) null else cursor.getLong(idxFin))
                    sm.endYear = cursor.getInt(idxAnioFin)
                    sm.endMonth = cursor.getInt(idxMesFin)
                    sm.endDay = cursor.getInt(idxDiaFin)
                    sm.repeatCount = if (cursor.isNull(idxCantRep)) null else cursor.getInt(idxCantRep)
                    // SQLite has no boolean type, so flags are stored as integers and any non-zero
                    // value reads as true.
                    sm.enabled = cursor.getInt(idxHabilitado) != 0
                    sm.enabledDate = Converters.toDate(if (cursor.isNull(idxFechaHabilitado)) null else cursor.getLong(idxFechaHabilitado))
                    // Read only when not NULL, so a missing transfer destination stays null
                    // instead of becoming an integer.
                    sm.destinationAccountId = if (cursor.isNull(idxTransfCuentaDestinoId)) null else cursor.getInt(idxTransfCuentaDestinoId)
                    sm.originAmount = Converters.toImporte(if (cursor.isNull(idxTransfOrigenImporte)) null else cursor.getString(idxTransfOrigenImporte))
                    sm.destinationAmount = Converters.toImporte(if (cursor.isNull(idxTransfDestinoImporte)) null else cursor.getString(idxTransfDestinoImporte))
                    sm.exchangeRate = Converters.toImporte(if (cursor.isNull(idxTransfTipoCambioImp)) null else cursor.getString(idxTransfTipoCambioImp))
                    sm.exchangeOperation = cursor.getInt(idxTransfTipoCambioOperacion)
                    sm.fsId = if (cursor.isNull(idxFSId)) null else cursor.getString(idxFSId)
                    cursor.getInt(idxEstado)
                    sm.lastMovementDate = Converters.toDate(if (cursor.isNull(idxFechaUltimoMov)) null else cursor.getLong(idxFechaUltimoMov))
                    sm.pending = cursor.getInt(idxPendiente) != 0
                    sm.accountName = if (cursor.isNull(idxCuentaNombre)) null else cursor.getString(idxCuentaNombre)
                    sm.subCategoryIconIsColorful = cursor.getInt(idxSubCategoriaIconIsColorful) != 0
                    sm.subCategoryFsId = if (cursor.isNull(idxSubCategoriaFSId)) null else cursor.getString(idxSubCategoriaFSId)
                    sm.subCategoryName = if (cursor.isNull(idxSubCategoriaNombre)) null else cursor.getString(idxSubCategoriaNombre)
                    if (!cursor.isNull(idxSubCategoriaDescripcion)) {
                        cursor.getString(idxSubCategoriaDescripcion)
                    }
                    sm.subCategoryIcon = if (cursor.isNull(idxSubCategoriaIcono)) null else cursor.getString(idxSubCategoriaIcono)
                    sm.subCategoryColor = if (cursor.isNull(idxSubCategoriaColor)) null else cursor.getString(idxSubCategoriaColor)
                    sm.subCategoryColorLight = if (cursor.isNull(idxSubCategoriaColorLight)) null else cursor.getString(idxSubCategoriaColorLight)
                    cursor.getInt(idxCategoriaId)
                    sm.categoryName = if (cursor.isNull(idxCategoriaNombre)) null else cursor.getString(idxCategoriaNombre)
                    if (!cursor.isNull(idxCategoriaDescripcion)) {
                        cursor.getString(idxCategoriaDescripcion)
                    }
                    if (!cursor.isNull(idxCategoriaIcono)) {
                        cursor.getString(idxCategoriaIcono)
                    }
                    if (!cursor.isNull(idxCategoriaColor)) {
                        cursor.getString(idxCategoriaColor)
                    }
                    if (!cursor.isNull(idxCategoriaColorLight)) {
                        cursor.getString(idxCategoriaColorLight)
                    }
                    cursor.getInt(idxCategoriaIconIsColorful)
                    sm.categorySign = cursor.getInt(idxCategoriaSigno)
                    sm.categoryType = cursor.getInt(idxCategoriaTipo)
                    sm.accountCurrencyId = cursor.getInt(idxCuentaMonedaId)
                    sm.destinationCurrencyId = cursor.getInt(idxTransfCuentaDestinoMonedaId)
                    if (!cursor.isNull(idxTransfCuentaDestinoMonedaSimbolo)) {
                        cursor.getString(idxTransfCuentaDestinoMonedaSimbolo)
                    }
                    result.add(sm)
                }
                result
            } finally {
                cursor.close()
                query.release()
            }

        }

        // Each scheduled movement is expanded over the clamped window with the same accounts and
        // credit filter; results are appended per scheduled movement, not by date, which is why
        // getMergedMovements sorts them.
        for (scheduledMovement in scheduledMovements) {
            movements.addAll(app.finance.helpers.FinanceHelper.generateOccurrences(context, scheduledMovement, fechaDesdeReal, fechaHasta, true, cuentas, credit))
        }


        return movements
    }

    /**
     * Imports scheduled movements from a remote backup into the local database and returns a map
     * from each remote id to its new local row id. cuentasIdNumCuentaRemote maps remote account
     * ids to local ones, and mapIdMovsFlaskMovsProgramados maps a remote scheduled movement id to
     * the tag ids it is linked to. Subcategories are matched by name, with a fallback when no name
     * matches.
     */
    @JvmStatic
    fun saveMovementBatch(context: Context, movementsScheduledMove: ArrayList<MovimientoProgramadoRemoto>,
                          mapIdMovsFlaskMovsProgramados: HashMap<*, *>, cuentasIdNumCuentaRemote:
                          HashMap<*, *>
    ): HashMap<Any?, Any?> {

        val database = FinanzasDataBase.getInstance(context)
        val newMapMovements = HashMap<Any?, Any?>()

        for(movement in movementsScheduledMove){

            database.getCuentaDao().getById(movement.cuentaId)

            // The match uses the subcategory and category names together, not ids.
            var subcategoria = database.getSubCategoriaDao().findByNameAndCategoryName(movement.subCategoriaNombre, movement.categoriaNombre)

            // With no name match, the first subcategory by name whose category has CategoriaSigno
            // 1 is used; when no such subcategory exists, subcategorias[0] throws
            // IndexOutOfBoundsException and the import stops.
            if (subcategoria == null){
                //Usar la primera subcategoria cuya categoria tiene signo 1

                val subCategoriaDao = database.getSubCategoriaDao()
                // The constant columns make parentId, categorySign, categoryType and itemId read
                // as 0 on every row, even though the WHERE clause keeps only categories with sign
                // 1; afterwards only the first row's id is used.
                val query = H0.r.r(1, "SELECT s.*, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM subcategoria s INNER JOIN categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId where c.CategoriaSigno = ? ORDER BY SubCategoriaNombre")
                // Position 1 receives 1, the category sign being filtered on.
                query.v(1, 1L)
                val roomDb = subCategoriaDao.database
                roomDb.b()
                val cursor = a.a_2.q(roomDb, query, false)
                val subcategorias = try {
                    val idxId = Y5.b_2.l(cursor, "SubCategoriaId")
                    val idxNombre = Y5.b_2.l(cursor, "SubCategoriaNombre")
                    val idxDescripcion = Y5.b_2.l(cursor, "SubCategoriaDescripcion")
                    val idxIcono = Y5.b_2.l(cursor, "SubCategoriaIcono")
                    val idxIconIsColorful = Y5.b_2.l(cursor, "SubCategoriaIconIsColorful")
                    val idxColor = Y5.b_2.l(cursor, "SubCategoriaColor")
                    val idxColorLight = Y5.b_2.l(cursor, "SubCategoriaColorLight")
                    val idxSubCategoriaCategoriaId = Y5.b_2.l(cursor, "SubCategoriaCategoriaId")
                    val idxFSId = Y5.b_2.l(cursor, "SubCategoriaFSId")
                    val idxExclude = Y5.b_2.l(cursor, "SubCategoriaExclude")
                    val idxCategoriaId = Y5.b_2.l(cursor, "CategoriaId")
                    val idxCategoriaIconIsColorful = Y5.b_2.l(cursor, "CategoriaIconIsColorful")
                    val idxCategoriaSigno = Y5.b_2.l(cursor, "CategoriaSigno")
                    val idxCategoriaTipo = Y5.b_2.l(cursor, "CategoriaTipo")
                    val idxItemId = Y5.b_2.l(cursor, "ItemId")
                    val idxCategoriaExclude = Y5.b_2.l(cursor, "CategoriaExclude")
                    val result = ArrayList<SubCategoria>(cursor.count)
                    while (cursor.moveToNext()) {
                        val item = SubCategoria()
                        item.id = cursor.getInt(idxId)
                        item.nombre = if (cursor.isNull(idxNombre)) null else cursor.getString(idxNombre)
                        item.descripcion = if (cursor.isNull(idxDescripcion)) null else cursor.getString(idxDescripcion)
                        item.icono = if (cursor.isNull(idxIcono)) null else cursor.getString(idxIcono)
                        item.iconIsColorful = cursor.getInt(idxIconIsColorful) != 0
                        item.color = if (cursor.isNull(idxColor)) null else cursor.getString(idxColor)
                        item.colorLight = if (cursor.isNull(idxColorLight)) null else cursor.getString(idxColorLight)
                        item.categoriaId = cursor.getInt(idxSubCategoriaCategoriaId)
                        item.fsId = if (cursor.isNull(idxFSId)) null else cursor.getString(idxFSId)
                        item.exclude = cursor.getInt(idxExclude) != 0
                        item.parentId = cursor.getInt(idxCategoriaId)
                        cursor.getInt(idxCategoriaIconIsColorful)
                        item.categorySign = cursor.getInt(idxCategoriaSigno)
                        item.categoryType = cursor.getInt(idxCategoriaTipo)
                        item.itemId = cursor.getInt(idxItemId)
                        cursor.getInt(idxCategoriaExclude)
                        result.add(item)
                    }
                    result
                } finally {
                    cursor.close()
                    query.release()
                }

                subcategoria = subcategorias[0]

            }

            //Cargar movimiento programado
            movement.subCategoriaId = subcategoria.id //Actualizar la Id de la subcategoria

            // Remote account ids are replaced by local ones through the map; a key missing from
            // the map gives null, and a value that is not an Int throws ClassCastException.
            movement.cuentaId = cuentasIdNumCuentaRemote[movement.cuentaId] as Int?

            if (movement.transfCuentaDestinoId != null && movement.transfCuentaDestinoId != 0) {

                // Transfer destinations are mapped the same way; a null or 0 destination means no
                // transfer and is stored as null.
                movement.transfCuentaDestinoId = cuentasIdNumCuentaRemote[movement.transfCuentaDestinoId] as Int?

            }else{

                movement.transfCuentaDestinoId = null

            }

            // The new entity is filled after the id rewrites above, so accountId, subCategoryId
            // and destinationAccountId hold local ids.
            val sm = MovimientoProgramadoEntity()
            sm.name = movement.nombre
            sm.description = movement.descripcion
            sm.amount = movement.importe
            sm.sign = movement.signo
            sm.currency = movement.moneda
            sm.creationDate = movement.fechaCreacion
            sm.accountId = movement.cuentaId
            sm.subCategoryId = movement.subCategoriaId
            sm.frequency = movement.frecuencia
            sm.year = movement.anio
            sm.month = movement.mes
            sm.day = movement.dia
            sm.dayOfWeek = movement.diaSemana
            sm.date = movement.fecha
            sm.endDate = movement.fin
            sm.endYear = movement.anioFin
            sm.endMonth = movement.mesFin
            sm.endDay = movement.diaFin
            sm.enabled = movement.habilitado
            sm.enabledDate = movement.fechaHabilitado
            sm.destinationAccountId = movement.transfCuentaDestinoId
            sm.originAmount = movement.transfOrigenImporte
            sm.destinationAmount = movement.transfDestinoImporte
            sm.exchangeRate = movement.transfTipoCambioImp
            sm.exchangeOperation = movement.transfTipoCambioOperacion
            sm.lastMovementDate = movement.fechaUltimoMov
            sm.pending = movement.pendiente

            //Obtener ID del movimiento programado

            var smId = database.getMovimientoProgramadoDao().insert(sm)

            // insert returns the new row id as a Long, narrowed to Int for the returned map and
            // the tag links. Example: remote id 12 inserted as row 40 adds the entry 12 to 40.
            newMapMovements[movement.id] = smId.toInt()

            // Looked up by the remote id; a missing entry means the scheduled movement gets no tag
            // links.
            val listI = mapIdMovsFlaskMovsProgramados[movement.id] as List<Int>?

            if (listI != null){

                for (i in listI){

                    // One link row per tag id, pairing it with the new local scheduled movement
                    // id.
                    database.getEtiquetaMovProgDao().insert(EtiquetaMovProg(i, smId.toInt()))

                }

            }

        }

        return newMapMovements

    }

    /**
     * Finds every scheduled movement whose MovimientoProgramadoEstado is 1 and runs the full local
     * delete of deleteScheduledMovement on each, with hasCuenta true.
     */
    @JvmStatic
    fun deleteActiveScheduledMovements(context: Context) {

        val dao = FinanzasDataBase.getInstance(context).getMovimientoProgramadoDao()
        // The constant columns make every alias read below present in the result without joining
        // other tables.
        val query = H0.r.r(1, "SELECT *, 0 as MovimientoProgramadoSubCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaId,0 as MovimientoProgramadoCategoriaIconIsColorful,0 as MovimientoProgramadoCategoriaTipo,0 as MovimientoProgramadoCategoriaSigno, 0 as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo   FROM MovimientoProgramado WHERE MovimientoProgramadoEstado = ?")
        // Position 1 receives 1, the MovimientoProgramadoEstado value matched.
        query.v(1, 1L)
        val roomDb = dao.database
        roomDb.b()
        val cursor = a.a_2.q(roomDb, query, false)
        // Here only the failure path closes the cursor and releases the query in this method; on
        // success both are handed to a_2.q together with the mapped list.
        val list = try {
            val idxId = Y5.b_2.l(cursor, "MovimientoProgramadoId")
            val idxNombre = Y5.b_2.l(cursor, "MovimientoProgramadoNombre")
            val idxDescripcion = Y5.b_2.l(cursor, "MovimientoProgramadoDescripcion")
            val idxImporte = Y5.b_2.l(cursor, "MovimientoProgramadoImporte")
            val idxSigno = Y5.b_2.l(cursor, "MovimientoProgramadoSigno")
            val idxMoneda = Y5.b_2.l(cursor, "MovimientoProgramadoMoneda")
            val idxFechaCreacion = Y5.b_2.l(cursor, "MovimientoProgramadoFechaCreacion")
            val idxCuentaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaId")
            val idxSubCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaId")
            val idxFrecuencia = Y5.b_2.l(cursor, "MovimientoProgramadoFrecuencia")
            val idxAnio = Y5.b_2.l(cursor, "MovimientoProgramadoAnio")
            val idxMes = Y5.b_2.l(cursor, "MovimientoProgramadoMes")
            val idxDia = Y5.b_2.l(cursor, "MovimientoProgramadoDia")
            val idxDiaSemana = Y5.b_2.l(cursor, "MovimientoProgramadoDiaSemana")
            val idxFecha = Y5.b_2.l(cursor, "MovimientoProgramadoFecha")
            val idxFin = Y5.b_2.l(cursor, "MovimientoProgramadoFin")
            val idxAnioFin = Y5.b_2.l(cursor, "MovimientoProgramadoAnioFin")
            val idxMesFin = Y5.b_2.l(cursor, "MovimientoProgramadoMesFin")
            val idxDiaFin = Y5.b_2.l(cursor, "MovimientoProgramadoDiaFin")
            val idxCantRep = Y5.b_2.l(cursor, "MovimientoProgramadoCantRep")
            val idxHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoHabilitado")
            val idxFechaHabilitado = Y5.b_2.l(cursor, "MovimientoProgramadoFechaHabilitado")
            val idxTransfCuentaDestinoId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoId")
            val idxTransfOrigenImporte = Y5.b_2.l(cursor, "MovProgTransfOrigenImporte")
            val idxTransfDestinoImporte = Y5.b_2.l(cursor, "MovProgTransfDestinoImporte")
            val idxTransfTipoCambioImp = Y5.b_2.l(cursor, "MovProgTransfTipoCambioImp")
            val idxTransfTipoCambioOperacion = Y5.b_2.l(cursor, "MovProgTransfTipoCambioOperacion")
            val idxFSId = Y5.b_2.l(cursor, "MovimientoProgramadoFSId")
            val idxEstado = Y5.b_2.l(cursor, "MovimientoProgramadoEstado")
            val idxFechaUltimoMov = Y5.b_2.l(cursor, "MovimientoProgramadoFechaUltimoMov")
            val idxPendiente = Y5.b_2.l(cursor, "MovimientoPendiente")
            val idxSubCategoriaIconIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoSubCategoriaIconIsColorful")
            val idxCategoriaId = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaId")
            val idxCategoriaIconIsColorful = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaIconIsColorful")
            val idxCategoriaTipo = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaTipo")
            val idxCategoriaSigno = Y5.b_2.l(cursor, "MovimientoProgramadoCategoriaSigno")
            val idxCuentaMonedaId = Y5.b_2.l(cursor, "MovimientoProgramadoCuentaMonedaId")
            val idxTransfCuentaDestinoMonedaId = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaId")
            val idxTransfCuentaDestinoMonedaSimbolo = Y5.b_2.l(cursor, "MovProgTransfCuentaDestinoMonedaSimbolo")
            val result = ArrayList<MovimientoProgramado>(cursor.count)
            while (cursor.moveToNext()) {
                val sm = MovimientoProgramado()
                sm.id = cursor.getInt(idxId)
                sm.name = if (cursor.isNull(idxNombre)) null else cursor.getString(idxNombre)
                sm.description = if (cursor.isNull(idxDescripcion)) null else cursor.getString(idxDescripcion)
                sm.amount = Converters.toImporte(if (cursor.isNull(idxImporte)) null else cursor.getString(idxImporte))
                sm.sign = cursor.getInt(idxSigno)
                sm.currency = if (cursor.isNull(idxMoneda)) null else cursor.getString(idxMoneda)
                sm.creationDate = Converters.toDate(if (cursor.isNull(idxFechaCreacion)) null else cursor.getLong(idxFechaCreacion))
                sm.accountId = cursor.getInt(idxCuentaId)
                sm.subCategoryId = cursor.getInt(idxSubCategoriaId)
                sm.frequency = cursor.getInt(idxFrecuencia)
                sm.year = cursor.getInt(idxAnio)
                sm.month = cursor.getInt(idxMes)
                sm.day = cursor.getInt(idxDia)
                sm.dayOfWeek = cursor.getInt(idxDiaSemana)
                sm.date = Converters.toDate(if (cursor.isNull(idxFecha)) null else cursor.getLong(idxFecha))
                sm.endDate = Converters.toDate(if (cursor.isNull(idxFin)) null else cursor.getLong(idxFin))
                sm.endYear = cursor.getInt(idxAnioFin)
                sm.endMonth = cursor.getInt(idxMesFin)
                sm.endDay = cursor.getInt(idxDiaFin)
                sm.repeatCount = if (cursor.isNull(idxCantRep)) null else cursor.getInt(idxCantRep)
                sm.enabled = cursor.getInt(idxHabilitado) != 0
                sm.enabledDate = Converters.toDate(if (cursor.isNull(idxFechaHabilitado)) null else cursor.getLong(idxFechaHabilitado))
                sm.destinationAccountId = if (cursor.isNull(idxTransfCuentaDestinoId)) null else cursor.getInt(idxTransfCuentaDestinoId)
                sm.originAmount = Converters.toImporte(if (cursor.isNull(idxTransfOrigenImporte)) null else cursor.getString(idxTransfOrigenImporte))
                sm.destinationAmount = Converters.toImporte(if (cursor.isNull(idxTransfDestinoImporte)) null else cursor.getString(idxTransfDestinoImporte))
                sm.exchangeRate = Converters.toImporte(if (cursor.isNull(idxTransfTipoCambioImp)) null else cursor.getString(idxTransfTipoCambioImp))
                sm.exchangeOperation = cursor.getInt(idxTransfTipoCambioOperacion)
                sm.fsId = if (cursor.isNull(idxFSId)) null else cursor.getString(idxFSId)
                cursor.getInt(idxEstado)
                sm.lastMovementDate = Converters.toDate(if (cursor.isNull(idxFechaUltimoMov)) null else cursor.getLong(idxFechaUltimoMov))
                sm.pending = cursor.getInt(idxPendiente) != 0
                sm.subCategoryIconIsColorful = cursor.getInt(idxSubCategoriaIconIsColorful) != 0
                cursor.getInt(idxCategoriaId)
                cursor.getInt(idxCategoriaIconIsColorful)
                sm.categoryType = cursor.getInt(idxCategoriaTipo)
                sm.categorySign = cursor.getInt(idxCategoriaSigno)
                sm.accountCurrencyId = cursor.getInt(idxCuentaMonedaId)
                sm.destinationCurrencyId = cursor.getInt(idxTransfCuentaDestinoMonedaId)
                if (!cursor.isNull(idxTransfCuentaDestinoMonedaSimbolo)) {
                    cursor.getString(idxTransfCuentaDestinoMonedaSimbolo)
                }
                result.add(sm)
            }
            result
        } catch (e: Throwable) {
            cursor.close()
            query.release()
            throw e
        }

        val iterator = com.google.android.gms.internal.firebase_auth_api.a_2.q(cursor, query, list)

        while (iterator.hasNext()) {

            // Each element is cast to MovimientoProgramado, and only its id is used.
            deleteScheduledMovement(context, (iterator.next() as MovimientoProgramado).id, true)

        }


    }

    /**
     * Turns a completed Firestore query into local scheduled movements. Each document that has
     * MovimientoProgramadoFecha is mapped, its subcategory, category and accounts are resolved to
     * local rows, the row is inserted or updated by fsId, and its tag links are rebuilt. The
     * returned list holds those objects with local ids set. task.result throws if the task failed,
     * and a required field that is missing or of another type throws, stopping the parse with
     * earlier documents already saved.
     */
    @JvmStatic
    fun parseScheduledMovements(context: Context, task: Task<*>): ArrayList<MovimientoProgramado> {

        val movements = ArrayList<MovimientoProgramado>()

        val querySnapshot = task.result as QuerySnapshot

        for (document in querySnapshot) {

            // Documents without this key are skipped.
            if(document.data.containsKey("MovimientoProgramadoFecha")){

                val id = document.id

                // Nullable text fields use as String?, so a missing key gives null; the amount
                // below is required text, and a missing or non-numeric value throws.
                val nombre = document.data["MovimientoProgramadoNombre"] as String?

                val descripcion = document.data["MovimientoProgramadoDescripcion"] as String?

                val importe = BigDecimal(document.data["MovimientoProgramadoImporte"] as String)

                // Firestore returns whole numbers as Long, so each integer field is cast to Long
                // and narrowed with toInt.
                val signo = (document.data["MovimientoProgramadoSigno"] as Long?)!!.toInt()

                // Dates arrive as Firestore Timestamps and are converted with toDate.
                val fechaCreacion = (document.data["MovimientoProgramadoFechaCreacion"] as Timestamp).toDate()

                val frecuencia = (document.data["MovimientoProgramadoFrecuencia"] as Long).toInt()

                val anio = (document.data["MovimientoProgramadoAnio"] as Long).toInt()

                val mes = (document.data["MovimientoProgramadoMes"] as Long).toInt()

                val dia = (document.data["MovimientoProgramadoDia"] as Long).toInt()

                val diaSemana = (document.data["MovimientoProgramadoDiaSemana"] as Long).toInt()

                val fechaMov = (document.data["MovimientoProgramadoFecha"] as Timestamp).toDate()

                // The end date is optional and stays null when absent, while the year, month and
                // day end fields below are required.
                val finMvimiento = document.data["MovimientoProgramadoFin"]

                var fechaFinMovimiento = if(finMvimiento != null){

                    (document.data["MovimientoProgramadoFin"] as Timestamp).toDate()

                } else{

                    null

                }

                val anioFinMovimiento = (document.data["MovimientoProgramadoAnioFin"] as Long).toInt()

                val mesFinMovimiento = (document.data["MovimientoProgramadoMesFin"] as Long).toInt()

                val diaFinMovimiento = (document.data["MovimientoProgramadoDiaFin"] as Long).toInt()

                val habilitado = document.data["MovimientoProgramadoHabilitado"] as Boolean

                val fechaHabilitado = (document.data["MovimientoProgramadoFechaHabilitado"] as Timestamp).toDate()

                // The last movement date is read from MovimientoProgramadoUltimoMov and is
                // optional.
                val lastMovementDate = if(document.data["MovimientoProgramadoUltimoMov"] != null){

                    (document.data["MovimientoProgramadoUltimoMov"] as Timestamp).toDate()

                }else{

                    null

                }

                val cuentaFSId = document.data["MovimientoProgCuentaFSId"] as String?

                val subCategoriaFSId = document.data["MovimientoProgSubCategoriaFSId"] as String?

                val movProgTransfOrigenImporte = if(document.data["MovProgTransfOrigenImporte"] != null){

                    // Transfer amounts and the exchange rate are stored as text and parsed to
                    // BigDecimal only when present.
                    BigDecimal(document.data["MovProgTransfOrigenImporte"] as String)

                }else{

                    null

                }

                val movProgTransfDestinoImporte = if(document.data["MovProgTransfDestinoImporte"] != null){

                    BigDecimal(document.data["MovProgTransfDestinoImporte"] as String)

                }else{

                    null

                }

                val movProgTransCambioImporte = if(document.data["MovProgTransfTipoCambioImp"] != null){

                    BigDecimal(document.data["MovProgTransfTipoCambioImp"] as String)

                }else{

                    null

                }

                // An absent exchange operation stays null here and becomes 0 when copied to the
                // model below.
                val movProgTransfTipoCambioOp = if(document.data["MovProgTransfTipoCambioOperacion"] != null){

                    (document.data["MovProgTransfTipoCambioOperacion"] as Long).toInt()

                }else{

                    null

                }

                val cantidadRepeticiones = if(document.data["MovimientoProgramadoCantRep"] != null){

                    (document.data["MovimientoProgramadoCantRep"] as Long).toInt()

                }else{

                    null

                }

                val movProgTransCuentaDestinoCuentaFSId = document.data["MovProgTransfCuentaDestCuentaFSId"] as String?

                var list: ArrayList<DTEtiqueta>? = null
                // Tags are embedded as a list of maps with etiquetaFSId, etiquetaNombre and
                // etiquetaColor. An absent list leaves list null, yet the existing local links are
                // still removed further down.
                if (document.data["movimientoProgramadoEtiquetas"] != null) {

                    list = ArrayList()

                    val et = document.data["movimientoProgramadoEtiquetas"] as List<*>

                    for (i in et.listIterator()) {

                        // Each element must be a HashMap, or the cast throws.
                        val campos = i as HashMap<*,*>

                        val etiqueta = DTEtiqueta()
                        etiqueta.setEtiquetaFSId(campos["etiquetaFSId"] as String?)
                        etiqueta.setEtiquetaNombre(campos["etiquetaNombre"] as String?)
                        etiqueta.setEtiquetaColor(campos["etiquetaColor"] as String?)
                        list.add(etiqueta)

                    }

                }

                // Resolved by the document's subcategory fsId; when no local subcategory or
                // category is found, the defaults below take over.
                var subCategoria = FinanzasDataBase.getInstance(context).getSubCategoriaDao().findByFsId(subCategoriaFSId)

                var categoria: Categoria? = null
                if(subCategoria != null) {
                    categoria =
                        FinanzasDataBase.getInstance(context).getCategoriaDao().findById(subCategoria.categoriaId)

                }

                val cuenta = FinanzasDataBase.getInstance(context).getCuentaDao().findByFsId(cuentaFSId)


                // Transfers, meaning documents that name a destination account, take the
                // subcategory from findFirstOfTypeOne; all others take the first subcategory of
                // category type 2. Its category is then loaded by categoriaId.
                if (subCategoria == null || categoria == null) {
                    //Validar si es una cuenta o transferencia

                    if (movProgTransCuentaDestinoCuentaFSId != null) {
                        //Is transferencia
                        subCategoria =
                            FinanzasDataBase.getInstance(context).getSubCategoriaDao().findFirstOfTypeOne()
                        categoria =
                            FinanzasDataBase.getInstance(context).getCategoriaDao().findById(subCategoria.categoriaId)

                    } else {
                        //Is cuenta
                        subCategoria =
                            FinanzasDataBase.getInstance(context).getSubCategoriaDao().findFirstByCategoryType(2)
                        categoria =
                            FinanzasDataBase.getInstance(context).getCategoriaDao().findById(subCategoria.categoriaId)

                    }

                }

                // A document whose account fsId has no local account is skipped before anything is
                // written for it.
                if (cuenta == null || categoria == null) continue //Esto no debería suceder

                val scheduledMovement = MovimientoProgramado()

                scheduledMovement.fsId = id
                scheduledMovement.name = nombre
                scheduledMovement.description = descripcion
                scheduledMovement.amount = importe
                scheduledMovement.sign = signo
                scheduledMovement.creationDate = fechaCreacion
                scheduledMovement.frequency = frecuencia
                scheduledMovement.year = anio
                scheduledMovement.month = mes
                scheduledMovement.day = dia
                scheduledMovement.dayOfWeek = diaSemana
                scheduledMovement.date = fechaMov
                scheduledMovement.endDate = fechaFinMovimiento
                scheduledMovement.endYear = anioFinMovimiento
                scheduledMovement.endMonth = mesFinMovimiento
                scheduledMovement.endDay = diaFinMovimiento
                scheduledMovement.enabled = habilitado
                scheduledMovement.enabledDate = fechaHabilitado
                scheduledMovement.accountFsId = cuentaFSId
                scheduledMovement.lastMovementDate = lastMovementDate
                scheduledMovement.originAmount = movProgTransfOrigenImporte
                scheduledMovement.destinationAmount = movProgTransfDestinoImporte
                scheduledMovement.exchangeRate = movProgTransCambioImporte
                scheduledMovement.exchangeOperation = movProgTransfTipoCambioOp ?: 0
                scheduledMovement.destAccountFsId = movProgTransCuentaDestinoCuentaFSId
                scheduledMovement.tags = list
                scheduledMovement.repeatCount = cantidadRepeticiones
                scheduledMovement.subCategoryFsId = subCategoria.fsId
                scheduledMovement.subCategoryId = subCategoria.id
                scheduledMovement.subCategoryName = subCategoria.nombre
                scheduledMovement.subCategoryColor = subCategoria.color
                scheduledMovement.subCategoryIcon = subCategoria.icono
                scheduledMovement.subCategoryColorLight = subCategoria.colorLight
                scheduledMovement.subCategoryIconIsColorful = subCategoria.iconIsColorful
                scheduledMovement.categoryName = categoria.name
                scheduledMovement.categorySign = categoria.sign
                scheduledMovement.categoryType = categoria.type
                scheduledMovement.accountId = cuenta.id
                scheduledMovement.accountName = cuenta.nombre
                scheduledMovement.accountColor = cuenta.color
                scheduledMovement.accountFsId = cuenta.fsId
                scheduledMovement.accountCurrencyId = cuenta.currencyId
                // The currency symbol and currency id come from the local account, not from the
                // document.
                scheduledMovement.currency = cuenta.monedaSimbolo
                if (scheduledMovement.destAccountFsId != null) {
                    // A transfer whose destination account is missing locally is skipped here too,
                    // still before any database write for this document.
                    val cuenta2 =
                        FinanzasDataBase.getInstance(context).getCuentaDao().findByFsId(scheduledMovement.destAccountFsId) ?: continue
                    scheduledMovement.destinationAccountId = cuenta2.id
                    scheduledMovement.destinationCurrencyId = cuenta2.currencyId
                }

                val db = FinanzasDataBase.getInstance(context)
                // Matching by fsId makes repeated imports update the same local row instead of
                // inserting a duplicate.
                val existPendingMovement = db.getMovimientoProgramadoDao().getByFsId(scheduledMovement.fsId)

                if (existPendingMovement != null) {
                    scheduledMovement.id = existPendingMovement.id
                    db.getMovimientoProgramadoDao()
                        .update(MovimientoProgramadoEntity(scheduledMovement))
                } else {

                    // insert returns the row id as a Long; it is narrowed and stored on the
                    // object, so the tag links and the returned list use it.
                    scheduledMovement.id =
                        db.getMovimientoProgramadoDao().insert(MovimientoProgramadoEntity(scheduledMovement))
                            .toInt()
                }

                val db2 = FinanzasDataBase.getInstance(context)

                //Actualizar etiquetas del movimiento
                val et = scheduledMovement.tags
                //Delete tags...
                val movProgId = scheduledMovement.id

                // Existing links are removed first and then re-created from the document's list,
                // so the local links end up exactly as in the document, and a null list leaves
                // none.
                db2.getEtiquetaMovProgDao().deleteByMovimientoProgramado(movProgId)

                if (et != null) {

                    for (etiqueta in et as List<DTEtiqueta>) {

                        val etiquetaId: Int

                        // Tags are matched by Firestore id: a match keeps its local id and is
                        // overwritten with the document's name and color; otherwise a new row is
                        // inserted.
                        val existeEtiqueta = db2.getEtiquetaDao().getByFSId(etiqueta.getEtiquetaFSId())

                        if (existeEtiqueta != null) {

                            //Update etiqueta
                            etiquetaId = existeEtiqueta.getEtiquetaId()
                            etiqueta.setEtiquetaId(etiquetaId)
                            db2.getEtiquetaDao().update(EtiquetaEntity(etiqueta))

                        } else {
                            //Insert etiqueta
                            etiquetaId =
                                db2.getEtiquetaDao()
                                    .insert(EtiquetaEntity(etiqueta)).toInt()

                        }

                        // The link row goes through the dao's insertAdapter, with b, c, n and j
                        // called around it in the same order as the other raw writes in this file.
                        val etiquetaMovProgDao = db2.getEtiquetaMovProgDao()
                        val relacion = EtiquetaMovProg(etiquetaId, scheduledMovement.id)
                        val roomDb = etiquetaMovProgDao.db as p_2
                        roomDb.b()
                        roomDb.c()
                        try {
                            (etiquetaMovProgDao.insertAdapter as f1.b_2<EtiquetaMovProg>).i(relacion)
                            roomDb.n()
                        } finally {
                            roomDb.j()
                        }

                    }
                }

                // Only documents that reach this point are returned, and skipped documents leave
                // no local writes.
                movements.add(scheduledMovement)

            }

        }

        return movements

    }

    /**
     * Returns scheduled occurrences and recorded movements in one list ordered by fecha, with
     * occurrences first on equal dates. addBudgets is passed negated to queryMovements. An entry
     * with a null fecha on either side throws NullPointerException during the merge.
     */
    @JvmStatic
    fun getMergedMovements(context: Context, accounts: IntArray?, dateFrom: Date?,
                           dateTo: Date?, addBudgets: Boolean, credit: Int): ArrayList<Movimiento> {

        val scheduledMovements = getScheduledMovements(context, accounts, dateFrom, dateTo, credit)
        // sortBy is stable, so occurrences with the same fecha keep the order generateOccurrences
        // produced, and null dates sort first.
        scheduledMovements.sortBy { it.fecha }

        // The result is cast to ArrayList of Movimiento; the negated addBudgets flag and the
        // trailing true are passed straight through.
        val movements = app.sylara.imports.MovementUtils.queryMovements(context, accounts, dateFrom, dateTo, credit, !addBudgets, true) as ArrayList<Movimiento>

        //Merge scheduled movements with movements
        for (i in 0 until movements.size) {

            // Each movement is inserted before the first entry whose fecha is later than its own,
            // and the scan restarts at index 0 every time. With scheduled dates [1, 3], a movement
            // dated 2 lands at index 1, and one dated 3 goes after the scheduled 3, so ties keep
            // scheduled items first. The merged list is in date order because the scheduled
            // list is sorted by fecha before this merge.
            var posi = 0

            while (true) {

                if(posi == scheduledMovements.size){
                    break
                }

                // Because the scan restarts at 0 for each movement, the work grows with the
                // product of the two list sizes.
                if (scheduledMovements[posi].fecha!! > movements[i].fecha!!) {
                    break
                } else {
                    posi += 1
                }
            }

            // Inserting shifts later entries right, so each movement grows the list by one and
            // later movements also scan past the ones already placed.
            scheduledMovements.add(posi, movements[i])

        }

        // The sorted scheduled list has become the merged result and is returned in place.
        return scheduledMovements

    }

    /**
     * Rethrows only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError,
     * and returns normally for any other throwable, so a catch-all block can call it first and
     * then handle the rest.
     */
    @JvmStatic
    fun rethrowIfFatal(t: Throwable) {

        when {
            t is VirtualMachineError -> throw t
            t is ThreadDeath -> throw t
            t is LinkageError -> throw t
        }
    }

    /**
     * Runs block immediately on the current thread and turns its outcome into the coroutine's
     * completion. block receives receiver first and coroutine second. Returns COROUTINE_SUSPENDED
     * when block suspended or children are still running, throws the cause if completion is
     * exceptional, and otherwise returns the unboxed final value.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun runUndispatched(coroutine: kotlinx.coroutines.AbstractCoroutine<*>, receiver: kotlinx.coroutines.AbstractCoroutine<*>, block: (kotlinx.coroutines.AbstractCoroutine<*>, kotlinx.coroutines.AbstractCoroutine<*>) -> Any?): Any? {
        val result: Any? = try {
            block(receiver, coroutine)
        } catch (e: Throwable) {
            // An exception from block is recorded as a completed-exceptionally result instead of
            // escaping, so the coroutine still completes through makeCompletingOnce.
            kotlinx.coroutines.CompletedExceptionally(e, false)
        }
        var returnValue: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        if (result !== returnValue) {
            // makeCompletingOnce moves the coroutine toward completion with result;
            // COMPLETING_WAITING_CHILDREN means children are still active, and the caller then
            // sees COROUTINE_SUSPENDED.
            val state = coroutine.makeCompletingOnce(result)
            if (state !== kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
                if (state is kotlinx.coroutines.CompletedExceptionally) {
                    throw state.cause
                }
                // unboxState strips the internal wrapper the job can keep around a state value,
                // giving back the plain result.
                returnValue = state.unboxState()
            }
        }
        return returnValue
    }

    /**
     * Parses a Graph API batch reply into one GraphResponse per request, in request order. The
     * body must be a JSON array with exactly one element per request; a single request's reply is
     * first wrapped as [{body, code}], and any other count throws FacebookException. A
     * JSONException or FacebookException for one element becomes an error response for that
     * request instead of aborting the rest.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    @Throws(IOException::class, JSONException::class)
    fun createResponseList(inputStream: InputStream, connection: HttpURLConnection, requests: com.facebook.GraphRequestBatch): ArrayList<com.facebook.GraphResponse> {

        // Reads the whole stream into memory before parsing; an IOException while reading
        // propagates to the caller.
        val responseString = com.facebook.internal.Utility.readStreamToString(inputStream)
        com.facebook.FacebookSdk.isLoggingBehaviorEnabled(com.facebook.LoggingBehavior.INCLUDE_RAW_RESPONSES)
        val tokener = JSONTokener(responseString)
        // nextValue yields a JSONObject, JSONArray, string, number, boolean or JSONObject.NULL
        // depending on the body; every kind is accepted here and sorted out later.
        val resultObject = tokener.nextValue()
        val numRequests = requests.size
        val responses = ArrayList<com.facebook.GraphResponse>(numRequests)

        var result2: Any? = resultObject

        // Protect against the case where we send the same number of requests as responses,
        // but the single response is actually an error.
        if (numRequests == 1) {

            val task = requests.get(0) as com.facebook.GraphRequest

            try {

                // Example: a single request answered with {"id":1} and HTTP 200 becomes
                // [{"body":{"id":1},"code":200}], the shape batch replies use.
                val obj = JSONObject()

                // Some error results are not returned in array. Wrap the result
                // so that it looks the same.
                obj.put("body", resultObject)
                // responseCode can throw IOException, which is caught below and turned into an
                // error response for the request.
                obj.put("code", connection.responseCode)
                val jsonArray =  JSONArray()
                jsonArray.put(obj)
                result2 = jsonArray

            } catch (e: JSONException) {
                responses.add(
                        com.facebook.GraphResponse(
                                task,
                                connection,
                                com.facebook.FacebookRequestError(connection, e)))

            } catch (e: IOException) {

                responses.add(
                        com.facebook.GraphResponse(
                                task,
                                connection,
                                com.facebook.FacebookRequestError(connection, e)))

            }

        }

        // Example: three requests answered by a two-element array, or two requests answered by a
        // top-level object, throw here.
        if (result2 !is JSONArray || result2.length() != numRequests) {
            throw com.facebook.FacebookException("Unexpected number of results")
        }

        val numResults = result2.length()

        if (numResults > 0) {

            var i = 0
            do {
                // The loop visits indexes 0 to numResults - 1: with 3 results, i runs 0, 1, 2 and
                // the loop stops when futurePosition reaches 3.
                val futurePosition = i+1
                val request = requests.get(i) as com.facebook.GraphRequest

                try {

                    val obj = result2.get(i)
                    // resultObject, the body as parsed before any wrapping, is passed on as
                    // batchResult for building errors.
                    val response = createGraphResponse(request, connection, obj, resultObject)

                    responses.add(response)

                } catch (e: JSONException) {
                    responses.add(
                        com.facebook.GraphResponse(
                        request,
                        connection,
                        com.facebook.FacebookRequestError(connection, e)))
                } catch (e: com.facebook.FacebookException) {

                    responses.add(
                        com.facebook.GraphResponse(
                        request,
                        connection,
                        com.facebook.FacebookRequestError(connection, e)))
                }

                if (futurePosition >= numResults) {
                    break
                }
                i = futurePosition

            } while (true)

        }

        com.facebook.FacebookSdk.isLoggingBehaviorEnabled(com.facebook.LoggingBehavior.REQUESTS)

        return responses

    }

    /**
     * Converts one batch element into a GraphResponse. For a JSONObject with a code, an error
     * comes from an error object, from error_code, error_msg or error_reason in the body, or from
     * a status outside 200 to 299; otherwise the body becomes the response data. JSONObject.NULL
     * gives a response with the text null, and any other non-object type throws FacebookException.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    @Throws(JSONException::class)
    fun createGraphResponse(request: com.facebook.GraphRequest, connection: HttpURLConnection, rawResult: Any, batchResult: Any?): com.facebook.GraphResponse {

        var rawResult = rawResult
        var error: com.facebook.FacebookRequestError? = null

        if (rawResult is JSONObject) {

            val jsonObject = rawResult

            try {

                // Elements without a code skip error detection and go straight to reading body.
                if (jsonObject.has("code")) {

                    val responseCode = jsonObject.getInt("code")
                    val body = com.facebook.internal.Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")

                    // body can come back as an object, an array or another value; only a
                    // JSONObject body is inspected for error fields.
                    if (body != null && body is JSONObject) {

                        val bodyObject = body
                        val err = bodyObject.has("error")

                        var errorType: String? = null
                        var errorCode = -1
                        var errorSubcode = -1
                        var errorMessage: String? = null
                        var errorUserTitle: String? = null
                        var errorUserMessage: String? = null
                        var shouldThrow = false
                        var isTransient = false



                        // Two error shapes are recognized: a nested error object, or flat
                        // error_code, error_msg or error_reason keys on the body; either one sets
                        // shouldThrow.
                        if (err) {
                            val errorObject = com.facebook.internal.Utility.getStringPropertyAsJSON(bodyObject, "error", null) as JSONObject?

                            if (errorObject != null) {
                                errorType = errorObject.optString("type", null)
                                errorMessage = errorObject.optString("message", null)
                                errorCode = errorObject.optInt("code", -1)
                                errorSubcode = errorObject.optInt("error_subcode", -1)
                                errorUserMessage = errorObject.optString("error_user_msg", null)
                                errorUserTitle = errorObject.optString("error_user_title", null)
                                isTransient = errorObject.optBoolean("is_transient", false)
                            }
                            shouldThrow = true

                        } else if (bodyObject.has("error_code") || bodyObject.has("error_msg") || bodyObject.has("error_reason")) {
                            errorType = bodyObject.optString("error_reason", null)
                            errorMessage = bodyObject.optString("error_msg", null)
                            errorCode = bodyObject.optInt("error_code", -1)
                            errorSubcode = bodyObject.optInt("error_subcode", -1)
                            shouldThrow = true

                        }

                        if (shouldThrow) {

                            // The SDK builds the error from the whole element, the batch result
                            // and the connection, not from the locals parsed above.
                            error = com.facebook.FacebookRequestError.checkResponseAndCreateError(jsonObject, batchResult, connection)

                        }

                    }

                    // Example: code 404 with a body that has no error fields still produces an
                    // error, while codes 200 through 299 do not.
                    if (error == null && (responseCode > 299 || 200 > responseCode)) {

                        if (jsonObject.has("body")) {

                            val requestResultBody = com.facebook.internal.Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?

                        }

                        error = com.facebook.FacebookRequestError.checkResponseAndCreateError(jsonObject, batchResult, connection)

                    }//add error
                }//has result code
            } catch (e: JSONException) {
                // We have a valid JSON object.  assume that this is not an error in case of
                // cannot parse error
            }

            // Any error found above skips the data parsing below and returns an error response,
            // after the token handling for error code 190.
            if (error != null) {

                Log.e("f2.I", error.toString())
                if (error.errorCode == 190) {
                    val accessToken = request.accessToken
                    // Token handling applies only when the failing request used the same access
                    // token that is current.
                    if (accessToken != null && accessToken == com.facebook.AccessToken.getCurrentAccessToken()) {
                        val subErrorCode = error.subErrorCode
                        val manager = com.facebook.AccessTokenManager.Companion
                        // For any sub code other than 493 the current token is cleared; for 493 it
                        // is kept only while not yet expired and is replaced by a copy.
                        if (subErrorCode != 493) {
                            // Drop the current access token if it is now invalid for any reason.
                            manager.getInstance().currentAccessToken = null
                        } else {
                            val currentAccessToken = com.facebook.AccessToken.getCurrentAccessToken()
                            if (currentAccessToken != null && !Date().after(currentAccessToken.expires)) {
                                val oldToken = manager.getInstance().currentAccessToken
                                if (oldToken != null) {
                                    // The copy keeps the token string, application and user ids,
                                    // the three permission sets, the source and the data access
                                    // expiry, takes the current time for both Date arguments and
                                    // uses facebook as the graph domain.
                                    val newToken = com.facebook.AccessToken(
                                        oldToken.token,
                                        oldToken.applicationId,
                                        oldToken.userId,
                                        oldToken.permissions,
                                        oldToken.declinedPermissions,
                                        oldToken.expiredPermissions,
                                        oldToken.source,
                                        Date(),
                                        Date(),
                                        oldToken.dataAccessExpirationTime,
                                        "facebook")
                                    manager.getInstance().currentAccessToken = newToken

                                }
                            }
                        }
                    }
                }

                return com.facebook.GraphResponse(request, connection, error)

            }

            //Try to get data
            val body = com.facebook.internal.Utility.getStringPropertyAsJSON(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")

            // A JSONObject body gives a response with both its text and the object, and a
            // JSONArray body gives an array response; any other body, including none, falls
            // through as JSONObject.NULL.
            if (body is JSONObject)
                return com.facebook.GraphResponse(request, connection, body.toString(), body)
            if (body is JSONArray)
                return com.facebook.GraphResponse(request, connection, null, null, body, null)

            rawResult = JSONObject.NULL

        }

        // Only JSONObject.NULL gets past this check. Example: an element that is the string abc
        // throws, naming String in the message.
        if (rawResult !== JSONObject.NULL) {

            throw com.facebook.FacebookException("Got unexpected object type in response, class: " + rawResult.javaClass.simpleName)

        }

        // JSONObject.NULL.toString() is the text null, which becomes the raw response.
        val rawResult2 = rawResult.toString()

        return com.facebook.GraphResponse(request, connection, rawResult2, null)

    }

    /**
     * Passes the array to kotlin.enums.enumEntries, reachable here through the Suppress
     * annotations; the result is a read-only list view of the given entries.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun <E : Enum<E>> enumEntries(entries: Array<E>): kotlin.enums.EnumEntries<E> = kotlin.enums.enumEntries(entries)

    /**
     * True when == holds, which in Kotlin means both are null or left.equals(right) is true; a
     * null left with a non-null right is false without calling equals.
     */
    @JvmStatic
    fun objectsEqual(left: Any?, right: Any?): Boolean {

        if (left == right) {
            return true
        }

        return false
    }

    /**
     * Returns the NavControllerViewModel held in owner's ViewModelStore, creating it on first use
     * with NewInstanceFactory, which needs a public no-argument constructor. The key string is the
     * default key that ViewModelProvider.get(Class) uses, so this call and such a default lookup
     * share one instance per store.
     */
    @JvmStatic
    fun getViewModel(owner: b0_2): androidx.lifecycle.ViewModel {

        val factory = androidx.lifecycle.ViewModelProvider.NewInstanceFactory()

        // No creation extras are passed, so the factory receives none.
        val extras = androidx.lifecycle.viewmodel.CreationExtras.Empty

        val viewModelProvider = androidx.lifecycle.ViewModelProvider(owner.viewModelStore, factory, extras)

        val modelClass = androidx.navigation.NavControllerViewModel::class.java

        // canonicalName is null for local and anonymous classes, which is what this check rejects.
        var canonicalName = modelClass.canonicalName ?: throw IllegalArgumentException(
            "Local and anonymous classes can not be ViewModels")

        return viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass)
    }

    /**
     * Sets the group's suppressLayout flag to animate. From Android Q the method is public and is
     * called directly; on older versions it is attempted, and once the runtime lacks it
     * transitionApiAvailable turns false and later calls do nothing.
     */
    @JvmStatic
    fun animateParentHierarchy(group: ViewGroup, animate: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(animate)
        } else if (transitionApiAvailable) {
            try {
                group.suppressLayout(animate)
            } catch (e: NoSuchMethodError) {
                // Only NoSuchMethodError is caught; any other error from the call propagates.
                transitionApiAvailable = false
            }
        }
    }

    /**
     * Builds one error response per request, each pairing the same connection and exception, in
     * request order; an empty list gives an empty result.
     */
    @JvmStatic
    fun createGraphResponses(requests: List<com.facebook.GraphRequest>, connection: HttpURLConnection, exception: com.facebook.FacebookException): ArrayList<com.facebook.GraphResponse> {

        val responses = ArrayList<com.facebook.GraphResponse>(requests.size)

        for(request in requests){

            responses.add(com.facebook.GraphResponse(request, connection, com.facebook.FacebookRequestError(connection, exception)))

        }

        return responses
    }

    /**
     * Looks up a method by name and parameter types and returns null when it does not exist. When
     * y2.a_2.b returns true for MovementUtils, no lookup happens; any other Throwable is passed to
     * y2.a_2.a with MovementUtils before returning null.
     */
    @JvmStatic
    fun getMethodOrNull(clazz: Class<*>, methodName: String, vararg parameters: Class<*>): Method? {
        return if (y2.a_2.b(MovementUtils::class.java)) {
            null
        } else {
            try {
                var method: Method?
                try {
                    // getMethod finds public members only, including inherited ones, so a private
                    // or protected method also yields null.
                    method = clazz.getMethod(methodName, *parameters)
                } catch (e: NoSuchMethodException) {
                    method = null
                }
                method
            } catch (t: Throwable) {
                y2.a_2.a(MovementUtils::class.java, t)
                null
            }
        }
    }

    /**
     * Returns the Java class behind a Kotlin class reference by casting it to
     * ClassBasedDeclarationContainer; for Int::class this is the primitive int class, not Integer.
     * A KClass without that interface throws ClassCastException.
     */
    @JvmStatic
    fun getJavaClass(kClass: kotlin.reflect.KClass<*>): Class<*> {
        return (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
    }

    /**
     * Like getJavaClass, but maps primitive classes to their boxed wrappers: Int::class gives
     * java.lang.Integer and the void class gives Void, while reference classes come back
     * unchanged.
     */
    @JvmStatic
    fun toWrapperClass(kClass: kotlin.reflect.KClass<*>): Class<*> {

        return ((kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer)
            .jClass
            .let { if (it.isPrimitive)
                when (it.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "byte" -> java.lang.Byte::class.java
                    "char" -> java.lang.Character::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> java.lang.Integer::class.java
                    "float" -> java.lang.Float::class.java
                    "long" -> java.lang.Long::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> java.lang.Void::class.java
                    else -> it

                }
                else it
            })

    }

    /**
     * Mixes two hash codes by multiplying the first by 37 and adding the second, with Int overflow
     * wrapping. Example: (1, 2) gives 39 and (2, 1) gives 75, so argument order matters.
     */
    @JvmStatic
    fun combineHashCodes(hashOne: Int, hashTwo: Int): Int {
        return 37 * hashOne + hashTwo
    }

    /**
     * Folds one possibly null object into a running hash, with null counted as 0; for example (5,
     * null) gives 185.
     */
    @JvmStatic
    fun combineHashCode(hashCode: Int, nullableObject: Any?): Int {
        return combineHashCodes(hashCode, nullableObject?.hashCode() ?: 0)
    }

    /**
     * Reads the platform emoji consistency set through reflection, so it also runs where
     * android.text.EmojiConsistency is absent. Returns an empty set when the class or method is
     * missing, when the call returns null, when any element is not an IntArray, or on any other
     * failure.
     */
    @JvmStatic
    fun loadEmojiConsistencySet(): Set<*> {
        return try {
            val getMethod = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
            // The method is static, hence the null receiver.
            val result = getMethod.invoke(null) ?: return emptySet<Any>()

            val set = result as Set<*>
            // One element of the wrong type rejects the whole set instead of being filtered out;
            // the return leaves loadEmojiConsistencySet directly because forEach is inline.
            set.forEach { entry ->
                if (entry !is IntArray) {
                    return emptySet<Any>()
                }
            }

            set
        } catch (t: Throwable) {
            emptySet<Any>()
        }
    }

    /**
     * Loads and initializes a class by name, returning null when it is not found. The y2.a_2.b
     * check and the reporting of other throwables through y2.a_2.a follow the same pattern as
     * getMethodOrNull.
     */
    @JvmStatic
    fun loadClassOrNull(className: String): Class<*>? =
        if (y2.a_2.b(MovementUtils::class.java)) null
        else try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            y2.a_2.a(MovementUtils::class.java, t)
            null
        }

    /**
     * Calls method on obj, or statically when obj is null, after casting obj to clazz.
     * IllegalAccessException and InvocationTargetException, which wraps an exception thrown by the
     * method itself, both return null without reporting; a failed cast or any other Throwable goes
     * to y2.a_2.a before returning null.
     */
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        return if (y2.a_2.b(MovementUtils::class.java)) {
            null
        } else {
            try {
                val casted = obj?.let { clazz.cast(it) }
                try {
                    return method.invoke(casted, *args)
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                }

                return null
            } catch (t: Throwable) {
                y2.a_2.a(MovementUtils::class.java, t)
                return null
            }
        }
    }

    /**
     * Assembles a WorkManagerImpl step by step: wraps the configured task executor, builds the
     * WorkDatabase with the listed migrations and a cleanup callback, enables SystemJobService,
     * and passes the results to the WorkManagerImpl constructor with the application context.
     */
    @JvmStatic
    fun createWorkManagerImpl(context: Context, config: androidx.work.a_2) : androidx.work.impl.WorkManagerImpl {

        val newSynchronousExecutor = config.taskExecutor
        // The wrapper's serial executor is also what the database builder receives below.
        val workTaskExecutor = androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(newSynchronousExecutor)

        val applicationContext = context.applicationContext

        val serialExecutor = workTaskExecutor.serialTaskExecutor

        // work-runtime 2.8.1 has no Configuration clock: its CleanupCallback reads the system time.

        val b: n_2<WorkDatabase>
        // A boolean resource chooses the database: one branch passes a null name to n_2 and sets
        // j, the other uses the name androidx.work.workdb and sets i to a
        // NoBackupOpenHelperFactory.
        if (context.resources.getBoolean(2131034118)) {
            b = n_2(applicationContext, WorkDatabase::class.java, null)
            b.j = true
        } else {
            b = app.finance.helpers.m_2.o(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
            b.i = app.work.NoBackupOpenHelperFactory(applicationContext)
        }

        b.g = serialExecutor
        val logger = androidx.work.impl.CleanupCallback
        // The cleanup callback is added to d on the builder before any migration is registered.
        b.d.add(logger)
        // Migrations are registered in ascending version order; RescheduleMigration and
        // WorkMigration9To10 take the application context, the others are shared objects.
        b.a(androidx.work.impl.Migration_1_2)
        b.a(androidx.work.impl.RescheduleMigration(applicationContext, 2, 3))
        b.a(androidx.work.impl.Migration_3_4)
        b.a(androidx.work.impl.Migration_4_5)
        b.a(androidx.work.impl.RescheduleMigration(applicationContext, 5, 6))
        b.a(androidx.work.impl.Migration_6_7)
        b.a(androidx.work.impl.Migration_7_8)
        b.a(androidx.work.impl.Migration_8_9)
        b.a(androidx.work.impl.WorkMigration9To10(applicationContext))
        b.a(androidx.work.impl.RescheduleMigration(applicationContext, 10, 11))
        b.a(androidx.work.impl.Migration_11_12)
        b.a(androidx.work.impl.Migration_12_13)
        b.a(androidx.work.impl.Migration_15_16)
        // 2.8.1's schema ends at version 16, so there is no 16 to 17 migration.
        b.l = false
        b.m = true
        // The built database is cast to WorkDatabase, the class passed to the builder on both
        // branches.
        val workDatabase = b.b() as WorkDatabase

        val trackersContext = context.applicationContext
        val preferences = androidx.work.impl.constraints.trackers.Trackers(trackersContext, workTaskExecutor)

        // SystemJobService is enabled before the WorkManagerImpl is constructed, and the debug
        // line is logged under the Schedulers tag.
        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(context, SystemJobService::class.java, true)
        androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("Schedulers"), "Created SystemJobScheduler and enabled SystemJobService")
        // In 2.8.1 the schedulers (SystemJobScheduler, GreedyScheduler) and the Processor take the
        // WorkManagerImpl itself, so its constructor builds them, and enables SystemJobService.
        return androidx.work.impl.WorkManagerImpl(context.applicationContext, config, workTaskExecutor, workDatabase)

    }

    /**
     * Returns a property delegate that gives each Context the preferences DataStore stored under
     * name, with no corruption handler, no migrations and the given scope for its work. DataStore
     * expects a single active instance per file, so the returned delegate belongs in one top-level
     * property.
     */
    @JvmStatic
    fun createDataStore(name: String, scope: kotlinx.coroutines.CoroutineScope): kotlin.properties.ReadOnlyProperty<Context, androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {

        // The migrations producer ignores the context and returns an empty list.
        val a2: (Context) -> List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>> = { listOf() }

        return androidx.datastore.preferences.preferencesDataStore(name, null, a2, scope)

    }
}
