package f1;

import androidx.room.RoomDatabase;

/**
 * The app's Room shared statements, one per kind; app.util.AccountUpdateAdapter is this class
 * too. Kinds count in table order (20-23 Categoria, 24-28 Cuenta); app.recognition's
 * MutationStatement, BudgetStatements and SubCategoryRoomStatement go on with the other tables.
 */
public class h_2 extends app.roomdb.SharedStatement {
    public final int kind;

    public h_2(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 21:
                return "UPDATE Categoria SET CategoriaFSId = ? WHERE CategoriaId = ?";
            case 22:
                return "DELETE FROM Categoria WHERE CategoriaId = ?";
            case 25:
                return "UPDATE Cuenta SET CuentaFSId = ? WHERE CuentaId = ?";
            default:
                throw new IllegalStateException("shared statement kind " + kind);
        }
    }
}
