/*
 * Room database implementation that builds each DAO or helper lazily on first use, passing this
 * database to it. createOpenHelper joins DatabaseDelegate, RoomOpenHelper and the configured
 * SQLite factory. createInvalidationTracker names the tables whose changes Room reports to
 * observers. clearAllTables empties the tables listed in DatabaseDelegate.TABLES inside one
 * transaction. The type converter map tells Room that none of the listed DAOs needs a provided
 * converter.
 */
package com.pelvabex.sylara.Auxiliares

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import imports.ImportDaos
import app.recognition.AccountDao
import app.recognition.BudgetDao
import app.recognition.BudgetItemDao
import app.recognition.BudgetItemQueryDao
import app.recognition.BudgetTaskHelper
import app.recognition.CardClosingDao
import app.recognition.CategoriaDao
import app.recognition.ComponentHolder
import app.recognition.ExclusionDao
import app.recognition.FrameLogger
import app.recognition.GoalDao
import app.recognition.GoalRepository
import app.recognition.MessageGroupDao
import app.recognition.MovimientoDao
import app.recognition.MovimientoProgramadoDao
import app.recognition.MutationStatement
import app.recognition.RecognitionDao
import app.recognition.ReconocimientoItemDao
import app.recognition.ResponseModel
import q3.SubCategoryDao
import app.recognition.TagDao
import app.recognition.TipoCambioDao
import app.recognition.TransferenciaDao
import app.recognition.UserRepo
import app.recognition.ViewModelResolver
import util.EntityInsertAdapter
import util.EntityUpdateAdapter
import work.DatabaseDelegate

/**
 * Every getter below reads a lazy field, so all callers share a single instance of each DAO or
 * helper for this database.
 */
class FinanzasDataBase_Impl : FinanzasDataBase() {
    /**
     * Kotlin's default lazy is synchronized, so threads racing on the first call still get only
     * one AccountDao. The same holds for every lazy field below.
     */
    private val _cuentaDao: Lazy<AccountDao> = lazy {
        AccountDao(this)
    }

    private val _movimientoDao: Lazy<MovimientoDao> = lazy {
        MovimientoDao(this)
    }

    private val _goalRepository: Lazy<GoalRepository> = lazy {
        GoalRepository(this)
    }

    private val _movimientoProgramadoDao: Lazy<MovimientoProgramadoDao> = lazy {
        MovimientoProgramadoDao(this)
    }

    private val _exclusionDao: Lazy<ExclusionDao> = lazy {
        ExclusionDao(this)
    }

    private val _goalDao: Lazy<GoalDao> = lazy {
        GoalDao(this)
    }

    private val _budgetDao: Lazy<BudgetDao> = lazy {
        BudgetDao(this)
    }

    private val _budgetItemDao: Lazy<BudgetItemDao> = lazy {
        BudgetItemDao(this)
    }

    private val _budgetItemQueryDao: Lazy<BudgetItemQueryDao> = lazy {
        BudgetItemQueryDao(this)
    }

    private val _categoriaDao: Lazy<CategoriaDao> = lazy {
        CategoriaDao(this)
    }

    private val _recognitionDao: Lazy<RecognitionDao> = lazy {
        RecognitionDao(this)
    }

    private val _reconocimientoItemDao: Lazy<ReconocimientoItemDao> = lazy {
        ReconocimientoItemDao(this)
    }

    private val _budgetTaskHelper: Lazy<BudgetTaskHelper> = lazy {
        BudgetTaskHelper(this)
    }

    private val _subCategoryDao: Lazy<SubCategoryDao> = lazy {
        SubCategoryDao(this)
    }

    private val _tagDao: Lazy<TagDao> = lazy {
        TagDao(this)
    }

    private val _frameLogger: Lazy<FrameLogger> = lazy {
        // FrameLogger gets its database and insert adapter through properties, so both are set
        // before the instance is first returned.
        val frameLogger = FrameLogger()
        frameLogger.database = this
        frameLogger.insertAdapter = EntityInsertAdapter(this, 10)
        // created but not kept
        EntityUpdateAdapter(this, 7)
        frameLogger
    }

    private val _componentHolder: Lazy<ComponentHolder> = lazy {
        ComponentHolder(this)
    }

    private val _cardClosingDao: Lazy<CardClosingDao> = lazy {
        CardClosingDao(this)
    }

    private val _tipoCambioDao: Lazy<TipoCambioDao> = lazy {
        TipoCambioDao(this)
    }

    private val _importDaos: Lazy<ImportDaos> = lazy {
        ImportDaos(this)
    }

    private val _transferenciaDao: Lazy<TransferenciaDao> = lazy {
        TransferenciaDao(this)
    }

    private val _messageGroupDao: Lazy<MessageGroupDao> = lazy {
        MessageGroupDao(this)
    }

    private val _userRepo: Lazy<UserRepo> = lazy {
        // UserRepo is wired by hand: the database, an insert adapter and an update adapter are
        // assigned before it is returned.
        val userRepo = UserRepo(0)
        userRepo.database = this
        userRepo.insertAdapter = EntityInsertAdapter(this, 15)
        // created but not kept
        EntityUpdateAdapter(this, 13)
        userRepo.updateAdapter = EntityUpdateAdapter(this, 14)
        // created but not kept
        MutationStatement(this, 8)
        MutationStatement(this, 9)
        userRepo
    }

    private val _responseModel: Lazy<ResponseModel> = lazy {
        ResponseModel(this)
    }

    private val _viewModelResolver: Lazy<ViewModelResolver> = lazy {
        ViewModelResolver(this)
    }

