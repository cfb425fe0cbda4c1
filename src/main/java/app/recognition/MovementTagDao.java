package app.recognition;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;

/**
 * Reads and writes the MovimientoEtiqueta table, the links between movements and tags. A Range
 * is one link: start is the tag id, end the movement id.
 */
public class MovementTagDao {
    public final H0.RoomDatabase database;
    public final f1.b_2 insertionAdapter;
    public final MutationStatement deleteByMovementStatement;
    public final MutationStatement deleteByTagStatement;

    public MovementTagDao(H0.RoomDatabase database) {
        this.database = database;
        insertionAdapter = new f1.b_2(database, 17);
        deleteByMovementStatement = new MutationStatement(database, 15);
        deleteByTagStatement = new MutationStatement(database, 16);
    }

    /** Returns the new row's id. */
    public long insert(Range link) {
        database.b();
        database.c();
        try {
            long id = insertionAdapter.i(link);
            database.n();
            return id;
        } finally {
            database.j();
        }
    }

    /** Removes every tag link of one movement. */
    public void deleteByMovementId(int movementId) {
        run(deleteByMovementStatement, movementId);
    }

    public void deleteByMovement(int movementId) {
        run(deleteByMovementStatement, movementId);
    }

    public void deleteById(int movementId) {
        run(deleteByMovementStatement, movementId);
    }

    /** Removes every movement link of one tag. */
    public void deleteByEtiquetaId(int etiquetaId) {
        run(deleteByTagStatement, etiquetaId);
    }

    /** The tags linked to one movement, as DTEtiqueta. */
    public ArrayList getTagsByMovementId(int movementId) {
        return ((FinanzasDataBase) database).getTagDao().findByMovement(movementId);
    }

    /** The name of the category that holds a subcategory, or null. */
    public String getCategoryForSubCategory(int subCategoryId) {
        H0.r query = H0.r.r(1, "SELECT c.CategoriaNombre FROM Categoria c INNER JOIN SubCategoria s ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE s.SubCategoriaId = ?");
        query.v(1, subCategoryId);
        database.b();
        android.database.Cursor cursor = a.a_2.q(database, query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private void run(H0.x_2 shared, int id) {
        database.b();
        M0.j_2 statement = shared.a();
        statement.v(1, id);
        try {
            database.c();
            try {
                statement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            shared.d(statement);
        }
    }
}
