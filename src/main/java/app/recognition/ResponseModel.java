package app.recognition;

/** The MovimientoProgEtiqueta DAO under the name FinanzasDataBase_Impl builds it by. */
public final class ResponseModel extends ScheduledTagDao {
    public ResponseModel(H0.RoomDatabase database) {
        super(database);
    }
}
