package app.recognition;

/**
 * The Moneda DAO (see MonedaDao) as FinanzasDataBase_Impl builds it: UserRepo(0), then database,
 * insertAdapter and updateAdapter are set. ScheduledMovementViewModel also uses one as the
 * scheduled movements' repository: dao (the MovimientoProgramadoDao), application and liveData.
 */
public final class UserRepo extends MonedaDao {
    public final int kind;
    public Object dao;
    public Object application;
    public Object liveData;

    public UserRepo(int kind) {
        this.kind = kind;
    }
}
