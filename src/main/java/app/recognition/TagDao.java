package app.recognition;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads and writes the Etiqueta table. Lists for the screens come back as DTEtiqueta (through
 * RowMapperTask kind 0, which maps Etiqueta rows by column name); lookups by name and the LIKE
 * searches come back as Tag.
 */
public final class TagDao {
    public final H0.RoomDatabase database;
    public final f1.b_2 insertAdapter;
    public final f1.q_2 updateAdapter;
    public final MutationStatement deleteStatement;

    public TagDao(H0.RoomDatabase database) {
        this.database = database;
        insertAdapter = new f1.b_2(database, 9);
        // Etiqueta's two deletion-or-update kinds are 5 and 6; 6 updates.
        new f1.q_2(database, 5);
        updateAdapter = new f1.q_2(database, 6);
        new MutationStatement(database, 0);
        new MutationStatement(database, 1);
        deleteStatement = new MutationStatement(database, 2);
    }

    /** Returns the new row's id. */
    public long insert(Tag tag) {
        database.b();
        database.c();
        try {
            long id = insertAdapter.i(tag);
            database.n();
            return id;
        } finally {
            database.j();
        }
    }

    public long insertTag(Tag tag) {
        return insert(tag);
    }

    public void update(Tag tag) {
        database.b();
        database.c();
        try {
            updateAdapter.f(tag);
            database.n();
        } finally {
            database.j();
        }
    }

    public void deleteEtiqueta(int etiquetaId) {
        database.b();
        M0.j_2 statement = deleteStatement.a();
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
            deleteStatement.d(statement);
        }
    }

    /** The download clears the rows of one sync state before it imports the cloud's tags. */
    public void deleteBySyncStatus(int estado) {
        execute("DELETE FROM Etiqueta WHERE EtiquetaEstado = ?", estado);
    }

    public void setFsId(int etiquetaId, String fsId) {
        execute("UPDATE Etiqueta SET EtiquetaFSId = ? WHERE EtiquetaId = ?", fsId, etiquetaId);
    }

    public void updateFsId(int etiquetaId, String fsId) {
        setFsId(etiquetaId, fsId);
    }

    /** Binds args in order (null as NULL, a String as text, a number as long) and runs it. */
    private void execute(String sql, Object... args) {
        database.b();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof String) {
                statement.bindString(i + 1, (String) args[i]);
            } else {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        database.c();
        try {
            statement.executeUpdateDelete();
            database.n();
        } finally {
            database.j();
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The first tag with this exact name, or null. */
    public Tag findByName(String name) {
        ArrayList<Tag> tags = readTags("SELECT * FROM Etiqueta WHERE EtiquetaNombre = ? LIMIT 1", name);
        return tags.isEmpty() ? null : tags.get(0);
    }

    /** pattern carries its own % wildcards. */
    public ArrayList<Tag> searchByName(String pattern) {
        return readTags("SELECT * FROM Etiqueta WHERE EtiquetaNombre LIKE ? ORDER BY EtiquetaNombre", pattern);
    }

    public ArrayList<Tag> getTagsLike(String pattern) {
        return searchByName(pattern);
    }

    public DTEtiqueta getById(int etiquetaId) {
        return first(etiquetas("SELECT * FROM Etiqueta WHERE EtiquetaId = ?", etiquetaId));
    }

    public DTEtiqueta getByFsId(String fsId) {
        return first(etiquetas("SELECT * FROM Etiqueta WHERE EtiquetaFSId = ?", fsId));
    }

    public DTEtiqueta getByFSId(String fsId) {
        return getByFsId(fsId);
    }

    /** The tags linked to one movement. */
    public ArrayList findByMovement(int movementId) {
        return etiquetas("SELECT e.* FROM Etiqueta e INNER JOIN MovimientoEtiqueta me ON e.EtiquetaId = me.MovEtiquetaEtiquetaId WHERE me.MovEtiquetaMovId = ?", movementId);
    }

    /** The tags linked to one scheduled movement. */
    public ArrayList getByScheduled(int scheduledId) {
        return etiquetas("SELECT e.* FROM Etiqueta e INNER JOIN MovimientoProgEtiqueta mpe ON e.EtiquetaId = mpe.MovProgEtiquetaEtiquetaId WHERE mpe.MovEtiquetaMovProgId = ?", scheduledId);
    }

    private static DTEtiqueta first(ArrayList list) {
        return list.isEmpty() ? null : (DTEtiqueta) list.get(0);
    }

    /** Maps the rows to DTEtiqueta; arg is bound like execute's. The task releases the query in its finalize. */
    private ArrayList etiquetas(String sql, Object arg) {
        H0.r query = bind(sql, arg);
        database.b();
        return (ArrayList) new RowMapperTask(this, query, 0).call();
    }

    private static H0.r bind(String sql, Object arg) {
        H0.r query = H0.r.r(1, sql);
        if (arg == null) {
            query.H(1);
        } else if (arg instanceof String) {
            query.j(1, (String) arg);
        } else {
            query.v(1, ((Number) arg).longValue());
        }
        return query;
    }

    private ArrayList<Tag> readTags(String sql, String text) {
        H0.r query = bind(sql, text);
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            int id = Y5.b_2.l(cursor, "EtiquetaId");
            int name = Y5.b_2.l(cursor, "EtiquetaNombre");
            int color = Y5.b_2.l(cursor, "EtiquetaColor");
            int fsId = Y5.b_2.l(cursor, "EtiquetaFSId");
            int state = Y5.b_2.l(cursor, "EtiquetaEstado");
            ArrayList<Tag> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Tag tag = new Tag();
                tag.id = cursor.getInt(id);
                tag.name = cursor.isNull(name) ? null : cursor.getString(name);
                tag.color = cursor.isNull(color) ? null : cursor.getString(color);
                tag.fsId = cursor.isNull(fsId) ? null : cursor.getString(fsId);
                tag.state = cursor.getInt(state);
                list.add(tag);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
