/*
 * Holds the finance screens' state and reads movements and goals from the database. A Schedule
 * passed to setFilter goes into filterInput, and the switchMap stored in movementsLiveData turns
 * it into a getMovements call through CallbackLambda kind 0. getMovements builds a parameterised
 * SQL query over movements joined to their subcategory, category, account and currency, and wraps
 * it in live data tied to those tables. It stores that live data both in the repository and in
 * movementsLiveData. attachCategories fills in each movement's category in place, and
 * loadObjectivesByState reads goals together with their accounts inside one transaction.
 */
package app.finance

import android.app.Application
import androidx.appcompat.view.menu.e_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.work.A_2
import app.dates.SylaraUtils
import app.dates.FileExportUtils
import app.listeners.TaskResultHandler
import app.recognition.Account
import app.recognition.BudgetDao
import app.recognition.BudgetItemDao
import app.recognition.GoalDao
import app.recognition.GoalRepository
import app.recognition.MovimientoDao
import app.recognition.MovimientoQueryTask
import app.recognition.ScheduledMovement
import app.recognition.SubCategoryItem
import v.h_2 as LongKeyedArray
import cursors.CursorIndexes
import dbaccess.QueryRunner
import finance.Filter2
import finance.LinkedPair
import finance.Schedule
import finance.SubCategoryEntity
import finance.Transaction2
import navigation.SqlTextJoiner
import storage.QueryLiveData
import storage.SqlDatabase
import storage.SqlQuery
import java.util.Date

class FinanceViewModel(application: Application) : AndroidViewModel(application) {

    var selectedPosition: Int = 0
    var editMode: Boolean = false
    var title: String? = null
    var description: String? = null
    var selectedDate: Date? = null
    var showPending: Boolean = false
    var startDate: Date? = null
    var endDate: Date? = null
    var updatedDate: Date? = null
    var lastQuery: String? = null
    var pendingOnly: Boolean = false
    var lastFilter: String? = null
    /** The drill-down filter the pie chart screen built from its extras (ActivityPieChart). */
    var selectedCategory: FilterArgs? = null
    var currentPage: Int = 0
    /**
     * Passed as addBudgets to getMergedMovements by the period overview (ChartDataConsumer): true
     * leaves pending movements out. Nothing sets it, so they are read with the others.
     */
    @JvmField var loading: Boolean = false
    /** The subcategory shown by SubcategoryFragment (set there and by ObserverDispatcher). */
    lateinit var selection: SubCategoryEntity
    @JvmField var movements: List<*>? = null
    var selectedSubCategory: SubCategoryEntity? = null
    var filter: Filter2? = null

    /**
     * Starts as a fresh Schedule, so it is never null; setFilter does not write it.
     */
    @JvmField var filterState: Schedule = Schedule()

    /**
     * Each value set here is mapped by the switchMap in movementsLiveData's initializer to a new
     * getMovements result.
     */
    val filterInput = MutableLiveData<Schedule>()

    init {
        HashMap<Any, Any>()
        ArrayList<Any>()
    }

    @JvmField val movementRepository: BudgetDao = BudgetDao(application)
    val categoryRepository: BudgetItemDao = BudgetItemDao(application)
    val objectiveDao = GoalRepository(application)

    /**
     * Declared after filterInput and the repositories because property initializers run top to
     * bottom, and the switchMap needs filterInput to exist; getMovements also assigns this field.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField var movementsLiveData: LiveData<*> =
        filterInput.switchMap(CallbackLambda(this, 0) as (Schedule) -> LiveData<Any?>?)

    /**
     * Only feeds filterInput; the filterState field keeps its previous value, so the query follows
     * the argument and not the field.
     */
    fun setFilter(filterState: Schedule) {
        filterInput.value = filterState
    }

