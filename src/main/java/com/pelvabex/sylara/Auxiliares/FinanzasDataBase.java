/*
 * Declares the app's single database object: a lazily built, process-wide instance, abstract DAO
 * getters that a subclass implements, and final alias methods that forward to those getters under
 * other names. Callers reach data through getInstance(context) and then any getter. Every alias
 * returns exactly what its abstract getter returns, so changing a getter changes every alias for
 * it. The three on... methods relay open-helper events to the registered callbacks, and a shared
 * fixed pool of four threads serves background work.
 */
package com.pelvabex.sylara.Auxiliares;

import H0.n_2;
import H0.p_2;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dates.EmptyBaseListener;
import app.finance.helpers.m_2;
import app.recognition.AccountDao;
import app.recognition.BudgetDao;
import app.recognition.BudgetItemDao;
import app.recognition.BudgetItemQueryDao;
import app.recognition.BudgetTaskHelper;
import app.recognition.CardClosingDao;
import app.recognition.CategoriaDao;
import app.recognition.ComponentHolder;
import app.recognition.ExclusionDao;
import app.recognition.FrameLogger;
import app.recognition.GoalDao;
import app.recognition.GoalRepository;
import app.recognition.MessageGroupDao;
import app.recognition.MovimientoDao;
import app.recognition.MovimientoProgramadoDao;
import app.recognition.MovementTagDao;
import app.recognition.ScheduledTagDao;
import app.recognition.RecognitionDao;
import app.recognition.ReconocimientoItemDao;
import app.recognition.ResponseModel;
import q3.SubCategoryDao;
import app.recognition.TagDao;
import app.recognition.TipoCambioDao;
import app.recognition.TransferenciaDao;
import app.recognition.UserRepo;
import app.recognition.ViewModelResolver;
import imports.ImportDaos;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FinanzasDataBase extends H0.RoomDatabase {
    /**
     * Fixed pool of four threads shared process-wide; tasks beyond four wait in the pool's queue
     * rather than starting new threads.
     */
    public static final ExecutorService hiloExecutor = Executors.newFixedThreadPool(4);

    /** The same four threads under the name the writers use. */
    public static final ExecutorService writeExecutor = hiloExecutor;

    /**
     * Null until the first getInstance call builds the database; afterwards every getInstance
     * returns this object.
     */
    public static FinanzasDataBase instancia;

    /**
     * Synchronized on the class, so concurrent first calls build only one instance. Once it is
     * built, the context argument of later calls is ignored.
     */
    public static synchronized FinanzasDataBase getInstance(final Context context) {
        if (instancia == null) {

            n_2 builder = m_2.o(context, FinanzasDataBase.class, "finanzasDB");
            // Allow blocking queries on main thread
            builder.j = true;
            // Added before b() is called. After instancia is set this block never runs again, so
            // this is the only point where the builder is configured.
            builder.d.add(new EmptyBaseListener());
            // The built object is cast to this class and cached; a result of any other type would
            // fail here with ClassCastException.
            instancia = (FinanzasDataBase) builder.b();
        }
        return instancia;
    }


    /**
     * Each abstract getter is implemented by a subclass of this class, and every final method
     * below forwards to one of them.
     */
    public abstract MovimientoDao getMovimientoDao();

    public abstract AccountDao getCuentaDao();

    public abstract SubCategoryDao getSubCategoryDao();

    public abstract CategoriaDao getCategoriaDao();

    public abstract MovimientoProgramadoDao getMovimientoProgramadoDao();

    public abstract TransferenciaDao getTransferenciaDao();

    public abstract TagDao getTagDao();

    public abstract ExclusionDao getExclusionDao();

    /**
     * Backs both getPhraseDao and fraseDao.
     */
    public abstract FrameLogger getFrameLogger();

    public abstract ReconocimientoItemDao getReconocimientoItemDao();

    public abstract BudgetTaskHelper getBudgetTaskHelper();

    public abstract TipoCambioDao getTipoCambioDao();

    /**
     * GoalRepository is also returned from the MovementTagDao aliases, so its type must be
     * assignable to MovementTagDao for this class to compile.
     */
    public abstract GoalRepository getGoalRepository();

    public abstract GoalDao getGoalDao();

    public abstract BudgetDao getBudgetDao();

    public abstract BudgetItemDao getBudgetItemDao();

    public abstract BudgetItemQueryDao getBudgetItemQueryDao();

    public abstract RecognitionDao getRecognitionDao();

    public abstract ImportDaos getImportDaos();

    /**
     * Backs getPhraseLogDao.
     */
    public abstract ComponentHolder getComponentHolder();

    /**
     * Backs both getReportItemDao and messageDao, so those two names reach the same object.
     */
    public abstract ViewModelResolver getViewModelResolver();

    public abstract MessageGroupDao getMessageGroupDao();

    /**
     * Backs getMonedaDao, getCurrencyDao and currencyDao.
     */
    public abstract UserRepo getUserRepo();

    public abstract CardClosingDao getCardClosingDao();

    /**
     * ResponseModel is returned from the ScheduledTagDao aliases, so its type must be assignable
     * to ScheduledTagDao for this class to compile.
     */
    public abstract ResponseModel getResponseModel();

    // The same DAOs under the other names callers use.

    public final AccountDao getAccountDao() {
        // Aliases are final, so a subclass cannot redirect one name without the others. To change
        // which DAO a name yields, edit the alias itself.
        return getCuentaDao();
    }

    public final AccountDao accountDao() {
        return getCuentaDao();
    }

    public final AccountDao cuentaDao() {
        return getCuentaDao();
    }

    public final MovimientoDao movimientoDao() {
        return getMovimientoDao();
    }

    public final MovimientoDao movementDao() {
        return getMovimientoDao();
    }

    public final MovimientoDao getMovementDao() {
        return getMovimientoDao();
    }

    public final MovimientoDao getTransactionDao() {
        return getMovimientoDao();
    }

    public final MovimientoDao transactionDao() {
        return getMovimientoDao();
    }

    /**
     * Like the other getDao letter aliases, returns the same object as its typed getter, here
     * getMovimientoDao.
     */
    public final MovimientoDao getDaoA() {
        return getMovimientoDao();
    }

    public final CategoriaDao categoriaDao() {
        return getCategoriaDao();
    }

    public final CategoriaDao categoryDao() {
        return getCategoriaDao();
    }

    public final CategoriaDao getCategoryDao() {
        return getCategoriaDao();
    }

    /** Categoria as the group that holds subcategories. */
    public final CategoriaDao getCategoryGroupDao() {
        return getCategoriaDao();
    }

    public final SubCategoryDao getSubCategoriaDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao getSubcategoriaDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao subCategoryDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao subCategoriaDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao subcategoriaDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao subcategoryDao() {
        return getSubCategoryDao();
    }

    public final SubCategoryDao getDaoL() {
        return getSubCategoryDao();
    }

    public final MovimientoProgramadoDao movimientoProgramadoDao() {
        return getMovimientoProgramadoDao();
    }

    public final MovimientoProgramadoDao scheduledDao() {
        return getMovimientoProgramadoDao();
    }

    public final MovimientoProgramadoDao recurrenceDao() {
        return getMovimientoProgramadoDao();
    }

    public final MovimientoProgramadoDao getDaoC() {
        return getMovimientoProgramadoDao();
    }

    /** MovimientoProgramado: the scheduled movements the sync generates movements from. */
    public final MovimientoProgramadoDao syncDao() {
        return getMovimientoProgramadoDao();
    }

    public final ExclusionDao exclusionDao() {
        return getExclusionDao();
    }

    public final TransferenciaDao transferenciaDao() {
        return getTransferenciaDao();
    }

    public final TransferenciaDao transferDao() {
        return getTransferenciaDao();
    }

    public final TransferenciaDao getTransferDao() {
        return getTransferenciaDao();
    }

    /**
     * recordDao reaches the transfer DAO, not the recognition DAO that budgetRecordDao returns.
     */
    public final TransferenciaDao recordDao() {
        return getTransferenciaDao();
    }

    public final TransferenciaDao getDaoO() {
        return getTransferenciaDao();
    }

    public final TipoCambioDao tipoCambioDao() {
        return getTipoCambioDao();
    }

    public final TipoCambioDao exchangeRateDao() {
        return getTipoCambioDao();
    }

    public final TipoCambioDao getExchangeRateDao() {
        return getTipoCambioDao();
    }

    public final CardClosingDao cardClosingDao() {
        return getCardClosingDao();
    }

    public final CardClosingDao getTarjetaCierreDao() {
        return getCardClosingDao();
    }

    public final CardClosingDao getCierreDao() {
        return getCardClosingDao();
    }

    public final BudgetDao budgetDao() {
        return getBudgetDao();
    }

    public final BudgetDao getPresupuestoDao() {
        return getBudgetDao();
    }

    public final BudgetDao getDaoF() {
        return getBudgetDao();
    }

    /** PresupuestoGrupo. */
    public final BudgetItemDao budgetItemDao() {
        // budgetItemDao and the budget group aliases share one DAO. The item-level aliases below
        // use BudgetItemQueryDao instead.
        return getBudgetItemDao();
    }

    public final BudgetItemDao budgetGroupDao() {
        return getBudgetItemDao();
    }

    public final BudgetItemDao getBudgetGroupDao() {
        return getBudgetItemDao();
    }

    public final BudgetItemDao getPresupuestoGrupoDao() {
        return getBudgetItemDao();
    }

    public final BudgetItemDao getGroupDao() {
        return getBudgetItemDao();
    }

    /** PresupuestoItem. */
    public final BudgetItemQueryDao budgetItemRefDao() {
        // budgetItemRefDao, getPresupuestoGrupoItemDao and getItemDao all return the query DAO,
        // which is distinct from getBudgetItemDao.
        return getBudgetItemQueryDao();
    }

    public final BudgetItemQueryDao getPresupuestoGrupoItemDao() {
        return getBudgetItemQueryDao();
    }

    public final BudgetItemQueryDao getItemDao() {
        return getBudgetItemQueryDao();
    }

    public final RecognitionDao recognitionDao() {
        return getRecognitionDao();
    }

    public final RecognitionDao reconocimientoDao() {
        return getRecognitionDao();
    }

    public final RecognitionDao getReconocimientoDao() {
        return getRecognitionDao();
    }

    public final RecognitionDao getDaoI() {
        return getRecognitionDao();
    }

    /** Reconocimiento rows written from a BudgetRecordSnapshot. */
    public final RecognitionDao budgetRecordDao() {
        // Same DAO as recognitionDao; only the name differs.
        return getRecognitionDao();
    }

    public final ReconocimientoItemDao reconocimientoItemDao() {
        return getReconocimientoItemDao();
    }

    public final ReconocimientoItemDao recognitionItemDao() {
        return getReconocimientoItemDao();
    }

    public final ReconocimientoItemDao getDaoJ() {
        return getReconocimientoItemDao();
    }

    /** ReconocimientoItem: the transactions extracted from a receipt (LegacyTransaction rows). */
    public final ReconocimientoItemDao transaccionExtraidaDao() {
        return getReconocimientoItemDao();
    }

    public final ReconocimientoItemDao getLegacyTransactionDao() {
        return getReconocimientoItemDao();
    }

    /** ReconocimientoItemTemp. */
    public final BudgetTaskHelper reconocimientoItemTempDao() {
        // These five names, down to registroReconocimientoDao, all forward to getBudgetTaskHelper.
        return getBudgetTaskHelper();
    }

    public final BudgetTaskHelper getReconocimientoItemTempDao() {
        return getBudgetTaskHelper();
    }

    public final BudgetTaskHelper recognitionEntryDao() {
        return getBudgetTaskHelper();
    }

    public final BudgetTaskHelper getDaoK() {
        return getBudgetTaskHelper();
    }

    /** ReconocimientoItemTemp: the recognition's raw product and price lines. */
    public final BudgetTaskHelper registroReconocimientoDao() {
        return getBudgetTaskHelper();
    }

    /** Etiqueta. */
    public final TagDao getEtiquetaDao() {
        return getTagDao();
    }

    public final TagDao etiquetaDao() {
        return getTagDao();
    }

    public final TagDao tagDao() {
        return getTagDao();
    }

    public final TagDao getDaoR() {
        return getTagDao();
    }

    /** MovimientoEtiqueta. */
    public final GoalRepository goalRepository() {
        // goalRepository and getDaoB return GoalRepository typed as itself. The three aliases
        // after them return the same object typed as MovementTagDao, exposing only that type's
        // members.
        return getGoalRepository();
    }

    public final GoalRepository getDaoB() {
        return getGoalRepository();
    }

    public final MovementTagDao movementTagDao() {
        return getGoalRepository();
    }

    public final MovementTagDao getMovementTagDao() {
        return getGoalRepository();
    }

    public final MovementTagDao getEtiquetaRelacionDao() {
        return getGoalRepository();
    }

    /** MovimientoProgEtiqueta. */
    public final ScheduledTagDao scheduledTagDao() {
        // Returns the ResponseModel under the ScheduledTagDao type, so callers see only
        // ScheduledTagDao members.
        return getResponseModel();
    }

    public final ScheduledTagDao getEtiquetaMovProgDao() {
        return getResponseModel();
    }

    public final ScheduledTagDao getEtiquetaAsignacionDao() {
        return getResponseModel();
    }

    /**
     * Another name for the scheduled-movement DAO, alongside scheduledDao, recurrenceDao and
     * syncDao.
     */
    public final MovimientoProgramadoDao getScheduledMovementDao() {
        return getMovimientoProgramadoDao();
    }

    /**
     * Returns the movement DAO under this name; there is no separate DAO behind it.
     */
    public final MovimientoDao getProductDetailDao() {
        return getMovimientoDao();
    }

    /** The chat's MessageGroup and Message DAOs, as ReportViewModel names them. */
    public final MessageGroupDao getReportDao() {
        return getMessageGroupDao();
    }

    /**
     * Same ViewModelResolver as messageDao.
     */
    public final ViewModelResolver getReportItemDao() {
        return getViewModelResolver();
    }

    /** Frase and FraseDicha, as RandomPhraseDialog names them. */
    public final FrameLogger getPhraseDao() {
        return getFrameLogger();
    }

    /**
     * The phrase log name reaches ComponentHolder, while getPhraseDao reaches FrameLogger.
     */
    public final ComponentHolder getPhraseLogDao() {
        return getComponentHolder();
    }

    /** Moneda. */
    public final UserRepo getMonedaDao() {
        return getUserRepo();
    }

    public final UserRepo getCurrencyDao() {
        return getUserRepo();
    }

    public final UserRepo currencyDao() {
        return getUserRepo();
    }

    /** Message. */
    public final ViewModelResolver messageDao() {
        return getViewModelResolver();
    }

    /** Frase. */
    public final FrameLogger fraseDao() {
        return getFrameLogger();
    }

    /** Import and MovimientoImport. */
    public final ImportDaos importDaos() {
        return getImportDaos();
    }

    public final ImportDaos getImportDao() {
        return getImportDaos();
    }

    /**
     * Same ImportDaos object as importDaos and getImportDao.
     */
    public final ImportDaos getDaoU() {
        return getImportDaos();
    }

    /**
     * Called by the open helper's delegate (work.DatabaseDelegate) after the tables are created:
     * runs the callbacks' onCreate.
     */
    public final void onCreateDatabase(SupportSQLiteDatabase db) {
        // mCallbacks is inherited and may be null when no callback was registered; the null check
        // keeps creation from failing then. Callbacks run in list order.
        if (mCallbacks != null) {
            for (androidx.room.RoomDatabase.Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    /**
     * Called by the open helper's delegate when the file is opened: keeps the database, starts the
     * invalidation tracker and runs the callbacks' onOpen.
     */
    public final void onOpenDatabase(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialized and before any onOpen callback runs,
        // so code they trigger on this instance finds the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (androidx.room.RoomDatabase.Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    /** Called by the open helper's delegate after it dropped the tables. */
    public final void onDestructiveMigration(SupportSQLiteDatabase db) {
        // Runs each callback's onDestructiveMigration after the tables were dropped; nothing is
        // recreated in this method.
        if (mCallbacks != null) {
            for (androidx.room.RoomDatabase.Callback callback : mCallbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }
}
