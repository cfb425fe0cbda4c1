package com.pelvabex.sylara.Auxiliares;

import H0.n_2;
import H0.p_2;

import android.content.Context;

import adapter.ImportDaosPlaceholder;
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
import app.recognition.RecognitionDao;
import app.recognition.ReconocimientoItemDao;
import app.recognition.ResponseModel;
import recognition.SubCategoryDao;
import app.recognition.TagDao;
import app.recognition.TipoCambioDao;
import app.recognition.TransferenciaDao;
import app.recognition.UserRepo;
import app.recognition.ViewModelResolver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single shared database object. Callers get it only through getInstance and reach each table
 * through the abstract getters below.
 */
public abstract class FinanzasDataBase extends H0.RoomDatabase {
    /**
     * Fixed at four threads shared across the app. Tasks submitted beyond that wait in the queue.
     */
    public static final ExecutorService hiloExecutor = Executors.newFixedThreadPool(4);

    public static FinanzasDataBase instancia;

    /**
     * Builds the database named "finanzasDB" on the first call and returns the same instance after
     * that.
     */
    public static FinanzasDataBase getInstance(final Context context) {
        if (instancia == null) {

            n_2 builder = m_2.o(context, FinanzasDataBase.class, "finanzasDB");
            // Allow blocking queries on main thread
            builder.j = true;
            // The listener is added before b() so the built instance receives it.
            builder.d.add(new EmptyBaseListener());
            instancia = (FinanzasDataBase) builder.b();
        }
        return instancia;
    }


    /**
     * Every getter is abstract. They are only usable on the instance that getInstance returns.
     */
    public abstract MovimientoDao getMovimientoDao();

    public abstract AccountDao getCuentaDao();

    public abstract SubCategoryDao getSubCategoryDao();

    public abstract CategoriaDao getCategoriaDao();

    public abstract MovimientoProgramadoDao getMovimientoProgramadoDao();

    public abstract TransferenciaDao getTransferenciaDao();

    public abstract TagDao getTagDao();

    public abstract ExclusionDao getExclusionDao();

    public abstract FrameLogger getFrameLogger();

    public abstract ReconocimientoItemDao getReconocimientoItemDao();

    public abstract BudgetTaskHelper getBudgetTaskHelper();

    public abstract TipoCambioDao getTipoCambioDao();

    public abstract GoalRepository getGoalRepository();

    public abstract GoalDao getGoalDao();

    public abstract BudgetDao getBudgetDao();

    public abstract BudgetItemDao getBudgetItemDao();

    public abstract BudgetItemQueryDao getBudgetItemQueryDao();

    public abstract RecognitionDao getRecognitionDao();

    public abstract ImportDaosPlaceholder getImportDaosPlaceholder();

    public abstract ComponentHolder getComponentHolder();

    public abstract ViewModelResolver getViewModelResolver();

    public abstract MessageGroupDao getMessageGroupDao();

    public abstract UserRepo getUserRepo();

    public abstract CardClosingDao getCardClosingDao();

    public abstract ResponseModel getResponseModel();

}