    /**
     * Turns a Schedule into SQL plus bound arguments and returns live data over six tables. It
     * also stores the result in movementRepository.lastMovements and movementsLiveData, and may
     * pass the schedule to a TaskResultHandler.
     */
    fun getMovements(filterState: Schedule): QueryLiveData<*> {
        val repository = movementRepository
        val accountIds = filterState.dates
        val startDate = filterState.startDate
        val endDate = filterState.endDate
        val categorySign = filterState.categorySign
        // The pending flag becomes 1 or 0 so it can be bound as a long for the MovimientoPendiente
        // comparison.
        val pending = if (filterState.pending) 1L else 0L
        val dao = repository.database as MovimientoDao

        val builder = StringBuilder()
        builder.append("SELECT mov.*, EXISTS (SELECT ItemMovimientoId FROM ReconocimientoItem itemRec WHERE mov.MovimientoId = itemRec.ItemMovimientoId) as esItemReconocimiento, 0 as MovimientoTipoItem,0 as MovimientoMonedaId,c.CategoriaId as MovimientoCategoriaId,c.CategoriaTipo as MovimientoCategoriaTipo,cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono,c.CategoriaSigno as MovimientoCategoriaSigno, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  WHERE mov.MovimientoCuentaId IN (")
        // A missing account list still takes one (null) placeholder
        val accountCount = accountIds?.size ?: 1
        // accountCount is the number of slots for the IN list; the binding loop below fills
        // exactly that many positions, starting at 1.
        A_2.c(builder, accountCount)
        // The literal fragments from here to the ORDER BY hold seven placeholders after the
        // account list: two for the sign test, two for the type test, one for pending and two for
        // the date range, matching the seven binds below.
        builder.append(") AND (c.CategoriaSigno = ")
        builder.append("?")
        builder.append(" OR ")
        SqlTextJoiner.appendAll(builder, "?", " = 0)  AND (NOT c.CategoriaTipo =", "?", " OR ")
        SqlTextJoiner.appendAll(builder, "?", " = 0 ) AND MovimientoPendiente = ", "?", " AND MovimientoFecha BETWEEN ")
        val sql = e_2.q(
            builder, "?", " AND ", "?",
            " ORDER BY MovimientoFecha DESC,MovimientoId DESC"
        )

        // Worked example: three account ids give 3 + 7 = 10 arguments, bound as accounts 1 to 3,
        // sign 4 and 5, type 6 and 7, pending 8, start 9 and end 10; a null list gives 8
        // arguments, with NULL at 1.
        val argCount = accountCount + 7
        val query = SqlQuery.acquire(argCount, sql)
        // With no account list the single slot is bound to NULL, and in SQL a comparison with NULL
        // is never true, so no movement matches.
        if (accountIds == null) {
            query.bindNull(1)
        } else {
            var index = 1
            for (accountId in accountIds) {
                query.bindLong(index, accountId.toLong())
                index++
            }
        }
        // Both sign slots get the same value. With sign 0 the "? = 0" half is true and every sign
        // passes; any other value keeps only categories whose CategoriaSigno equals it.
        val signArg = categorySign.toLong()
        query.bindLong(accountCount + 1, signArg)
        query.bindLong(accountCount + 2, signArg)
        // The type pair is always bound to the fixed values 1 and 0, whatever the schedule holds.
        query.bindLong(accountCount + 3, 1)
        query.bindLong(accountCount + 4, 0)
        query.bindLong(accountCount + 5, pending)
        val startIndex = accountCount + 6
        // A null start or end date binds NULL, and BETWEEN with a NULL bound is never true, so the
        // query then returns no rows.
        val startMillis = FileExportUtils.dateToMillis(startDate)
        if (startMillis == null) {
            query.bindNull(startIndex)
        } else {
            query.bindLong(startIndex, startMillis)
        }
        val endMillis = FileExportUtils.dateToMillis(endDate)
        if (endMillis == null) {
            // The end date takes index argCount because it is the last slot, accountCount + 7.
            query.bindNull(argCount)
        } else {
            query.bindLong(argCount, endMillis)
        }

        // These are the tables the SQL reads; the live data re-runs MovimientoQueryTask when any
        // of them is invalidated. A table added to the query must be added here too, or changes to
        // it won't refresh the result.
        repository.lastMovements = dao.db.invalidationTracker.createLiveData(
            arrayOf("ReconocimientoItem", "Movimiento", "SubCategoria", "Categoria", "Cuenta", "Moneda"),
            false,
            MovimientoQueryTask(dao, query, 0)
        )

        // Only when the schedule is valid and SylaraUtils.isLoggedIn accepts its name is a kind-7
        // TaskResultHandler built over the repository and this schedule.
        if (filterState.valid && SylaraUtils.isLoggedIn(filterState.name)) {
            A_2.u(filterState.name, TaskResultHandler(7, repository, filterState))
        }

        // Read back from the repository, so the cast relies on lastMovements still holding the
        // live data created just above.
        val movementLiveData = repository.lastMovements as QueryLiveData<*>
        movementsLiveData = movementLiveData
        return movementLiveData
    }

