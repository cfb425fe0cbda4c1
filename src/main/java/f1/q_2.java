/*
 * Maps a numeric kind to one fixed SQL text and to the matching way of binding an entity into it,
 * so one class serves the delete and update of every table listed. c() supplies the SQL and e()
 * fills a compiled statement from one entity, and the two switches must list the same kinds. A
 * DELETE kind passes only the entity id at index 1. An UPDATE kind lets f1.b_2 fill the SET
 * columns first, then passes the id to the placeholder that follows them.
 */
package f1;

import M0.j_2;

import androidx.room.RoomDatabase;

import app.recognition.Account;
import app.recognition.BudgetRecordSnapshot;
import app.recognition.CategoryItem;
import app.recognition.GoalSnapshot;
import app.recognition.Movimiento;
import app.recognition.ProductInfo;
import app.recognition.RecognitionView;
import app.recognition.ScheduledMovement;
import app.recognition.ScheduledMovementInsert;
import app.recognition.ScheduledMovementSnapshot;
import app.recognition.Tag;

/**
 * The app's Room deletion and update adapters, one per kind; the invented names
 * AccountDeleteAdapter, DeleteOrUpdateAdapter and EntityUpdateAdapter are this class too. Kinds
 * count in table order like f1.b_2 (1, 2 Categoria, 3, 4 Cuenta, ..., 27, 28 Reconocimiento, 29
 * ReconocimientoItem); app.recognition.DeleteOrUpdateWriter goes on from ReconocimientoItem's
 * update. Which of a table's two kinds deletes and which updates follows the DAO methods that use
 * them (CategoriaDao.delete takes 2, AccountDao.delete 4, GoalDao.updateGoal 24); an UPDATE binds
 * the columns of f1.b_2's insert of the same table, then the key. 7, 8, 13, 21 and 27 are built
 * but never used, so they have no SQL.
 */
public class q_2<T> extends H0.d_2<T> {
    /**
     * Set once at construction and never changed; it chooses both the SQL text and the binding, so
     * each instance serves one table operation.
     */
    public final int kind;

