package app.recognition;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;

/**
 * Reads and writes the MovimientoProgEtiqueta table, the links between scheduled movements and
 * tags. A Dimensions is one link: height is the tag id, width the scheduled movement id.
 */
public class ScheduledTagDao {
    public final H0.RoomDatabase database;
    public final H0.RoomDatabase db;
    public final f1.b_2 insertAdapter;
    public final MutationStatement deleteByScheduledStatement;
    public final MutationStatement deleteByTagStatement;

    public ScheduledTagDao(H0.RoomDatabase database) {
        this.database = database;
        this.db = database;
        insertAdapter = new f1.b_2(database, 18);
        deleteByScheduledStatement = new MutationStatement(database, 17);
        deleteByTagStatement = new MutationStatement(database, 18);
    }

    /** Returns the new row's id. */
    public long insert(Dimensions link) {
        database.b();
        database.c();
        try {
            long id = insertAdapter.i(link);
            database.n();
            return id;
        } finally {
            database.j();
        }
    }

    /** Removes every tag link of one scheduled movement. */
    public void deleteByMovimientoProgramado(int scheduledId) {
        database.b();
        M0.j_2 statement = deleteByScheduledStatement.a();
        statement.v(1, scheduledId);
        try {
            database.c();
            try {
                statement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            deleteByScheduledStatement.d(statement);
        }
    }

    public void deleteByScheduled(int scheduledId) {
        deleteByMovimientoProgramado(scheduledId);
    }

    public void deleteById(int scheduledId) {
        deleteByMovimientoProgramado(scheduledId);
    }

    /** Removes every scheduled-movement link of one tag. */
    public void deleteByEtiquetaId(int etiquetaId) {
        database.b();
        M0.j_2 statement = deleteByTagStatement.a();
        statement.v(1, etiquetaId);
        try {
            database.c();
            try {
                statement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            deleteByTagStatement.d(statement);
        }
    }

    /** The tags linked to one scheduled movement, as DTEtiqueta. */
    public ArrayList<com.pelvabex.sylara.TiposDatos.DTEtiqueta> getTags(int scheduledId) {
        return ((FinanzasDataBase) database).getTagDao().getByScheduled(scheduledId);
    }
}