    /** Empties every table in one transaction, then reclaims the file's space. */
    override fun clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed in the
        // builder.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped, endTransaction rolls back
            // and no table is left half cleared.
            super.beginTransaction()
            for (table in DatabaseDelegate.TABLES) {
                // Table names come from DatabaseDelegate.TABLES and are wrapped in backticks, so a
                // table added to the schema but not to that list is left untouched.
                _db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in the finally block even after a rollback; the FULL checkpoint writes the WAL
            // back into the main file, and the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so the vacuum is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, so no shadow tables or views are tracked.
        val _shadowTablesMap: HashMap<String, String> = hashMapOf()
        val _viewTables: HashMap<String, Set<String>> = HashMap()
        // Only tables named here raise change notifications, and a table left off this list would
        // not refresh observers of queries that read it.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Cuenta", "Movimiento",
                "Categoria", "SubCategoria", "MovimientoProgramado", "Presupuesto",
                "PresupuestoGrupo", "PresupuestoItem", "Moneda", "Transferencia", "Frase",
                "Reconocimiento", "FraseDicha", "TipoCambio", "Etiqueta", "MovimientoEtiqueta",
                "MovimientoProgEtiqueta", "TarjetaCierre", "ReconocimientoItem",
                "ReconocimientoItemTemp", "Import", "MovimientoImport",
                "MovimientoProgramadoExclusion", "Message", "MessageGroup", "Objetivo")
    }

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _findAndDropTablesCallback =
                DatabaseDelegate(this)
        // RoomOpenHelper wraps the delegate, and Room compares the schema hashes stored in the
        // file with these two strings when the database opens.
        val _openCallback = RoomOpenHelper(config, _findAndDropTablesCallback,
                "7c51340f9d501dd1db633316fcdd3e18", "0fc3c460e8efc0aa27329b45d7c16ab5")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(
                config.context, config.name, _openCallback, false, false)
        // The helper comes from the factory in the configuration, so the builder chooses the
        // SQLite implementation.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Returns an empty list, so this class adds no automatic migrations.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * Returns an empty set: no AutoMigrationSpec class has to be supplied to the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Room uses this map to check converters supplied through the builder. Each DAO here maps to
     * an empty list, so none of them needs one.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap: HashMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>, List<Class<out Any?>>>()
        _typeConvertersMap.put(AccountDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(MovimientoDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(CategoriaDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(SubCategoryDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(MovimientoProgramadoDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(BudgetDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(BudgetItemDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(BudgetItemQueryDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(UserRepo::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(TransferenciaDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(FrameLogger::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(RecognitionDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ComponentHolder::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(TipoCambioDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(TagDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(GoalRepository::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ResponseModel::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(CardClosingDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ReconocimientoItemDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(BudgetTaskHelper::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ImportDaos::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ExclusionDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(ViewModelResolver::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(MessageGroupDao::class.java, emptyList<Class<out Any>>())
        _typeConvertersMap.put(GoalDao::class.java, emptyList<Class<out Any>>())
        return _typeConvertersMap
    }

    /**
     * The first call builds the AccountDao, and every later call returns that same object.
     */
    public override fun getCuentaDao(): AccountDao = _cuentaDao.value

    public override fun getMovimientoDao(): MovimientoDao = _movimientoDao.value

    public override fun getGoalRepository(): GoalRepository = _goalRepository.value

    public override fun getMovimientoProgramadoDao(): MovimientoProgramadoDao = _movimientoProgramadoDao.value

    public override fun getExclusionDao(): ExclusionDao = _exclusionDao.value

    public override fun getGoalDao(): GoalDao = _goalDao.value

    public override fun getBudgetDao(): BudgetDao = _budgetDao.value

    public override fun getBudgetItemDao(): BudgetItemDao = _budgetItemDao.value

    public override fun getBudgetItemQueryDao(): BudgetItemQueryDao = _budgetItemQueryDao.value

    public override fun getCategoriaDao(): CategoriaDao = _categoriaDao.value

    public override fun getRecognitionDao(): RecognitionDao = _recognitionDao.value

    public override fun getReconocimientoItemDao(): ReconocimientoItemDao = _reconocimientoItemDao.value

    public override fun getBudgetTaskHelper(): BudgetTaskHelper = _budgetTaskHelper.value

    public override fun getSubCategoryDao(): SubCategoryDao = _subCategoryDao.value

    public override fun getTagDao(): TagDao = _tagDao.value

    /**
     * Returns the FrameLogger already wired in its lazy block, with its database and insert
     * adapter set.
     */
    public override fun getFrameLogger(): FrameLogger = _frameLogger.value

    public override fun getComponentHolder(): ComponentHolder = _componentHolder.value

    public override fun getTipoCambioDao(): TipoCambioDao = _tipoCambioDao.value

    public override fun getImportDaos(): ImportDaos = _importDaos.value

    public override fun getCardClosingDao(): CardClosingDao = _cardClosingDao.value

    public override fun getTransferenciaDao(): TransferenciaDao = _transferenciaDao.value

    public override fun getMessageGroupDao(): MessageGroupDao = _messageGroupDao.value

    /**
     * Returns the UserRepo with its database and its insert and update adapters assigned in the
     * lazy block.
     */
    public override fun getUserRepo(): UserRepo = _userRepo.value

    public override fun getResponseModel(): ResponseModel = _responseModel.value

    /**
     * Like the other getters, it builds ViewModelResolver on first call and then reuses it.
     */
    public override fun getViewModelResolver(): ViewModelResolver = _viewModelResolver.value
}
