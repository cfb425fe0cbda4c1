package app.recognition;

import android.app.Application;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

/**
 * The MessageGroup DAO: the assistant chat's conversations. GroupListFragment reads the rows
 * through RowMapperTask kind 1; inserter adds a group and updateDateStatement stamps its last
 * message. Built from an Application it is the dashboard's repository instead: application and
 * the Cuenta DAO.
 */
public final class MessageGroupDao implements tasks.TaskHandle {
    public final Object database;
    public final Object db;
    public final Object inserter;
    public final Object updateDateStatement;
    public final Object application;
    public final Object accountDao;
    /** The accounts joined with their currency, as LiveData (set by the accounts screen). */
    public androidx.lifecycle.LiveData cuentas;

    public MessageGroupDao(H0.RoomDatabase database) {
        this.database = this.db = database;
        inserter = new f1.b_2(database, 13);
        updateDateStatement = new MutationStatement(database, 5);
        new MutationStatement(database, 7);
        application = null;
        accountDao = null;
    }

    public MessageGroupDao(Application application) {
        FinanzasDataBase base = FinanzasDataBase.getInstance(application);
        this.database = this.db = base;
        inserter = null;
        updateDateStatement = null;
        this.application = application;
        accountDao = base.getCuentaDao();
    }

    /**
     * As the handle DefaultTaskService.create hands out: database holds the service, inserter the
     * task and updateDateStatement the value it was created for.
     */
    public MessageGroupDao(Object service, boolean flag, Object task, Object value) {
        this.database = this.db = service;
        inserter = task;
        updateDateStatement = value;
        application = null;
        accountDao = null;
    }
}