    /**
     * Changes each Transaction2 in place with one category lookup per movement, using its
     * subCategoryId; an empty list does nothing.
     */
    fun attachCategories(list: List<Transaction2>) {
        for (movement in list) {
            val subCategoryId = movement.subCategoryId
            movement.category = (categoryRepository.dao as GoalRepository).getCategoryForSubCategory(subCategoryId)
        }
    }

    /**
     * Returns one LinkedPair per goal whose state equals i, or every goal when i is 0 through the
     * query's "? = 0" branch. The cursor is scanned twice, first to gather account and subcategory
     * keys and then to build the goals and attach their accounts.
     */
    fun loadObjectivesByState(i: Int): ArrayList<LinkedPair> {
        val goalDao = objectiveDao.goalDao as GoalDao
        val query = SqlQuery.acquire(2, "SELECT * FROM Objetivo WHERE ObjetivoEstado = ? OR ? = 0")
        val stateArg = i.toLong()
        query.bindLong(1, stateArg)
        query.bindLong(2, stateArg)
        val database = goalDao.database as SqlDatabase
        database.assertNotSuspendingTransaction()
        // If anything throws before setTransactionSuccessful, endTransaction closes the
        // transaction without marking it successful.
        database.beginTransaction()
        try {
            val cursor = QueryRunner.query(database, query, true)
            try {
                val idColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoId")
                val titleColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoTitulo")
                val descriptionColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoDescripcion")
                val createdColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoFechaCreacion")
                val desiredColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoFechaDeseada")
                val accountColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoCuenta")
                val subCategoryColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoSubCategoria")
                val firestoreIdColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoFSId")
                val stateColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoEstado")
                val updatedColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoFechaActualizado")
                val targetColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoImporteObjetivo")
                val savedColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoImporteAhorrado")
                val iconColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoIcono")
                val colorColumn = CursorIndexes.indexOrThrow(cursor, "ObjetivoColor")

                // First pass collects the related keys, second pass builds the rows
                val accounts = LongKeyedArray<Account>()
                // Keys are stored with null values; a key seen on several rows is kept only once.
                val subCategories = LongKeyedArray<SubCategoryItem>()
                while (cursor.moveToNext()) {
                    val accountKey: Long? = if (cursor.isNull(accountColumn)) null else cursor.getLong(accountColumn)
                    if (accountKey != null) {
                        accounts.put(accountKey, null)
                    }
                    val subCategoryKey: Long? = if (cursor.isNull(subCategoryColumn)) null else cursor.getLong(subCategoryColumn)
                    if (subCategoryKey != null) {
                        subCategories.put(subCategoryKey, null)
                    }
                }
                // Rewinds to before the first row; without it the second loop's first moveToNext
                // would return false and the list would be empty.
                cursor.moveToPosition(-1)
                // The key maps filled in the first pass are handed over here, and the second pass
                // reads them back with get.
                goalDao.loadAccounts(accounts)
                goalDao.loadSubCategories(subCategories)

                // Sized to the row count because each row adds exactly one pair.
                val list = ArrayList<LinkedPair>(cursor.count)
                while (cursor.moveToNext()) {
                    // Goal columns go into ScheduledMovement fields with other names: description
                    // into category, creation and desired dates into startDate and endDate,
                    // account and subcategory ids into repeatCount and repeatInterval, FS id into
                    // notes, state into type, updated date into nextDate, target and saved amounts
                    // into amount and limit, icon into currency and color into status.
                    val goal: ScheduledMovement?
                    if (cursor.isNull(idColumn) && cursor.isNull(titleColumn) && cursor.isNull(descriptionColumn)
                        && cursor.isNull(createdColumn) && cursor.isNull(desiredColumn) && cursor.isNull(accountColumn)
                        && cursor.isNull(subCategoryColumn) && cursor.isNull(firestoreIdColumn) && cursor.isNull(stateColumn)
                        && cursor.isNull(updatedColumn) && cursor.isNull(targetColumn) && cursor.isNull(savedColumn)
                        && cursor.isNull(iconColumn) && cursor.isNull(colorColumn)
                    ) {
                        // A row with all fourteen columns null yields a null goal, but a pair is
                        // still added for it.
                        goal = null
                    } else {
                        goal = ScheduledMovement()
                        // Id and state are read with getInt without a null check, unlike the other
                        // columns.
                        goal.id = cursor.getInt(idColumn)
                        goal.title = if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
                        goal.category = if (cursor.isNull(descriptionColumn)) null else cursor.getString(descriptionColumn)
                        goal.startDate = FileExportUtils.longToDate(if (cursor.isNull(createdColumn)) null else cursor.getLong(createdColumn))
                        goal.endDate = FileExportUtils.longToDate(if (cursor.isNull(desiredColumn)) null else cursor.getLong(desiredColumn))
                        goal.repeatCount = if (cursor.isNull(accountColumn)) null else cursor.getInt(accountColumn)
                        goal.repeatInterval = if (cursor.isNull(subCategoryColumn)) null else cursor.getInt(subCategoryColumn)
                        goal.notes = if (cursor.isNull(firestoreIdColumn)) null else cursor.getString(firestoreIdColumn)
                        goal.type = cursor.getInt(stateColumn)
                        goal.nextDate = FileExportUtils.longToDate(if (cursor.isNull(updatedColumn)) null else cursor.getLong(updatedColumn))
                        goal.amount = FileExportUtils.toBigDecimal(if (cursor.isNull(targetColumn)) null else cursor.getString(targetColumn))
                        goal.limit = FileExportUtils.toBigDecimal(if (cursor.isNull(savedColumn)) null else cursor.getString(savedColumn))
                        goal.currency = if (cursor.isNull(iconColumn)) null else cursor.getString(iconColumn)
                        goal.status = if (cursor.isNull(colorColumn)) null else cursor.getString(colorColumn)
                    }

                    val accountKey: Long? = if (cursor.isNull(accountColumn)) null else cursor.getLong(accountColumn)
                    // A row with a null account column gets a null account.
                    val account: Account? = if (accountKey != null) accounts.get(accountKey) else null
                    val subCategoryKey: Long? = if (cursor.isNull(subCategoryColumn)) null else cursor.getLong(subCategoryColumn)
                    if (subCategoryKey != null) {
                        val subCategory: SubCategoryItem? = subCategories.get(subCategoryKey)
                    }

                    // goal and account are written twice, into goal and account and into first and
                    // second, so either pair of fields gives the same values.
                    val pair = LinkedPair()
                    pair.goal = goal
                    pair.account = account
                    pair.first = goal
                    pair.second = account
                    list.add(pair)
                }
                // Marked successful only after every row has been turned into a pair.
                database.setTransactionSuccessful()
                return list
            } finally {
                // The inner finally runs first, so the cursor is closed and the query released
                // before endTransaction.
                cursor.close()
                query.release()
            }
        } finally {
            database.endTransaction()
        }
    }
}
