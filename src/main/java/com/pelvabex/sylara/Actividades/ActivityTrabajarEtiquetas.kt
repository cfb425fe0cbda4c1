/*
 * Lists the user's tags and deletes them on request. onCreate stores the saved user id in
 * TagViewModel and points the repository's allItems at a LiveData over every Etiqueta row. When
 * isLoggedIn accepts the id it starts a remote sync, then observes allItems. Deletion runs through
 * showConfirmDialog and onConfirmResult. The first accepted dialog counts the movements linked to
 * the selected tag, and if any exist it asks a second time. deleteEtiqueta then clears the local
 * rows and, when logged in, the Firestore copy.
 */
package com.pelvabex.sylara.Actividades

import app.adapter.ListItemListener
import converters.Converters as DataConverters
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.AccountSelectionListener
import app.dialogs.BudgetGroupEntity
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.ConfirmDeleteListener
import app.finance.TagViewModel
import app.listeners.LogTaskListener
import app.listeners.ScreenDataObserver
import app.listeners.TaskResultHandler
import app.recognition.RowMapperTask

import app.helpers.a_2

import Y5.b_2

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.A_2

import com.google.android.material.datepicker.e_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.pelvabex.sylara.R
import com.pelvabex.sylara.TiposDatos.DTEtiqueta

import finance.Transaction2

import app.ui2.r

