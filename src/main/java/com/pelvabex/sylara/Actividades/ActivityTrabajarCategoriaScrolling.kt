/*
 * Shows one category with its subcategories and lets the user recolor, edit or delete the category
 * or a subcategory. onCreate reads intent extras into the shared SummaryViewModel and the static
 * categoryMode. It either opens the new-category screen or starts observing the stored category.
 * bindHeader fills the header and the list once the view model holds a category and a non-empty
 * subcategory list. Menu actions and dialog callbacks set or read viewModel.mode and reach
 * deleteCategory or deleteSubcategory. When the user is logged in, each delete queues its
 * Firestore deletions and timestamp updates in one WriteBatch before the local cleanup, the toast
 * and the default-subcategory reset.
 */
package com.pelvabex.sylara.Actividades

import app.adapter.ActionCallback
import app.adapter.CategoryAdapter
import app.adapter.CategoryListener
import app.adapter.SelectionCallback
import compat.ColorHelper
import app.recognition.CategoriaDao
import dbutil.QueryHelper
import app.dialogs.AccountSelectionListener
import app.dialogs.CategoryActionDialog
import app.dialogs.CategoryChoiceDialog
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.ConfirmDialog
import app.dialogs.ConfirmListener3
import app.dialogs.DialogListener
import app.dialogs.ExpenseSelectionListener
import app.dialogs.IncomeListFragment
import app.dialogs.OptionsListener
import app.dispatch.ActionClickListener
import app.listeners.CategoriaObserver
import app.listeners.LogTaskListener
import app.listeners.NestedLoadListener
import app.listeners.ToolbarOffsetListener
import storage.LocalDatabase
import storage.RoomSqlQuery
import app.ui2.AppCompatActivityBase
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.finance.SummaryViewModel

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

import de.hdodenhof.circleimageview.CircleImageView

import finance.BudgetItem
import finance.Payee
import finance.SubCategoryEntity

import java.util.Date

/**
 * The activity implements the adapter and dialog callback interfaces so those objects can call
 * back into it. The interface methods overridden here are onReset, onChildSelected and
 * onConfirmResult.
 */
