package repository;

import storage.StorageComponent;
import wiring.TaskScheduler;

/** The database, its three entity adapters, two statements and a scheduler, built together by a provider. */
public class Repository {
    /** Read by the provider before it builds an instance, so the class is initialised first. */
    public static final Object DEFAULT = new Object();

    public final StorageComponent database;
    public final StorageComponent insertAdapter;
    public final StorageComponent updateAdapter;
    public final StorageComponent deleteAdapter;
    public final UpdateStatement updateFsIdStatement;
    public final DeleteStatement deleteByIdStatement;
    public final TaskScheduler scheduler;

    public Repository(StorageComponent database, StorageComponent insertAdapter, StorageComponent updateAdapter,
            StorageComponent deleteAdapter, UpdateStatement updateFsIdStatement, DeleteStatement deleteByIdStatement,
            TaskScheduler scheduler) {
        this.database = database;
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
        this.deleteAdapter = deleteAdapter;
        this.updateFsIdStatement = updateFsIdStatement;
        this.deleteByIdStatement = deleteByIdStatement;
        this.scheduler = scheduler;
    }
}