    /**
     * Any int is accepted here; a kind missing from the switches fails only later, with
     * IllegalStateException from c() or e().
     */
    public q_2(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    /**
     * The text returned for a kind fixes how many placeholders e() must fill, in exactly this
     * order.
     */
    @Override
    public final String c() {
        switch (kind) {
            case 1:
                // UPDATE OR ABORT makes SQLite cancel just this statement on a constraint
                // violation, undoing its own changes while the enclosing transaction stays open.
                // There are eleven SET placeholders, so the key is the twelfth.
                return "UPDATE OR ABORT `Categoria` SET `CategoriaId` = ?,`CategoriaNombre` = ?,`CategoriaDescripcion` = ?,`CategoriaIcono` = ?,`CategoriaIconIsColorful` = ?,`CategoriaColor` = ?,`CategoriaColorLight` = ?,`CategoriaSigno` = ?,`CategoriaTipo` = ?,`CategoriaFSId` = ?,`CategoriaExclude` = ? WHERE `CategoriaId` = ?";
            case 2:
                return "DELETE FROM `Categoria` WHERE `CategoriaId` = ?";
            case 3:
                // Twenty-three SET placeholders, so the WHERE key is the twenty-fourth.
                return "UPDATE OR ABORT `Cuenta` SET `CuentaId` = ?,`CuentaNombre` = ?,`CuentaDescripcion` = ?,`CuentaMonedaSimbolo` = ?,`CuentaMonedaId` = ?,`CuentaSaldoInicial` = ?,`CuentaSaldoIni` = ?,`CuentaIconoIsColorful` = ?,`CuentaIcono` = ?,`CuentaColor` = ?,`CuentaColorLight` = ?,`CuentaEsTarjeta` = ?,`CuentaFechaCierre` = ?,`CuentaFechaPago` = ?,`CuentaCuentaPagoId` = ?,`CuentaTipoCambioId` = ?,`CuentaLimiteCredito` = ?,`CuentaPagoAutomatico` = ?,`CuentaTarjetaCreacion` = ?,`CuentaFSId` = ?,`CuentaEstado` = ?,`CuentaOrden` = ?,`CuentaOcultarSaldo` = ? WHERE `CuentaId` = ?";
            case 4:
                return "DELETE FROM `Cuenta` WHERE `CuentaId` = ?";
            case 5:
                return "DELETE FROM `Etiqueta` WHERE `EtiquetaId` = ?";
            case 6:
                // Five SET columns, key sixth.
                return "UPDATE OR ABORT `Etiqueta` SET `EtiquetaId` = ?,`EtiquetaNombre` = ?,`EtiquetaColor` = ?,`EtiquetaFSId` = ?,`EtiquetaEstado` = ? WHERE `EtiquetaId` = ?";
            case 14:
                return "UPDATE OR ABORT `Moneda` SET `MonedaId` = ?,`MonedaSimbolo` = ?,`MonedaDescripcion` = ?,`MonedaFSId` = ?,`MonedaCodigo` = ? WHERE `MonedaId` = ?";
            case 15:
                // Twenty-one SET columns; the key is bound at index 22.
                return "UPDATE OR ABORT `Movimiento` SET `MovimientoId` = ?,`MovimientoFSId` = ?,`MovimientoNombre` = ?,`MovimientoDescripcion` = ?,`MovimientoMonto` = ?,`MovimientoImporte` = ?,`MovimientoSigno` = ?,`MovimientoMoneda` = ?,`MovimientoFecha` = ?,`MovimientoFechaCreacion` = ?,`MovimientoCuentaId` = ?,`MovimientoSubCategoriaId` = ?,`MovimientoAdjuntoPath` = ?,`MovimientoAdjuntoPath2` = ?,`MovimientoAdjuntoPath3` = ?,`MovimientoMovimientoProgramadoId` = ?,`MovimientoUsuarioCreador` = ?,`MovimientoPendiente` = ?,`MovimientoAdelantoMovProg` = ?,`MovimientoByMic` = ?,`MovimientoByMicMensaje` = ? WHERE `MovimientoId` = ?";
            case 16:
                return "DELETE FROM `Movimiento` WHERE `MovimientoId` = ?";
            case 19:
                // Thirty-one SET placeholders, so the key is at 32.
                return "UPDATE OR ABORT `MovimientoProgramado` SET `MovimientoProgramadoId` = ?,`MovimientoProgramadoNombre` = ?,`MovimientoProgramadoDescripcion` = ?,`MovimientoProgramadoImporte` = ?,`MovimientoProgramadoSigno` = ?,`MovimientoProgramadoMoneda` = ?,`MovimientoProgramadoFechaCreacion` = ?,`MovimientoProgramadoCuentaId` = ?,`MovimientoProgramadoSubCategoriaId` = ?,`MovimientoProgramadoFrecuencia` = ?,`MovimientoProgramadoAnio` = ?,`MovimientoProgramadoMes` = ?,`MovimientoProgramadoDia` = ?,`MovimientoProgramadoDiaSemana` = ?,`MovimientoProgramadoFecha` = ?,`MovimientoProgramadoFin` = ?,`MovimientoProgramadoAnioFin` = ?,`MovimientoProgramadoMesFin` = ?,`MovimientoProgramadoDiaFin` = ?,`MovimientoProgramadoCantRep` = ?,`MovimientoProgramadoHabilitado` = ?,`MovimientoProgramadoFechaHabilitado` = ?,`MovProgTransfCuentaDestinoId` = ?,`MovProgTransfOrigenImporte` = ?,`MovProgTransfDestinoImporte` = ?,`MovProgTransfTipoCambioImp` = ?,`MovProgTransfTipoCambioOperacion` = ?,`MovimientoProgramadoFSId` = ?,`MovimientoProgramadoEstado` = ?,`MovimientoProgramadoFechaUltimoMov` = ?,`MovimientoPendiente` = ? WHERE `MovimientoProgramadoId` = ?";
            case 20:
                return "DELETE FROM `MovimientoProgramado` WHERE `MovimientoProgramadoId` = ?";
            case 22:
                // Fifteen SET columns, so the key is sixteenth.
                return "UPDATE OR ABORT `MovimientoProgramadoExclusion` SET `ExclusionId` = ?,`ExclusionFSId` = ?,`ExclusionMovimientoProgramadoId` = ?,`ExclusionDate` = ?,`ExclusionAccion` = ?,`ExclusionEstado` = ?,`ExclusionImporte` = ?,`ExclusionSubcategoriaId` = ?,`ExclusionCuentaId` = ?,`ExclusionDescripcion` = ?,`ExclusionTransfCuentaDestinoId` = ?,`ExclusionTransfImporteDestino` = ?,`TipoCambioImp` = ?,`TipoCambioOperacion` = ?,`ExclusionHora` = ? WHERE `ExclusionId` = ?";
            case 23:
                return "DELETE FROM `Objetivo` WHERE `ObjetivoId` = ?";
            case 24:
                // Fourteen SET columns, so the key goes at 15.
                return "UPDATE OR ABORT `Objetivo` SET `ObjetivoId` = ?,`ObjetivoTitulo` = ?,`ObjetivoDescripcion` = ?,`ObjetivoFechaCreacion` = ?,`ObjetivoFechaDeseada` = ?,`ObjetivoCuenta` = ?,`ObjetivoSubCategoria` = ?,`ObjetivoFSId` = ?,`ObjetivoEstado` = ?,`ObjetivoFechaActualizado` = ?,`ObjetivoImporteObjetivo` = ?,`ObjetivoImporteAhorrado` = ?,`ObjetivoIcono` = ?,`ObjetivoColor` = ? WHERE `ObjetivoId` = ?";
            case 25:
                return "DELETE FROM `Presupuesto` WHERE `PresupuestoId` = ?";
            case 26:
                // Fourteen SET columns, key fifteenth, the same count as the Objetivo update.
                return "UPDATE OR ABORT `Presupuesto` SET `PresupuestoId` = ?,`PresupuestoFSId` = ?,`PresupuestoDescripcion` = ?,`PresupuestoFechaCreacion` = ?,`PresupuestoGranularidad` = ?,`PresupuestoFechaInicio` = ?,`PresupuestoFechaFin` = ?,`PresupuestoMonto` = ?,`PresupuestoAnio` = ?,`PresupuesotMes` = ?,`PresupuestoCuenta` = ?,`PresupuestoEstado` = ?,`PresupuestoFechaActualizado` = ?,`PresupuestoEsRecurrente` = ? WHERE `PresupuestoId` = ?";
            case 28:
                // Eleven SET columns, key twelfth.
                return "UPDATE OR ABORT `Reconocimiento` SET `ReconocimientoId` = ?,`ReconocimientoProductos` = ?,`ReconocimientosPrecios` = ?,`ReconocimientoCoincidenListas` = ?,`ReconocimientoFecha` = ?,`ReconocimientoFechaTicket` = ?,`ReconocimientoTicket` = ?,`ReconocimientoCuentaId` = ?,`ReconocimientoFSId` = ?,`ReconocimientoEstado` = ?,`ReconocimientoFechaActualizado` = ? WHERE `ReconocimientoId` = ?";

            case 29:
                return "DELETE FROM `ReconocimientoItem` WHERE `ItemId` = ?";
            default:
                // Kinds without SQL, such as 7 or 27, end here, as does any number outside 1 to
                // 29.
                throw new IllegalStateException("deletion or update adapter kind " + kind);
        }
    }

    @Override
    public final void e(j_2 statement, Object obj) {
        // Each case casts obj to the entity type its table uses; an object of another type raises
        // ClassCastException before anything is bound.
        switch (kind) {
            case 1:
                // b_2.bind with the matching insert kind fills the SET placeholders, and the id
                // goes to the index after the number it returns. For Categoria that number must be
                // 11 so the id reaches placeholder 12.
                statement.v(b_2.bind(7, statement, obj) + 1, ((CategoryItem) obj).id);
                return;
            case 2:
                // A DELETE has one placeholder, so the id goes at index 1 and nothing else is
                // bound.
                statement.v(1, ((CategoryItem) obj).id);
                return;
            case 3:
                // Insert kind 8 must return 23 here so the key lands on placeholder 24.
                statement.v(b_2.bind(8, statement, obj) + 1, ((Account) obj).id);
                return;
            case 4:
                statement.v(1, ((Account) obj).id);
                return;
            case 5:
                // For Etiqueta, kind 5 deletes and 6 updates, the reverse of the Categoria and
                // Cuenta pairs.
                statement.v(1, ((Tag) obj).id);
                return;
            case 6:
                statement.v(b_2.bind(9, statement, obj) + 1, ((Tag) obj).id);
                return;
            case 14:
                // Update and insert kinds pair by table, not by number: Moneda's update 14 uses
                // insert 15, and the key ends at 6.
                statement.v(b_2.bind(15, statement, obj) + 1, ((ProductInfo) obj).id);
                return;
            case 15:
                statement.v(b_2.bind(16, statement, obj) + 1, ((Movimiento) obj).id);
                return;
            case 16:
                statement.v(1, ((Movimiento) obj).id);
                return;
            case 19:
                // Here the numbers coincide (update 19, insert 19); the key must reach index 32.
                statement.v(b_2.bind(19, statement, obj) + 1, ((ScheduledMovementInsert) obj).id);
                return;
            case 20:
                // Delete and update of MovimientoProgramado both cast to ScheduledMovementInsert.
                statement.v(1, ((ScheduledMovementInsert) obj).id);
                return;
            case 22:
                // Exclusion rows come from ScheduledMovementSnapshot through insert 20, with the
                // key at 16.
                statement.v(b_2.bind(20, statement, obj) + 1, ((ScheduledMovementSnapshot) obj).id);
                return;
            case 23:
                statement.v(1, ((ScheduledMovement) obj).id);
                return;
            case 24:
                // Objetivo's delete and update both cast to ScheduledMovement; insert kind 21 must
                // leave the key at 15.
                statement.v(b_2.bind(21, statement, obj) + 1, ((ScheduledMovement) obj).id);
                return;
            case 25:
                statement.v(1, ((GoalSnapshot) obj).id);
                return;
            case 26:
                // Presupuesto rows are GoalSnapshot objects, filled by insert 22, with the key at
                // 15.
                statement.v(b_2.bind(22, statement, obj) + 1, ((GoalSnapshot) obj).id);
                return;
            case 28:
                // Reconocimiento rows are BudgetRecordSnapshot objects, filled by insert 25, with
                // the key at 12.
                statement.v(b_2.bind(25, statement, obj) + 1, ((BudgetRecordSnapshot) obj).id);
                return;

            case 29:
                // The ItemId of ReconocimientoItem is taken from RecognitionView.id.
                statement.v(1, ((RecognitionView) obj).id);
                return;
            // This switch must list the same kinds as c(); a kind handled in only one of them
            // fails here on its first bind.
            default:
                throw new IllegalStateException("deletion or update adapter kind " + kind);
        }
    }
}
