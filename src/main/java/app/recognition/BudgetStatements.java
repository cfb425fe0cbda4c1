/*
 * Returns the SQL text of one update or delete statement, picked by the kind given to the
 * constructor, over the Presupuesto, PresupuestoGrupo, PresupuestoItem, Reconocimiento,
 * ReconocimientoItem, ReconocimientoItemTemp and SubCategoria tables. Each ? is a positional
 * placeholder, bound left to right.
 */
package app.recognition;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BudgetStatements extends H0.x_2 {
    /**
     * Final, so one instance always yields the same SQL; 0 to 28 pick a specific statement and
     * every other value, negatives included, gets the SubCategoria FSId update.
     */
    public final int kind;

    public BudgetStatements(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Statements that set a column from ? and filter by ? take the new value first, then the
        // id; for kind 1, binding (3, 42) sets PresupuestoEstado to 3 on the row whose
        // PresupuestoId is 42.
        switch (kind) {
            case 0:
                // Changes every row that has an FSId, not a single row.
                return "UPDATE Presupuesto SET PresupuestoEstado = ? WHERE PresupuestoFSId IS NOT NULL";
            case 1:
                return "UPDATE Presupuesto SET PresupuestoEstado = ? WHERE PresupuestoId = ?";
            case 2:
                return "UPDATE Presupuesto SET PresupuestoFSId = ? WHERE PresupuestoId = ?";
            case 3:
                // The NULL is written literally, so this takes only the id argument.
                return "UPDATE Presupuesto SET PresupuestoFSId = NULL WHERE PresupuestoId = ?";
            case 4:
                return "DELETE FROM PresupuestoGrupo WHERE GrupoPresupuestoId = ?";
            case 5:
                return "DELETE FROM PresupuestoGrupo WHERE GrupoId = ?";
            case 6:
                return "UPDATE PresupuestoGrupo SET GrupoFSId = ? WHERE GrupoId = ?";
            case 7:
                return "UPDATE PresupuestoGrupo SET GrupoFSId = NULL WHERE GrupoPresupuestoId = ?";
            case 8:
                return "DELETE FROM PresupuestoItem WHERE ItemGrupoId = ?";
            case 9:
                return "DELETE FROM PresupuestoItem WHERE ItemSubcategoriaId = ?";
            case 10:
                // Both ids must match for a row to be deleted.
                return "DELETE FROM PresupuestoItem WHERE ItemSubcategoriaId = ? AND ItemGrupoId = ?";
            case 11:
                return "DELETE FROM PresupuestoItem WHERE ItemCategoriaId = ? AND ItemGrupoId = ?";
            case 12:
                return "DELETE FROM PresupuestoItem WHERE ItemCategoriaId = ?";
            case 13:
                return "UPDATE PresupuestoItem SET ItemFSId = ? WHERE ItemId = ?";
            case 14:
                return "UPDATE PresupuestoItem SET ItemFSId = NULL WHERE ItemId = ?";
            case 15:
                return "DELETE FROM Reconocimiento WHERE ReconocimientoId = ?";
            case 16:
                return "UPDATE Reconocimiento SET ReconocimientoFSId = ? WHERE ReconocimientoId = ?";
            case 17:
                return "UPDATE Reconocimiento SET ReconocimientoEstado = ? WHERE ReconocimientoFSId IS NOT NULL";
            case 18:
                return "UPDATE Reconocimiento SET ReconocimientoEstado = ? WHERE ReconocimientoId = ?";
            case 19:
                return "DELETE FROM ReconocimientoItem WHERE ItemReconocimientoId = ?";
            case 20:
                return "DELETE FROM ReconocimientoItem WHERE ItemId = ?";
            case 21:
                // Detaches items from a movement and keeps them, unlike kind 22, which deletes
                // them.
                return "UPDATE ReconocimientoItem SET ItemMovimientoId = null WHERE ItemMovimientoId = ?";
            case 22:
                return "DELETE FROM ReconocimientoItem WHERE ItemMovimientoId = ?";
            case 23:
                return "UPDATE ReconocimientoItem SET ItemFSId = ? WHERE ItemId = ?";
            case 24:
                return "UPDATE  ReconocimientoItem SET ItemMovimientoId = ?  WHERE ItemReconocimientoId = ?";
            case 25:
                return "DELETE FROM ReconocimientoItemTemp WHERE ItemTempReconocimientoId = ?";
            case 26:
                return "UPDATE ReconocimientoItemTemp SET ItemTempFSId = ? WHERE ItemTempId = ?";
            case 27:
                return "DELETE FROM SubCategoria WHERE SubCategoriaCategoriaId = ?";
            case 28:
                // No WHERE clause and no placeholders: this empties the whole SubCategoria table.
                return "DELETE FROM SubCategoria";
            default:
                return "UPDATE SubCategoria SET SubCategoriaFSId = ? WHERE SubCategoriaId = ?";
        }
    }
}
