/*
 * Builds parameterized SQLite INSERT statements for four tables and binds one entity's fields to
 * them. The kind field picks both the SQL text returned by c() and the binding branch run by e(),
 * so the two must agree: each branch of e() fills the placeholders of the statement with the same
 * kind, in column order, starting at index 1. When a string, decimal, date or boxed integer is
 * null, that index goes through the one-argument H call instead of a value.
 */
package app.recognition;

import H0.d_2;
import H0.p_2;
import M0.j_2;
import app.dates.FileExportUtils;
import imports.BatchLink;
import imports.Import;

public final class InsertStatement extends d_2 {
    // Selects which insert statement this instance prepares and binds.
    public final int kind;

    /**
     * Sets kind 3, which reaches the default branches, so this instance inserts MovimientoImport
     * rows bound from a BatchLink.
     */
    public InsertStatement(p_2 roomDatabase) {
        super(roomDatabase, 0);
        this.kind = 3;
    }

    @Override
    public final String c() {
        // Any kind other than 0, 1 or 2, including negative values, selects the MovimientoImport
        // statement.
        switch (this.kind) {
            // Every statement wraps its first placeholder in nullif(?, 0), so an id of 0 is stored
            // as NULL rather than 0.
            case 0: return "INSERT OR ABORT INTO `TipoCambio` (`TipoCambioId`,`TipoCambioFSId`,`CuentaIdOrigen`,`CuentaIdDestino`,`TipoCambio`,`TipoCambioImp`,`TipoCambioOperacion`,`TipoCambioEstado`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 1: return "INSERT OR ABORT INTO `Transferencia` (`TransferenciaId`,`TransferenciaFecha`,`TransferenciaDescripcion`,`CuentaOrigenId`,`CuentaDestinoId`,`TransferenciaCierreId`,`MovimientoOrigenId`,`MovimientoDestinoId`,`MovimientoOrigenMonto`,`MovimientoDestinoMonto`,`MovimientoTipoCambio`,`MovimientoOrigenImporte`,`MovimientoDestinoImporte`,`MovimientoTipoCambioImp`,`MovimientoTipoCambioOperacion`,`TransferenciaMovProgId`,`TransferenciaFSId`,`TransferenciaEstado`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2: return "INSERT OR ABORT INTO `Import` (`ImportId`,`ImportFecha`,`CuentasCount`,`MovimientosCount`,`CategoriasCount`,`SubcategoriasCount`,`EtiquetasCount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            default: return "INSERT OR ABORT INTO `MovimientoImport` (`MovimientoImportId`,`MIMovimientoId`,`MIImportId`) VALUES (nullif(?, 0),?,?)";
        }
    }

    @Override
    public final void e(j_2 sqlStatement, Object obj) {
        switch (this.kind) {
            case 0: {
                Movement movement = (Movement) obj;
                sqlStatement.v(1, movement.id);
                String str = movement.title;
                // A null title takes the H path at index 2, and the same null check repeats for
                // every nullable column below.
                if (str == null) {
                    sqlStatement.H(2);
                } else {
                    sqlStatement.j(2, str);
                }
                sqlStatement.v(3, movement.typeId);
                sqlStatement.v(4, movement.periodId);
                sqlStatement.n(5, movement.percent);
                // The amount is stored as text produced by decimalToString, and a null result
                // takes the H path.
                String decimalToString = FileExportUtils.decimalToString(movement.amount);
                if (decimalToString == null) {
                    sqlStatement.H(6);
                } else {
                    sqlStatement.j(6, decimalToString);
                }
                sqlStatement.v(7, movement.statusId);
                sqlStatement.v(8, movement.orderIndex);
                return;
            }
            case 1: {
                Movement2 movement2 = (Movement2) obj;
                sqlStatement.v(1, movement2.id);
                // Dates are stored as epoch milliseconds from dateToMillis and bound with v, and a
                // null result takes the H path.
                Long dateToMillis = FileExportUtils.dateToMillis(movement2.date);
                if (dateToMillis == null) {
                    sqlStatement.H(2);
                } else {
                    sqlStatement.v(2, dateToMillis);
                }
                String str2 = movement2.description;
                if (str2 == null) {
                    sqlStatement.H(3);
                } else {
                    sqlStatement.j(3, str2);
                }
                sqlStatement.v(4, movement2.tagId);
                sqlStatement.v(5, movement2.typeCode);
                // Boxed Integer fields are unboxed only after the null check, because unboxing
                // null throws NullPointerException.
                Integer num = movement2.categoryId;
                if (num == null) {
                    sqlStatement.H(6);
                } else {
                    sqlStatement.v(6, num.intValue());
                }
                sqlStatement.v(7, movement2.accountId);
                sqlStatement.v(8, movement2.targetId);
                // Indexes 9 to 11 go through n, while 12 to 14 carry decimals as text, following
                // the columns MovimientoOrigenMonto through MovimientoTipoCambioImp in order.
                sqlStatement.n(9, movement2.scaleX);
                sqlStatement.n(10, movement2.scaleY);
                sqlStatement.n(11, movement2.offsetX);
                String decimalToString2 = FileExportUtils.decimalToString(movement2.amount);
                if (decimalToString2 == null) {
                    sqlStatement.H(12);
                } else {
                    sqlStatement.j(12, decimalToString2);
                }
                String decimalToString3 = FileExportUtils.decimalToString(movement2.balance);
                if (decimalToString3 == null) {
                    sqlStatement.H(13);
                } else {
                    sqlStatement.j(13, decimalToString3);
                }
                String decimalToString4 = FileExportUtils.decimalToString(movement2.total);
                if (decimalToString4 == null) {
                    sqlStatement.H(14);
                } else {
                    sqlStatement.j(14, decimalToString4);
                }
                sqlStatement.v(15, movement2.paymentType);
                Integer num2 = movement2.ownerId;
                if (num2 == null) {
                    sqlStatement.H(16);
                } else {
                    sqlStatement.v(16, num2.intValue());
                }
                String str3 = movement2.title;
                if (str3 == null) {
                    sqlStatement.H(17);
                } else {
                    sqlStatement.j(17, str3);
                }
                sqlStatement.v(18, movement2.sourceId);
                return;
            }
            case 2: {
                Import megaImport = (Import) obj;
                sqlStatement.v(1, megaImport.id);
                Long dateToMillis2 = FileExportUtils.dateToMillis(megaImport.date);
                if (dateToMillis2 == null) {
                    sqlStatement.H(2);
                } else {
                    sqlStatement.v(2, dateToMillis2);
                }
                // The five counts fill indexes 3 to 7 in the order CuentasCount, MovimientosCount,
                // CategoriasCount, SubcategoriasCount, EtiquetasCount.
                sqlStatement.v(3, megaImport.accountsCount);
                sqlStatement.v(4, megaImport.movementsCount);
                sqlStatement.v(5, megaImport.categoriesCount);
                sqlStatement.v(6, megaImport.subcategoriesCount);
                sqlStatement.v(7, megaImport.tagsCount);
                return;
            }
            default: {
                BatchLink batchLink = (BatchLink) obj;
                // Throws NullPointerException on a null batchLink before any parameter is bound.
                batchLink.getClass();
                // The id is always bound as 0, which nullif turns into NULL, so the link row's id
                // never comes from the BatchLink.
                sqlStatement.v(1, 0);
                sqlStatement.v(2, batchLink.movementId);
                sqlStatement.v(3, batchLink.importId);
                return;
            }
        }
    }

    /**
     * Lets the caller choose any kind, and it calls the one-argument superclass constructor,
     * unlike the other constructor.
     */
    public InsertStatement(p_2 roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

}