class ActivityTrabajarCategoriaScrolling : AppCompatActivityBase(), AccountSelectionListener,
    CategoryListener, SelectionCallback, ActionCallback, OptionsListener, ConfirmListener3,
    DialogListener, ExpenseSelectionListener {
    /**
     * Set in onCreate before bindHeader tints it, so bindHeader must not run before onCreate.
     */
    lateinit var fabAction: ExtendedFloatingActionButton
    /**
     * Obtained once in onCreate; the count queries in bindHeader, onChildSelected and
     * onOptionsItemSelected run through it on the calling thread.
     */
    lateinit var database: FinanzasDataBase
    /**
     * Assigned only inside bindHeader, so it stays uninitialized until a category with
     * subcategories has been bound.
     */
    lateinit var countText: TextView
    lateinit var avatarImage: CircleImageView
    /**
     * Assigned in onCreate; bindHeader later gives it a layout manager and an adapter.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Like collapsingToolbar, assigned only inside bindHeader, not in onCreate.
     */
    lateinit var appBar: AppBarLayout
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var viewModel: SummaryViewModel
    /**
     * Stores the new picker in the view model so onChildSelected can dismiss this same instance
     * later. That callback therefore depends on this method having run first.
     */
    fun showColorPicker(type: Int) {
        viewModel.incomeListFragment = IncomeListFragment(type)
        viewModel.incomeListFragment.show(supportFragmentManager, "missiles")
    }

    /**
     * Does nothing unless the category is present and has at least one subcategory. For a category
     * without subcategories, the shimmer placeholder stays visible and the list stays empty.
     */
    fun bindHeader() {
        if (viewModel.category != null) {
            if (viewModel.subCategories != null && viewModel.subCategories.size > 0) {
                val shimmer =
                    findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                // The loading placeholder is hidden only here, once real data is available to
                // bind.
                shimmer.visibility = View.GONE
                // The category stores its color and icon as resource names, resolved at runtime. A
                // name with no matching resource resolves to 0, and getColor(0) then throws.
                viewModel.colorRes = resources.getIdentifier(viewModel.category.color, "color", packageName)
                val iconRes = resources.getIdentifier(viewModel.category.icon, "drawable", packageName)
                val bannerBack = findViewById<LinearLayout>(R.id.banner)
                val iconImage = findViewById<ImageView>(2131362155)
                val titleLabel = findViewById<TextView>(R.id.title_bar_text_holder)
                collapsingToolbar = findViewById(R.id.collapsing_toolbar)
                appBar = findViewById(R.id.appbar)
                // The same resolved color tints the banner, the FAB, the status bar and the action
                // bar, so all four always match the category color.
                val bannerColorId = resources.getIdentifier(viewModel.category.color, "color", packageName)
                bannerBack.setBackgroundColor(resources.getColor(bannerColorId))
                fabAction.backgroundTintList = ColorStateList.valueOf(ColorHelper.getColor(this, bannerColorId))
                val categoryName = viewModel.category.name
                this.window.statusBarColor = ColorHelper.getColor(this, bannerColorId)
                this.window.setTitle(categoryName)
                // Non-null because onCreate installed the toolbar with setSupportActionBar before
                // any binding can happen.
                val actionBar = supportActionBar!!
                actionBar.setBackgroundDrawable(ColorDrawable(resources.getColor(bannerColorId)))
                actionBar.setTitle(categoryName)
                iconImage.setImageResource(resources.getIdentifier(viewModel.category.icon, "drawable", packageName))
                collapsingToolbar.setCollapsedTitleTextColor(resources.getColor(2131099971))
                collapsingToolbar.setExpandedTitleColor(resources.getColor(2131099971))
                collapsingToolbar.foregroundGravity = Gravity.CENTER_HORIZONTAL
                titleLabel.text = viewModel.category.name
                countText = findViewById(R.id.dot)
                // The format string receives the number of movements whose category id is this
                // category, counted synchronously.
                val countLabel = String.format(
                    resources.getString(R.string.cantidad_de_items_en_categoria),
                    database.movementDao().countByCategoryId(viewModel.category.id))
                countText.text = countLabel
                this.appBar.addOnOffsetChangedListener(ToolbarOffsetListener(this))
                // Each subcategory gets its own count query before the adapter is built, so every
                // row already carries its movementCount. Five subcategories mean five extra
                // queries here.
                for (subcategory in viewModel.subCategories) {
                    subcategory.movementCount = database.movementDao().countBySubCategoryId(subcategory.id)
                }
                recyclerView.setHasFixedSize(true)
                // Orientation 1 is LinearLayoutManager.VERTICAL; false means the list is not
                // reversed.
                val layoutManager = LinearLayoutManager(this, 1, false)
                recyclerView.setLayoutManager(layoutManager)
                if (viewModel.subCategories.size > 0) {
                    // The adapter is kept in the view model, so it is tied to that object rather
                    // than to this activity instance.
                    viewModel.categoryAdapter = CategoryAdapter(this, viewModel.subCategories)
                    recyclerView.setAdapter(viewModel.categoryAdapter)
                }
            }
        }
    }

    /**
     * When logged in, builds one batch that removes the category's remote budget items, scheduled
     * movements, detections, movements, subcategories and the category document, then commits it
     * without waiting. The calls after the logged-in block run in every case and end the activity,
     * so nothing here reacts to the commit result except the listener.
     */
    fun deleteCategory() {
        if (SylaraUtils.isLoggedIn(viewModel.userId)) {
            val uid: String = viewModel.userId
            val target: Payee = viewModel.category
            val callback = LogTaskListener(8)
            val appDb = FinanzasDataBase.getInstance(this)
            val fs = FirebaseFirestore.getInstance()
            val writeBatch: WriteBatch = fs.batch()
            val userDoc = fs.collection("usuarios")
                .document(uid)
            // One timestamp is shared by every write in the batch, so all lastUpdate fields
            // touched by this delete get the same value.
            val stamp: Date = DateUtils.getUtcNow()
            // Budget items that belong to the category or to any of its subcategories
            val budgetDao = appDb.budgetItemRefDao()
            val query = RoomSqlQuery.acquire(
                2,
                "SELECT pi.ItemId as ItemId,    g.GrupoId as ItemGrupoId,   pi.ItemSubCategoriaId as  ItemSubcategoriaId,   pi.ItemCategoriaId as ItemCategoriaId,   s.SubCategoriaFSId as ItemSubcategoriaFSId,   c.CategoriaFSId as ItemCategoriaFSId,   pi.ItemFSId as ItemFSId,   g.GrupoFSId ItemGrupoFSId,   p.PresupuestoFSId as ItemPresupuestoFSId,   p.PresupuestoId as ItemPresupuestoId,   s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful,   c.CategoriaIconIsColorful as CategoriaIconIsColorful FROM PresupuestoItem pi INNER JOIN SubCategoria s ON pi.ItemSubcategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId INNER JOIN PresupuestoGrupo g ON g.GrupoId = pi.ItemGrupoId INNER JOIN Presupuesto p ON p.PresupuestoId = g.GrupoPresupuestoId  WHERE c.CategoriaId = ? OR pi.ItemCategoriaId =?"
            )
            val categoryKey = target.id.toLong()
            query.bindLong(1, categoryKey)
            query.bindLong(2, categoryKey)
            // The query runs synchronously on the calling thread, and the assert rejects being
            // called from inside a suspending transaction.
            val db = budgetDao.database as LocalDatabase
            db.assertNotSuspendingTransaction()
            val cursor: Cursor = QueryHelper.query(db, query, false)
            // Columns are read by position, so the SELECT must keep its column order: 0 item id, 1
            // group id, 2–3 local ids, 4–8 Firestore ids, 9 budget id, 10–11 icon flags. Nullable
            // columns pass through isNull, so a missing id becomes null instead of 0 or an empty
            // value.
            val items = try {
                val rows = ArrayList<BudgetItem>(cursor.count)
                while (cursor.moveToNext()) {
                    val row = BudgetItem()
                    row.id = cursor.getInt(0)
                    row.groupId = cursor.getInt(1)
                    row.subcategoryId = if (cursor.isNull(2)) null else cursor.getInt(2)
                    row.categoryId = if (cursor.isNull(3)) null else cursor.getInt(3)
                    row.subcategoryFsId = if (cursor.isNull(4)) null else cursor.getString(4)
                    row.categoryFsId = if (cursor.isNull(5)) null else cursor.getString(5)
                    row.itemFsId = if (cursor.isNull(6)) null else cursor.getString(6)
                    row.groupFsId = if (cursor.isNull(7)) null else cursor.getString(7)
                    row.budgetFsId = if (cursor.isNull(8)) null else cursor.getString(8)
                    cursor.getInt(9)
                    // The icon flags are stored as integers; any nonzero value maps to true.
                    row.subcategoryIconColorful = cursor.getInt(10) != 0
                    row.categoryIconColorful = cursor.getInt(11) != 0
                    rows.add(row)
                }
                rows
            } catch (e: Throwable) {
                cursor.close()
                query.release()
                throw e
            }
            cursor.close()
            query.release()
            // An item is removed remotely only when its budget, group and item Firestore ids are
            // all present. The path is
            // presupuestos/{budget}/grupos_presupuesto/{group}/items_presupuesto/{item}. Each
            // removed item also stamps its budget and the user's lastUpdatePresupuesto, so three
            // items in one budget add three pairs of updates to the batch.
            for (item in items) {
                var presupuestoRef: DocumentReference? = null
                if (item.budgetFsId != null) {
                    presupuestoRef = fs.collection("usuarios").document(uid)
                        .collection("presupuestos").document(item.budgetFsId)
                }
                if (presupuestoRef != null && item.groupFsId != null && item.itemFsId != null) {
                    val groupRef =
                        presupuestoRef?.collection("grupos_presupuesto")?.document(item.groupFsId)
                    val itemRef =
                        groupRef?.collection("items_presupuesto")?.document(item.itemFsId)
                    if (itemRef != null) {
                        writeBatch.delete(itemRef)
                    }
                    writeBatch.update(presupuestoRef, "PresupuestoLastUpdate", stamp)
                    writeBatch.update(userDoc, "lastUpdatePresupuesto", stamp)
                }
            }
            // Scheduled movements of the category are deleted only if they have a Firestore id;
            // local-only records add nothing to the batch.
            for (rec in appDb.scheduledDao().getByCategoryId(target.id)) {
                if (rec.fsId != null) {
                    val ruRef = fs.collection("usuarios").document(uid)
                        .collection("movimientos_programados").document(rec.fsId)
                    writeBatch.delete(ruRef)
                    writeBatch.update(userDoc, "lastUpdateMovProg", stamp)
                }
            }
            // Detections are found through their subcategory's category. Each one with both parent
            // and own Firestore ids is deleted under its reconocimientos document, and that parent
            // and the user document are stamped.
            for (detections in appDb.transaccionExtraidaDao().getBySubcategoryCategoryId(target.id)) {
                if (detections.reconocimientoFsId != null && detections.fsId != null) {
                    val p =
                        fs.collection("usuarios").document(uid).collection("reconocimientos")
                            .document(detections.reconocimientoFsId)
                    val r = p.collection("reconocimientosItems").document(detections.fsId)
                    writeBatch.delete(r)
                    writeBatch.update(p, "ReconocimientoLastUpdate", stamp)
                    writeBatch.update(userDoc, "lastUpdateReconocimiento", stamp)
                }
            }
            // Movements of a deleted category are removed outright, while deleteSubcategory marks
            // them as deleted instead. A detection linked to the movement is also deleted and its
            // parent stamped.
            for (transaction in appDb.movementDao().getByCategoryId(target.id)) {
                if (transaction.fsId != null) {
                    val m1 =
                        fs.collection("usuarios").document(uid).collection("movimientos")
                            .document(transaction.fsId)
                    writeBatch.delete(m1)
                    val detection = appDb.transaccionExtraidaDao().getByMovimientoId(transaction.id)
                    if (detection != null && detection.reconocimientoFsId != null && detection.fsId != null) {
                        val p =
                            fs.collection("usuarios").document(uid)
                                .collection("reconocimientos")
                                .document(detection.reconocimientoFsId)
                        val r2 = p.collection("reconocimientosItems").document(detection.fsId)
                        writeBatch.delete(r2)
                        writeBatch.update(p, "ReconocimientoLastUpdate", stamp)
                    }
                }
            }
            // Subcategory documents live under the category document, so none are queued when the
            // category itself has no Firestore id.
            for (subcategory in appDb.subCategoryDao().getByCategory(target.id)) {
                if (target.fsId != null && subcategory.fsId != null) {
                    val s =
                        fs.collection("usuarios").document(uid).collection("categorias")
                            .document(target.fsId)
                            .collection("subcategorias").document(subcategory.fsId)
                    writeBatch.delete(s)
                }
            }
            // The category document is queued last, after everything that references it.
            if (target.fsId != null && uid != null) {
                val c = fs.collection("usuarios").document(uid).collection("categorias")
                    .document(target.fsId)
                writeBatch.delete(c)
            }
            // Always stamped, even when no document above had a Firestore id and the batch holds
            // only this update.
            writeBatch.update(userDoc, "lastUpdateCategorias", stamp)
            // commit is asynchronous; LogTaskListener receives the outcome through the cast to
            // OnCompleteListener<Void>.
            val task = writeBatch.commit()
            task.addOnCompleteListener(callback as com.google.android.gms.tasks.OnCompleteListener<Void>)
        }
        com.bumptech.glide.d_2.n(this, viewModel.category)
        // Passing true compares the default subcategory's categoryId, so a default inside the
        // deleted category is replaced.
        updateDefaultSubcategory(viewModel.category.id, true)
        Toast.makeText(this, R.string.categoria_eliminada, Toast.LENGTH_LONG).show()
        // The category no longer exists, so the screen closes instead of rebinding.
        finish()
    }

    /**
     * Routes by viewModel.mode: 1 deletes the current subcategory and 2 the category. Any other
     * value does nothing.
     */
    fun confirmDelete() {
        when (viewModel.mode) {
            1 -> deleteSubcategory()
            2 -> deleteCategory()
        }
    }

    /**
     * Looks the subcategory up by viewModel.subCatId; if it is not found, nothing happens at all,
     * not even the toast. Unlike deleteCategory, it leaves the activity open.
     */
    fun deleteSubcategory() {
        val subcategory = database.subCategoryDao().findById(viewModel.subCatId)
        if (subcategory != null) {
            // The parent category's Firestore id forms the path of the subcategory document
            // deleted further down.
            val category = database.categoryDao().findById(subcategory.categoryId)
            if (SylaraUtils.isLoggedIn(viewModel.userId)) {
                val uid: String = viewModel.userId
                val subId = viewModel.subCatId
                val subFsId = subcategory.fsId
                val catFsId = category.fsId
                val subTask = LogTaskListener(9)
                val appDb = FinanzasDataBase.getInstance(this)
                val fs = FirebaseFirestore.getInstance()
                val writeBatch: WriteBatch = fs.batch()
                val stamp = DateUtils.getUtcNow()
                val userDoc = fs.collection("usuarios").document(uid)
                // Budget items that belong to the subcategory
                val budgetDao = appDb.budgetItemRefDao()
                // One bind slot for the subcategory id. The category Firestore id and both icon
                // flags are constants here rather than table reads, so the column-index mapping
                // below stays identical to deleteCategory.
                val query = RoomSqlQuery.acquire(
                    1,
                    "SELECT pi.ItemId as ItemId,    g.GrupoId as ItemGrupoId,   pi.ItemSubCategoriaId as  ItemSubcategoriaId,   pi.ItemCategoriaId as ItemCategoriaId,   s.SubCategoriaFSId as ItemSubcategoriaFSId,   '' as ItemCategoriaFSId,   pi.ItemFSId as ItemFSId,   g.GrupoFSId ItemGrupoFSId,   p.PresupuestoFSId as ItemPresupuestoFSId,   p.PresupuestoId as ItemPresupuestoId,    0 as SubCategoriaIconIsColorful,   0 as CategoriaIconIsColorful FROM PresupuestoItem pi INNER JOIN SubCategoria s ON pi.ItemSubcategoriaId = s.SubCategoriaId INNER JOIN PresupuestoGrupo g ON g.GrupoId = pi.ItemGrupoId INNER JOIN Presupuesto p ON p.PresupuestoId = g.GrupoPresupuestoId  WHERE pi.ItemSubcategoriaId = ?"
                )
                query.bindLong(1, subId.toLong())
                val db = budgetDao.database as LocalDatabase
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = QueryHelper.query(db, query, false)
                val items = try {
                    val rows = ArrayList<BudgetItem>(cursor.count)
                    while (cursor.moveToNext()) {
                        val row = BudgetItem()
                        row.id = cursor.getInt(0)
                        row.groupId = cursor.getInt(1)
                        row.subcategoryId = if (cursor.isNull(2)) null else cursor.getInt(2)
                        row.categoryId = if (cursor.isNull(3)) null else cursor.getInt(3)
                        row.subcategoryFsId = if (cursor.isNull(4)) null else cursor.getString(4)
                        row.categoryFsId = if (cursor.isNull(5)) null else cursor.getString(5)
                        row.itemFsId = if (cursor.isNull(6)) null else cursor.getString(6)
                        row.groupFsId = if (cursor.isNull(7)) null else cursor.getString(7)
                        row.budgetFsId = if (cursor.isNull(8)) null else cursor.getString(8)
                        cursor.getInt(9)
                        row.subcategoryIconColorful = cursor.getInt(10) != 0
                        row.categoryIconColorful = cursor.getInt(11) != 0
                        rows.add(row)
                    }
                    rows
                } catch (e: Throwable) {
                    cursor.close()
                    query.release()
                    throw e
                }
                cursor.close()
                query.release()
                for (item in items) {
                    var presupuestoRef: DocumentReference? = null
                    if (item.budgetFsId != null) {
                        presupuestoRef = fs.collection("usuarios").document(uid)
                            .collection("presupuestos").document(item.budgetFsId)
                    }
                    if (presupuestoRef != null && item.groupFsId != null && item.itemFsId != null) {
                        val g =
                            presupuestoRef?.collection("grupos_presupuesto")?.document(item.groupFsId)
                        val i =
                            g?.collection("items_presupuesto")?.document(item.itemFsId)
                        if (i != null) {
                            writeBatch.delete(i)
                        }
                        writeBatch.update(presupuestoRef, "PresupuestoLastUpdate", stamp)
                        writeBatch.update(userDoc, "lastUpdatePresupuesto", stamp)
                    }
                }
                // Scheduled movements of this subcategory with a Firestore id are deleted, and the
                // user's lastUpdateMovProg is stamped each time.
                for (rec in appDb.scheduledDao().getBySubCategoryId(subId)) {
                    if (rec.fsId != null) {
                        val ruRef = fs.collection("usuarios").document(uid)
                            .collection("movimientos_programados").document(rec.fsId)
                        writeBatch.delete(ruRef)
                        writeBatch.update(userDoc, "lastUpdateMovProg", stamp)
                    }
                }
                // Detections assigned to this subcategory are deleted under their recognition
                // parent, and both timestamps are updated.
                for (detections in appDb.transaccionExtraidaDao().getBySubcategoryId(subId)) {
                    if (detections.reconocimientoFsId != null && detections.fsId != null) {
                        val p =
                            fs.collection("usuarios").document(uid).collection("reconocimientos")
                                .document(detections.reconocimientoFsId)
                        val r = p.collection("reconocimientosItems").document(detections.fsId)
                        writeBatch.delete(r)
                        writeBatch.update(p, "ReconocimientoLastUpdate", stamp)
                        writeBatch.update(userDoc, "lastUpdateReconocimiento", stamp)
                    }
                }
                // Movements are not deleted remotely here. Each one is updated with
                // movimientoEliminado set to true and a fresh movimientoFechaActualizacion. This
                // is why lastUpdateMovimientos is stamped below.
                for (transaction in appDb.movementDao().getBySubCategoryId(subId)) {
                    if (transaction.fsId != null) {
                        val m1 =
                            fs.collection("usuarios").document(uid).collection("movimientos")
                                .document(transaction.fsId)
                        val updates2 = HashMap<String, Any>()
                        updates2.put("movimientoEliminado", true)
                        updates2.put("movimientoFechaActualizacion", stamp)
                        writeBatch.update(m1, updates2)
                        val detection = appDb.transaccionExtraidaDao().getByMovimientoId(transaction.id)
                        if (detection != null && detection.reconocimientoFsId != null && detection.fsId != null) {
                            val p =
                                fs.collection("usuarios").document(uid)
                                    .collection("reconocimientos").document(detection.reconocimientoFsId)
                            val r2 = p.collection("reconocimientosItems").document(detection.fsId)
                            writeBatch.delete(r2)
                            writeBatch.update(userDoc, "lastUpdateReconocimiento", stamp)
                            writeBatch.update(p, "ReconocimientoLastUpdate", stamp)
                        }
                    }
                }
                // The subcategory document is deleted only if it has a Firestore id; its path
                // needs the parent's catFsId.
                if (subFsId != null) {
                    val c = fs.collection("usuarios").document(uid).collection("categorias")
                        .document(catFsId).collection("subcategorias").document(subFsId)
                    writeBatch.delete(c)
                }
                // Both the category and the movement timestamps change, because the batch can
                // contain subcategory deletes and movement updates.
                writeBatch.update(userDoc, "lastUpdateCategorias", stamp)
                writeBatch.update(userDoc, "lastUpdateMovimientos", stamp)
                val task = writeBatch.commit()
                task.addOnCompleteListener(subTask as com.google.android.gms.tasks.OnCompleteListener<Void>)
            }
            com.bumptech.glide.d_2.o(this, viewModel.subCatId)
            // Passing false compares the default subcategory's own id with the deleted one.
            updateDefaultSubcategory(viewModel.subCatId, false)
            Toast.makeText(this, R.string.subcategoria_eliminada, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Request code 2 keeps this launch apart from 1, used for editing the category, and 3, used
     * for creating one.
     */
    fun openEditSubcategory(category: SubCategoryEntity) {
        val intent = Intent(this, ActivityAgregarSubCategoria::class.java)
        intent.putExtra("ParamSubCategoria", category.id)
        startActivityForResult(intent, 2)
    }

    /**
     * The && binds tighter than ||, so the test reads (not a category and id equals the default's
     * id) or (a category and id equals the default's categoryId). Example: a default subcategory
     * 12 in category 4 is replaced when category 4 or subcategory 12 is deleted, but not when
     * subcategory 4 is. The replacement query runs before the test either way.
     */
    fun updateDefaultSubcategory(id: Int, isCategory: Boolean) {
        val defaultSubCat = SylaraUtils.getDefaultSubcategory(this)
        val sylaraDefaultSubcategory = database.subCategoryDao().findFirstByCategoryType(2)
        if (id == defaultSubCat.id && isCategory == false || isCategory && defaultSubCat.categoryId == id) {
            val sylaraSubcategoryCount = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sylaraSubcategoryCount.edit()
            // Stores the id of the first subcategory found for category type 2 as the new default
            // under SubCategoriaDefecto.
            editor.putInt("SubCategoriaDefecto", sylaraDefaultSubcategory.id)
            editor.apply()
        }
    }

    override fun onReset() {}
    /**
     * Called when the user picks an entry in the picker opened by showColorPicker. It records the
     * position and closes that picker. It then asks for confirmation with a count and the picked
     * tag.
     */
    override fun onChildSelected(
        parent: DialogFragment,
        parentPosition: Int,
        position: Int,
        tag: String?,
        requestCode: Int,
    ) {
        viewModel.selectedIndex = position
        viewModel.incomeListFragment.dismiss()
        // Mode 2 counts movements of the whole category, and any other mode counts those of
        // viewModel.subCatId. onOptionsItemSelected sets mode to 2 before opening the picker, so
        // from the menu this is the category count.
        val count = if (viewModel.mode == 2)
            database.movementDao().countByCategoryId(viewModel.category.id)
        else
            database.movementDao().countBySubCategoryId(viewModel.subCatId)
        val message = String.format(
            resources.getString(R.string.transaccioanes_del_tipo_seleccionado),
            count,
            tag
        )
        val positiveButton = resources.getString(R.string.acept)
        val negativeButton = resources.getString(R.string.cancelar)
        val dialog = ConfirmDialog(0)
        dialog.message = message
        dialog.positiveText = positiveButton
        dialog.negativeText = negativeButton
        dialog.show(supportFragmentManager, "Confirmar")
    }

    /**
     * A declined dialog does nothing. When accepted, tag 1 deletes the subcategory and tag 2 the
     * category, the same mapping as confirmDelete.
     */
    override fun onConfirmResult(tag: Int, accepted: Boolean) {
        if (accepted) {
            when (tag) {
                1 -> deleteSubcategory()
                2 -> deleteCategory()
            }
        }
    }

    /**
     * Order matters: the toolbar must be installed before supportActionBar!! is used, and the view
     * model must exist before prefs and extras are written into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trabajar_en_categoria)
        val myToolbar = findViewById<Toolbar>(R.id.materialup_toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        ).get(SummaryViewModel::class.java)
        val preferences =
            this.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE)
        // With no stored id, the user id is the empty default, which is passed to
        // SylaraUtils.isLoggedIn before any remote write.
        viewModel.userId = preferences.getString("fsUserId", "")
        val i = intent
        // A missing ParamCategoria yields 0, which means no existing category and therefore mode
        // 1. Any other id means mode 2. categoryMode is static, so the latest activity instance
        // decides its value.
        viewModel.categoryId = i.getIntExtra("ParamCategoria", 0)
        categoryMode = if (viewModel.categoryId != 0) {
            2
        } else {
            1
        }
        // Defaults to 1 when the caller passes no type; the value is forwarded to the picker and
        // to the new-category screen.
        viewModel.categoryType = i.getIntExtra(
            "TipoCategoriaEgresoOIngreso",
            1
        )
        database = FinanzasDataBase.getInstance(this)
        recyclerView = findViewById<RecyclerView>(R.id.transaction_list)
        fabAction = findViewById(R.id.fab_action)
        // The FAB click goes through ActionClickListener with this activity and 17.
        fabAction.setOnClickListener(ActionClickListener(this, 17))
        avatarImage = findViewById<CircleImageView>(R.id.mark)
        // New category: a gray placeholder avatar is shown and the create screen opens at once
        // with ParamCategoria 0 and the type, under request code 3.
        if (categoryMode == 1) {
            viewModel.colorRes = R.color.material_color_gray
            avatarImage.setImageResource(R.drawable.ic_emoji_categoria)
            avatarImage.setCircleBackgroundColor(ColorHelper.getColor(this, viewModel.colorRes))
            avatarImage.setBorderWidth(0)
            val intentEdit = Intent(baseContext, ActivityAgregarCategoria::class.java)
            intentEdit.putExtra("ParamCategoria", 0)
            intentEdit.putExtra(
                "TipoCategoriaEgresoOIngreso",
                viewModel.categoryType
            )
            startActivityForResult(intentEdit, 3)
        } else {
            val uid: String? = viewModel.userId
            val localCategoryId: Int = viewModel.categoryId
            // Existing category: the repository's category LiveData comes from the DAO observe
            // query for this id. It is then observed with this activity's lifecycle.
            val repository = viewModel.transactionRepository
            repository.categoryLiveData =
                (repository.database as CategoriaDao).observeById(localCategoryId)
            // The remote load starts only when the user is logged in and the LiveData already
            // holds a category. Its fsId is read from that current value.
            if (SylaraUtils.isLoggedIn(uid) && (repository.categoryLiveData as LiveData<*>).value != null) {
                val fsId = ((repository.categoryLiveData as LiveData<*>).value as Payee).fsId
                androidx.work.A_2.u(uid, NestedLoadListener(
                    repository, uid, localCategoryId, fsId, 1)
                )
            }
            (repository.categoryLiveData as LiveData<*>).observe(this, CategoriaObserver(this, 0))
        }
    }

    /**
     * Sets mode to 2 before any branch, so a later confirmation or picker callback acts on the
     * whole category. The three ifs are independent checks on the same item id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        viewModel.mode = 2
        if (id == R.id.action_colors) {
            showColorPicker(viewModel.categoryType)
        }
        if (id == R.id.action_edit) {
            val intent = Intent(baseContext, ActivityAgregarCategoria::class.java)
            intent.putExtra("ParamCategoria", viewModel.categoryId)
            startActivityForResult(intent, 1)
        }
        if (id == R.id.action_delete) {
            // Categories of type 1 or 2 cannot be deleted; only a toast is shown.
            val categoryType = viewModel.category.type
            if (categoryType == 2 || categoryType == 1) {
                Toast.makeText(
                    baseContext,
                    R.string.no_puedes_eliminar_categoria_ingreso,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val negativeText = resources.getString(R.string.cancelar)
                val deleteTitleObject = resources.getString(R.string.categoria)
                // Movements and scheduled records are added together. For example, 3 movements and
                // 1 scheduled record put 4 in the message. Budget references are added separately
                // from group refs and items.
                val transactionsCount = database.movementDao().countByCategoryId(viewModel.category.id)
                val recurrencesCount = database.scheduledDao().getByCategoryId(viewModel.category.id).size
                val allTransactionsCount = transactionsCount + recurrencesCount
                val budgetItemsCount = database.budgetItemRefDao().getGroupRefsByCategory(viewModel.category.id)
                    .size
                val budgetGroupsCount =
                    budgetItemsCount + database.budgetItemRefDao().getItemsByCategory(viewModel.category.id).size
                // Linked transactions take priority. With any, the choice dialog offers deleting
                // everything or picking another category, even when budget references also exist.
                if (allTransactionsCount > 0) {
                    val message = resources.getString(R.string.borrar_cuenta_primero) + " " +
                            allTransactionsCount + ". " +
                            resources.getString(R.string.que_acccion_desea_hacer_con_movimientos) + "."
                    val dialogMessage = message + " " + deleteTitleObject
                    val deleteAllButtonText = resources.getString(R.string.borrar_todo)
                    val subCategoryButtonText = resources.getString(R.string.seleccionar_categoria)
                    val choiceDialog =
                        CategoryChoiceDialog(
                            dialogMessage,
                            deleteAllButtonText,
                            subCategoryButtonText,
                            negativeText
                        )
                    choiceDialog.show(supportFragmentManager, "Confirmar")
                } else if (budgetGroupsCount > 0) {
                    val message = resources.getString(R.string.categoria_asignada_a) + " " +
                            budgetGroupsCount + ". " +
                            resources.getString(R.string.no_puede_eliminarse_la_categoria)
                    val dialogMessage = message + ". " + deleteTitleObject
                    val okButtonText = resources.getString(R.string.borrar_todo)
                    resources.getString(R.string.seleccionar_categoria)
                    val choiceDialog =
                        CategoryActionDialog(dialogMessage, okButtonText, negativeText)
                    choiceDialog.show(supportFragmentManager, "Confirmar")
                } else {
                    val okButtonText = resources.getString(R.string.si)
                    val confirmDialog =
                        ConfirmDeleteDialogFragment(2, deleteTitleObject, resources.getString(R.string.delete_category_subcategories), okButtonText)
                    confirmDialog.show(supportFragmentManager, "Confirmar")
                }
            }
        }
        // Handled items still fall through to the base class, which also covers the home/up
        // button.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_trabajar_en_categoria, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    companion object {
        // 1 = new category, 2 = existing category
        @JvmField
        var categoryMode = 0
    }
}