class ActivityTrabajarEtiquetas : r(), AccountSelectionListener,
    ConfirmDeleteListener, ListItemListener, BudgetGroupEntity {
    lateinit var recyclerView: RecyclerView
    /**
     * Holds the user id, the tag list, the selected position and the repository whose fields, once
     * cast, give the tag, movement-tag and scheduled-tag DAOs this screen uses.
     */
    lateinit var viewModel: TagViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trabajar_etiquetas)

        val toolbar2 = findViewById<Toolbar>(R.id.toolbarTitulo)
        setSupportActionBar(toolbar2)

        supportActionBar?.n(true)

        viewModel = ViewModelProvider(this)[TagViewModel::class.java]


        val fabAgregarEtiqueta = findViewById<FloatingActionButton>(R.id.fabAgEtiq)
        fabAgregarEtiqueta.setOnClickListener(e_2(this, 2))

        val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        // The id is read again on every create, and both login checks in this class test this
        // stored value.
        this.viewModel.userId = prefs.getString("fsUserId", "")

        this.recyclerView = findViewById(R.id.recyclerViewPrincipalEtiq)

        val userId = this.viewModel.userId
        val repository = this.viewModel.tagRepository
        val tagDao = repository.database as app.recognition.TagDao
        // allItems is replaced with a fresh LiveData built from this query before the observe call
        // below. Observing first would attach the screen to whatever value the field held earlier.
        val query = H0.r.r(0, "SELECT * FROM Etiqueta e")
        repository.allItems = tagDao.database.e.b(arrayOf("Etiqueta"), false, RowMapperTask(tagDao, query, 0))
        // The remote sync starts only for a logged-in id, and its handler receives the same
        // repository and id.
        if (SylaraUtils.isLoggedIn(userId)) {
            A_2.u(userId, TaskResultHandler(6, repository, userId))
        }

        repository.allItems.observe(this, ScreenDataObserver(this, 4))

        SylaraUtils.applyStatusBarColor(
            R.color.colorPrimaryDark, R.color.colorPrimaryDark,
            this.window, this.supportActionBar, this.applicationContext
        )
    }

    /**
     * Deletes without asking; in this class its only caller is onConfirmResult. Link rows in the
     * movement-tag and scheduled-tag tables are removed before the Etiqueta row, so no link is
     * left pointing at a tag that no longer exists. Firestore is touched only when the stored user
     * id passes isLoggedIn, so a signed-out delete stays local.
     */
    fun deleteEtiqueta(etiqueta: DTEtiqueta) {
        val tagId = etiqueta.etiquetaId
        (viewModel.tagRepository.insertAdapter as app.recognition.MovementTagDao).deleteByEtiquetaId(tagId)
        (viewModel.tagRepository.deleteItemStatement as app.recognition.ScheduledTagDao).deleteByEtiquetaId(tagId)
        (viewModel.tagRepository.database as app.recognition.TagDao).deleteEtiqueta(tagId)
        if (SylaraUtils.isLoggedIn(viewModel.userId)) {
            this.deleteTagInFirestore(etiqueta.etiquetaFSId)
        }
    }

    /**
     * cboIndex 1 gets the delete-tag title, and any other value gets the generic confirm title;
     * the message and button text are the same for both. Example: the second-round call
     * showConfirmDialog(2) shows the generic title. onConfirmResult branches on these same values.
     */
    fun showConfirmDialog(cboIndex: Int) {
        var title = resources.getString(R.string.confirmar_eliminar)
        if (cboIndex == 1) {
            title = resources.getString(R.string.eliminar_etiqueta)
        }
        val confirmMessage = resources
            .getString(R.string.eliminar_registro)
        val yesLabel = resources
            .getString(R.string.aplicar)

        val dialog = ConfirmDeleteDialogFragment(cboIndex, title, confirmMessage, yesLabel)

        dialog.show(supportFragmentManager, "Confirmar")
    }

    // dialogId 1 is the first confirmation; a tag still used by movements asks again with dialog 2
    override fun onConfirmResult(dialogId: Int, accepted: Boolean) {
        if (accepted) {
            // selectedPosition must be a valid index into tags before a dialog is accepted, or
            // this lookup throws. A declined dialog does nothing.
            val etiqueta = (this.viewModel.tags[this.viewModel.selectedPosition] as DTEtiqueta)
            // Only the first round checks for linked movements. An accepted dialog 2, or any id
            // other than 1, falls straight through to deleteEtiqueta.
            if (dialogId == 1) {
                val tagId = etiqueta.etiquetaId

                val movimientoDao = com.pelvabex.sylara.Auxiliares.FinanzasDataBase.getInstance(this).movimientoDao()
                // Joins Movimiento to the tag through MovimientoEtiqueta and pads each row with
                // literal 0 columns so every Transaction2 field below has a column. For these rows
                // categoriaId, tipoItem, cuentaMonedaId and flags such as esItemReconocimiento
                // always come out as 0 or false.
                val query = H0.r.r(
                    1,
                    "SELECT mov.*,0 as MovimientoMonedaId, 0 as esItemReconocimiento, 0 as MovimientoCuentaMonedaId,0 as MovimientoCategoriaId,0 as MovimientoCategoriaTipo,0 as MovimientoSubCategroiaIsColorful,0 as MovimientoCategroiaIsColorful,0 as MovimientoTipoItem,  0 as MovimientoCategoriaExclude,0 as MovimientoSubCategoriaExclude, 0 as MovimientoCategoriaSigno FROM Movimiento mov  INNER JOIN MovimientoEtiqueta me ON mov.MovimientoId = me.MovEtiquetaMovId  INNER JOIN Etiqueta e ON e.EtiquetaId = me.MovEtiquetaEtiquetaId  WHERE e.EtiquetaId = ?"
                )
                query.v(1, tagId.toLong())
                val database = movimientoDao.db
                database.b()
                val cursor = a_2.q(database, query, false)

                // Rows are mapped in full, but only the size of the resulting list decides the
                // next step. The finally block closes the cursor and releases the query even when
                // a read throws.
                val transactions = try {
                    // Each looked-up value is used as a column index by the Cursor getters in the
                    // loop, so the lookups run once rather than once per row.
                    val colMovimientoId = b_2.l(cursor, "MovimientoId")
                    val colFSId = b_2.l(cursor, "MovimientoFSId")
                    val colNombre = b_2.l(cursor, "MovimientoNombre")
                    val colDescripcion = b_2.l(cursor, "MovimientoDescripcion")
                    val colImporte = b_2.l(cursor, "MovimientoImporte")
                    val colSigno = b_2.l(cursor, "MovimientoSigno")
                    val colFecha = b_2.l(cursor, "MovimientoFecha")
                    val colFechaCreacion = b_2.l(cursor, "MovimientoFechaCreacion")
                    val colCuentaId = b_2.l(cursor, "MovimientoCuentaId")
                    val colSubCategoriaId = b_2.l(cursor, "MovimientoSubCategoriaId")
                    val colAdjuntoPath = b_2.l(cursor, "MovimientoAdjuntoPath")
                    val colAdjuntoPath2 = b_2.l(cursor, "MovimientoAdjuntoPath2")
                    val colAdjuntoPath3 = b_2.l(cursor, "MovimientoAdjuntoPath3")
                    val colProgramadoId = b_2.l(cursor, "MovimientoMovimientoProgramadoId")
                    val colUsuarioCreador = b_2.l(cursor, "MovimientoUsuarioCreador")
                    val colPendiente = b_2.l(cursor, "MovimientoPendiente")
                    val colAdelantoMovProg = b_2.l(cursor, "MovimientoAdelantoMovProg")
                    val colByMic = b_2.l(cursor, "MovimientoByMic")
                    val colByMicMensaje = b_2.l(cursor, "MovimientoByMicMensaje")
                    val colEsItemReconocimiento = b_2.l(cursor, "esItemReconocimiento")
                    val colCuentaMonedaId = b_2.l(cursor, "MovimientoCuentaMonedaId")
                    val colCategoriaId = b_2.l(cursor, "MovimientoCategoriaId")
                    val colCategoriaTipo = b_2.l(cursor, "MovimientoCategoriaTipo")
                    val colSubCategoriaIsColorful = b_2.l(cursor, "MovimientoSubCategroiaIsColorful")
                    val colCategoriaIsColorful = b_2.l(cursor, "MovimientoCategroiaIsColorful")
                    val colTipoItem = b_2.l(cursor, "MovimientoTipoItem")
                    val colCategoriaExclude = b_2.l(cursor, "MovimientoCategoriaExclude")
                    val colSubCategoriaExclude = b_2.l(cursor, "MovimientoSubCategoriaExclude")
                    val colCategoriaSigno = b_2.l(cursor, "MovimientoCategoriaSigno")
                    // Sized to the row count so the list does not regrow while filling.
                    val list = ArrayList<Transaction2>(cursor.count)
                    while (cursor.moveToNext()) {
                        val transaction = Transaction2()
                        transaction.id = cursor.getInt(colMovimientoId)
                        // Text and nullable id columns map SQL NULL to null. Integer and flag
                        // columns are read with getInt without a null check, and a flag is true
                        // for any non-zero value.
                        transaction.fsId = if (cursor.isNull(colFSId)) null else cursor.getString(colFSId)
                        transaction.nombre = if (cursor.isNull(colNombre)) null else cursor.getString(colNombre)
                        transaction.descripcion = if (cursor.isNull(colDescripcion)) null else cursor.getString(colDescripcion)
                        // The amount and both dates go through the shared converters, which
                        // receive null for a NULL column.
                        transaction.importe = DataConverters.toImporte(
                            if (cursor.isNull(colImporte)) null else cursor.getString(colImporte)
                        )
                        transaction.signo = cursor.getInt(colSigno)
                        transaction.fecha = DataConverters.toDate(
                            if (cursor.isNull(colFecha)) null else cursor.getLong(colFecha)
                        )
                        transaction.fechaCreacion = DataConverters.toDate(
                            if (cursor.isNull(colFechaCreacion)) null else cursor.getLong(colFechaCreacion)
                        )
                        transaction.cuentaId = cursor.getInt(colCuentaId)
                        transaction.subCategoriaId = cursor.getInt(colSubCategoriaId)
                        transaction.adjuntoPath = if (cursor.isNull(colAdjuntoPath)) null else cursor.getString(colAdjuntoPath)
                        transaction.adjuntoPath2 = if (cursor.isNull(colAdjuntoPath2)) null else cursor.getString(colAdjuntoPath2)
                        transaction.adjuntoPath3 = if (cursor.isNull(colAdjuntoPath3)) null else cursor.getString(colAdjuntoPath3)
                        transaction.movimientoProgramadoId = if (cursor.isNull(colProgramadoId)) null else cursor.getInt(colProgramadoId)
                        transaction.usuarioCreador = if (cursor.isNull(colUsuarioCreador)) null else cursor.getString(colUsuarioCreador)
                        transaction.pendiente = cursor.getInt(colPendiente) != 0
                        transaction.adelantoMovProg = cursor.getInt(colAdelantoMovProg) != 0
                        transaction.byMic = cursor.getInt(colByMic) != 0
                        transaction.byMicMensaje = if (cursor.isNull(colByMicMensaje)) null else cursor.getString(colByMicMensaje)
                        transaction.esItemReconocimiento = cursor.getInt(colEsItemReconocimiento) != 0
                        transaction.cuentaMonedaId = cursor.getInt(colCuentaMonedaId)
                        transaction.categoriaId = cursor.getInt(colCategoriaId)
                        transaction.categoriaTipo = cursor.getInt(colCategoriaTipo)
                        transaction.subCategoriaIsColorful = cursor.getInt(colSubCategoriaIsColorful) != 0
                        transaction.categoriaIsColorful = cursor.getInt(colCategoriaIsColorful) != 0
                        transaction.tipoItem = cursor.getInt(colTipoItem)
                        transaction.categoriaExclude = cursor.getInt(colCategoriaExclude) != 0
                        transaction.subCategoriaExclude = cursor.getInt(colSubCategoriaExclude) != 0
                        // MovimientoCategoriaSigno is read but not kept
                        cursor.getInt(colCategoriaSigno)
                        list.add(transaction)
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }

                // Example: a tag attached to three movements gives size 3, so the second dialog is
                // shown and this call returns without deleting. Accepting that dialog calls back
                // with dialogId 2 and reaches deleteEtiqueta. A tag on no movement is deleted
                // right after the first dialog.
                if (transactions.size > 0) {
                    showConfirmDialog(2)
                    return
                }
            }
            this.deleteEtiqueta(etiqueta)
        }
    }

    /**
     * Both writes go in one Firestore batch, so the tag document under usuarios/{userId}/etiquetas
     * and the user's lastUpdateEtiquetas timestamp change together or not at all. With a null
     * tagFSId nothing is added and the empty batch is still committed. The result goes only to
     * LogTaskListener.
     */
    private fun deleteTagInFirestore(tagFSId: String?) {
        val userId = this.viewModel.userId
        val listener = LogTaskListener(11)
        val firestore = FirebaseFirestore.getInstance()
        val batch = firestore.batch()
        if (tagFSId != null) {
            batch.delete(
                firestore.collection("usuarios").document(userId).collection("etiquetas").document(tagFSId)
            )
            batch.update(
                firestore.collection("usuarios").document(userId),
                "lastUpdateEtiquetas",
                DateUtils.nowTimestamp()
            )
        }
        batch.commit().addOnCompleteListener(listener as com.google.android.gms.tasks.OnCompleteListener<Void>)
    }
}
