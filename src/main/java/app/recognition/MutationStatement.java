/*
 * Supplies the SQL text for thirty UPDATE and DELETE statements on tables such as Etiqueta,
 * Message, Moneda, Movimiento and MovimientoProgramado, with kind choosing one in c(). It binds no
 * parameters itself, so whoever runs a statement must supply one value for each ? in the order
 * they appear.
 */
package app.recognition;

import H0.p_2;
import H0.x_2;

public final class MutationStatement extends x_2 {
    // Selects which SQL statement this instance prepares.
    public final int kind;

    /**
     * Kind is stored as given: values 0 to 28 select a listed case, and any other value selects
     * the Presupuesto delete.
     */
    public MutationStatement(p_2 roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String c() {
        switch (this.kind) {
            // Kinds 0, 20 and 27 set a status on every row whose FSId is not null, not on a single
            // row chosen by id.
            case 0: return "UPDATE Etiqueta SET EtiquetaEstado = ? WHERE EtiquetaFSId IS NOT NULL";
            case 1: return "UPDATE Etiqueta SET EtiquetaEstado = ? WHERE EtiquetaId = ?";
            case 2: return "DELETE FROM Etiqueta WHERE EtiquetaId = ?";
            case 3: return "UPDATE Message SET MessageFSId = ? WHERE MessageId = ?";
            // Kinds 4, 7, 9, 12 and 28 have no WHERE clause and empty the whole table.
            case 4: return "DELETE FROM Message";
            case 5: return "UPDATE MessageGroup SET GroupMessageLastUpdate = ? WHERE GroupMessageId = ?";
            case 6: return "DELETE FROM Message WHERE GroupId = ?";
            case 7: return "DELETE FROM MessageGroup";
            case 8: return "UPDATE Moneda SET MonedaFSId = ? WHERE MonedaId = ?";
            case 9: return "DELETE FROM Moneda";
            case 10: return "DELETE FROM Movimiento WHERE MovimientoId = ?";
            case 11: return "DELETE FROM Movimiento WHERE MovimientoFSId = ?";
            case 12: return "DELETE FROM Movimiento";
            // Kind 13 keeps the Movimiento rows and only sets their
            // MovimientoMovimientoProgramadoId to NULL.
            case 13: return "UPDATE Movimiento SET MovimientoMovimientoProgramadoId = NULL WHERE MovimientoMovimientoProgramadoId = ?";
            case 14: return "UPDATE Movimiento SET MovimientoFSId = ? WHERE MovimientoId = ?";
            case 15: return "DELETE FROM MovimientoEtiqueta WHERE MovEtiquetaMovId = ?";
            case 16: return "DELETE FROM MovimientoEtiqueta WHERE MovEtiquetaEtiquetaId = ?";
            case 17: return "DELETE FROM MovimientoProgEtiqueta WHERE MovEtiquetaMovProgId = ?";
            case 18: return "DELETE FROM MovimientoProgEtiqueta WHERE MovProgEtiquetaEtiquetaId = ?";
            case 19: return "UPDATE MovimientoProgramado SET MovimientoProgramadoFSId = ? WHERE MovimientoProgramadoId = ?";
            case 20: return "UPDATE MovimientoProgramado SET MovimientoProgramadoEstado = ? WHERE MovimientoProgramadoFSId IS NOT NULL";
            case 21: return "UPDATE MovimientoProgramado SET MovimientoProgramadoEstado = ? WHERE MovimientoProgramadoId = ?";
            case 22: return "UPDATE MovimientoProgramado SET MovimientoProgramadoFechaUltimoMov = ? WHERE MovimientoProgramadoId = ?";
            case 23: return "DELETE FROM MovimientoProgramadoExclusion WHERE ExclusionId = ?";
            case 24: return "DELETE FROM MovimientoProgramadoExclusion WHERE ExclusionMovimientoProgramadoId = ?";
            // In two-parameter updates the new value comes first and the row id second, as in kind
            // 25.
            case 25: return "UPDATE MovimientoProgramadoExclusion SET ExclusionFSId = ? WHERE ExclusionId = ? ";
            case 26: return "UPDATE MovimientoProgramadoExclusion SET ExclusionEstado = ? WHERE ExclusionId = ? ";
            case 27: return "UPDATE MovimientoProgramadoExclusion SET ExclusionEstado = ? WHERE ExclusionFSId IS NOT NULL";
            case 28: return "DELETE FROM Objetivo";
            default: return "DELETE FROM Presupuesto WHERE PresupuestoId = ?";
        }
    }

}
