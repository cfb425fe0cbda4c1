/*
 * Supplies the SQL for a shared Room statement chosen by kind. The constructor stores the kind,
 * and createQuery maps it to a fixed UPDATE or DELETE on the SubCategoria, TarjetaCierre,
 * TipoCambio, Transferencia, MovimientoImport or Movimiento table.
 */
package app.recognition;

import app.roomdb.RoomDb;
import app.roomdb.SharedStatement;

public final class SubCategoryRoomStatement extends SharedStatement {
    /**
     * Fixed at construction, so an instance always produces the same SQL.
     */
    public final int kind;

    public SubCategoryRoomStatement(RoomDb roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Placeholders bind in order; for example, kind 1 takes the state at 1 and SubCategoriaId
        // at 2. Kinds 0 and 7 have no WHERE clause and affect every row of their table.
        switch (kind) {
            case 0: return "UPDATE SubCategoria SET SubCategoriaEstado = ?";
            case 1: return "UPDATE SubCategoria SET SubCategoriaEstado = ? WHERE SubCategoriaId = ?";
            case 2: return "DELETE FROM TarjetaCierre WHERE TarjetaCierreId = ?";
            case 3: return "DELETE FROM TarjetaCierre WHERE TarjetaCierreCuentaId = ?";
            case 4: return "UPDATE TarjetaCierre SET TarjetaCierreFSId = ? WHERE TarjetaCierreId = ?";
            case 5: return "UPDATE TarjetaCierre SET TarjetaCierreEstado = ? WHERE TarjetaCierreFSId IS NOT NULL";
            case 6: return "UPDATE TarjetaCierre SET TarjetaCierreEstado = ? WHERE TarjetaCierreFSId = ?";
            case 7: return "DELETE FROM TipoCambio";
            case 8: return "UPDATE TipoCambio SET TipoCambioFSId = ? WHERE TipoCambioId = ?";
            case 9: return "UPDATE TipoCambio SET TipoCambioEstado = ? WHERE TipoCambioFSId IS NOT NULL";
            case 10: return "UPDATE TipoCambio SET TipoCambioEstado = ? WHERE TipoCambioId = ?";
            case 11: return "DELETE FROM TipoCambio  WHERE TipoCambioId = ?";
            case 12: return "UPDATE Transferencia SET TransferenciaMovProgId = NULL WHERE TransferenciaMovProgId = ?";
            case 13: return "DELETE FROM Transferencia WHERE TransferenciaId = ?";
            case 14: return "UPDATE Transferencia SET TransferenciaFSId = ? WHERE TransferenciaId = ?";
            case 15: return "UPDATE Transferencia SET TransferenciaEstado = ? WHERE TransferenciaFSId IS NOT NULL";
            case 16: return "UPDATE Transferencia SET TransferenciaEstado = ? WHERE TransferenciaFSId = ?";
            case 17: return "DELETE FROM MovimientoImport WHERE MIImportId = ?";
            case 18: return "DELETE FROM MovimientoImport WHERE MIMovimientoId = ?";
            // Covers kind 19 and every value outside 0 to 18, including negatives.
            default: return "DELETE FROM Movimiento WHERE MovimientoId = ?";
        }
    }
}
