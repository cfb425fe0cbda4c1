package f1;

import androidx.room.RoomDatabase;

/**
 * The app's Room shared statements, one per kind; app.util.AccountUpdateAdapter is this class
 * too. Kinds count in table order (20-23 Categoria, 24-28 Cuenta; 20, 23, 24, 27 and 28 are built
 * but never used, so they have no SQL); app.recognition's MutationStatement, BudgetStatements and
 * SubCategoryRoomStatement go on with the other tables.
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
            case 26:
                // ActivityCuenta binds the new order first and the account id second.
                return "UPDATE Cuenta SET CuentaOrden = ? WHERE CuentaId = ?";
            default:
                throw new IllegalStateException("shared statement kind " + kind);
        }
    }
}
