/*
 * Builds the INSERT statement and parameter binding for one table per adapter instance, with the
 * table chosen by the kind given to the constructor. c() returns the SQL for that kind. e() casts
 * the entity object to the class the kind expects and binds its fields by position in c()'s column
 * order. It binds kinds 26 to 29 itself and hands every other kind to the static bind(), which
 * also reports how many positions it filled. The number of positions bound for a kind must equal
 * the number of placeholders in that kind's SQL, or the insert will not line up with its columns.
 */
package f1;

import M0.j_2;

import androidx.room.RoomDatabase;

import app.dates.FileExportUtils;
import app.recognition.Account;
import app.recognition.BudgetItemRef;
import app.recognition.BudgetRecordSnapshot;
import app.recognition.BudgetSummary;
import app.recognition.CardClosing;
import app.recognition.CategoryItem;
import app.recognition.Dimensions;
import app.recognition.GoalSnapshot;
import app.recognition.Movimiento;
import app.recognition.ProductInfo;
import app.recognition.Range;
import app.recognition.RecognitionView;
import app.recognition.ReconocimientoDraft;
import app.recognition.ScheduledMovement;
import app.recognition.ScheduledMovementInsert;
import app.recognition.ScheduledMovementSnapshot;
import app.recognition.Session;
import app.recognition.SubCategoryItem;
import app.recognition.Tag;
import app.recognition.TagSummary;
import app.recognition.TaskRecord;
import app.recognition.TimedValue;

import java.util.Date;

/**
 * The app's Room insertion adapters, one per kind; the invented names AccountInsertAdapter,
 * InsertAdapter, EntityInsertAdapter and RecordInsertAdapter are this class too. Kinds count on
 * from the library's own adapters (below 7) in the order of the tables: 7 Categoria, 8 Cuenta,
 * ..., 16 Movimiento, 19 MovimientoProgramado, ..., 26 ReconocimientoItem, 27
 * ReconocimientoItemTemp, 28 SubCategoria, 29 TarjetaCierre; app.recognition.InsertStatement
 * goes on with TipoCambio, Transferencia and Import. Kinds 26 to 29 bind their columns in the
 * order of the UPDATE of the same table in app.recognition.DeleteOrUpdateWriter; kinds 7 to 25
 * take their column lists from the DAOs' SELECT * reads and work.DatabaseDelegate (14 has no SQL yet).
 */
public class b_2<T> extends H0.d_2<T> {
    /**
     * Selects both the SQL text in c() and the binding branch in e(). It is fixed at construction,
     * so one instance serves exactly one table and one entity class; an object of another class
     * passed to e() fails with ClassCastException at the cast.
     */
    public final int kind;

    /**
     * The same kind value must be usable by both c() and e(). A kind with no case, such as 14 or
     * anything below 7 or above 29, builds without complaint but throws IllegalStateException once
     * c() or e() reaches its default.
     */
    public b_2(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String c() {
        // Every table whose first column is its own id wraps that placeholder in nullif(?, 0). By
        // SQL's nullif rule, an object whose id is still 0 inserts NULL there instead of the
        // literal key 0. OR ABORT makes a constraint conflict abort only this statement rather
        // than replace the existing row.
        switch (kind) {
            case 7:
                return "INSERT OR ABORT INTO `Categoria` (`CategoriaId`,`CategoriaNombre`,`CategoriaDescripcion`,`CategoriaIcono`,`CategoriaIconIsColorful`,`CategoriaColor`,`CategoriaColorLight`,`CategoriaSigno`,`CategoriaTipo`,`CategoriaFSId`,`CategoriaExclude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `Cuenta` (`CuentaId`,`CuentaNombre`,`CuentaDescripcion`,`CuentaMonedaSimbolo`,`CuentaMonedaId`,`CuentaSaldoInicial`,`CuentaSaldoIni`,`CuentaIconoIsColorful`,`CuentaIcono`,`CuentaColor`,`CuentaColorLight`,`CuentaEsTarjeta`,`CuentaFechaCierre`,`CuentaFechaPago`,`CuentaCuentaPagoId`,`CuentaTipoCambioId`,`CuentaLimiteCredito`,`CuentaPagoAutomatico`,`CuentaTarjetaCreacion`,`CuentaFSId`,`CuentaEstado`,`CuentaOrden`,`CuentaOcultarSaldo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `Etiqueta` (`EtiquetaId`,`EtiquetaNombre`,`EtiquetaColor`,`EtiquetaFSId`,`EtiquetaEstado`) VALUES (nullif(?, 0),?,?,?,?)";
            case 10:
                return "INSERT OR ABORT INTO `Frase` (`FraseId`,`IdiomaId`,`FraseDescripcion`,`FraseAutor`,`AutorImagen`) VALUES (nullif(?, 0),?,?,?,?)";
            // FraseDicha has no nullif, so ReferenciaFraseId is stored exactly as bound, 0
            // included; the row is keyed by what the caller supplies.
            case 11:
                return "INSERT OR ABORT INTO `FraseDicha` (`ReferenciaFraseId`,`FraseDichaFecha`) VALUES (?,?)";
            case 12:
                return "INSERT OR ABORT INTO `Message` (`MessageId`,`GroupId`,`MessageDate`,`MessageDesc`,`MessageFSId`,`MessageType`,`MessageUser`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 13:
                return "INSERT OR ABORT INTO `MessageGroup` (`GroupMessageId`,`GroupMessageDate`,`GroupMessageFSId`,`GroupMessageLastUpdate`,`GroupResume`) VALUES (nullif(?, 0),?,?,?,?)";
            case 15:
                return "INSERT OR ABORT INTO `Moneda` (`MonedaId`,`MonedaSimbolo`,`MonedaDescripcion`,`MonedaFSId`,`MonedaCodigo`) VALUES (nullif(?, 0),?,?,?,?)";
            case 16:
                return "INSERT OR ABORT INTO `Movimiento` (`MovimientoId`,`MovimientoFSId`,`MovimientoNombre`,`MovimientoDescripcion`,`MovimientoMonto`,`MovimientoImporte`,`MovimientoSigno`,`MovimientoMoneda`,`MovimientoFecha`,`MovimientoFechaCreacion`,`MovimientoCuentaId`,`MovimientoSubCategoriaId`,`MovimientoAdjuntoPath`,`MovimientoAdjuntoPath2`,`MovimientoAdjuntoPath3`,`MovimientoMovimientoProgramadoId`,`MovimientoUsuarioCreador`,`MovimientoPendiente`,`MovimientoAdelantoMovProg`,`MovimientoByMic`,`MovimientoByMicMensaje`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Join table: both ids are bound as given with no nullif, because neither column is a
            // generated key. A duplicate pair is handled by the table's constraints under OR
            // ABORT.
            case 17:
                return "INSERT OR ABORT INTO `MovimientoEtiqueta` (`MovEtiquetaEtiquetaId`,`MovEtiquetaMovId`) VALUES (?,?)";
            case 18:
                // MovimientoProgramadoDao's tag join reads the tag id from MovimientoProgEtiquetaId,
                // TagDao's from MovProgEtiquetaEtiquetaId: both get it.
                return "INSERT OR ABORT INTO `MovimientoProgEtiqueta` (`MovEtiquetaMovProgId`,`MovProgEtiquetaEtiquetaId`,`MovimientoProgEtiquetaId`) VALUES (?,?,?)";
            case 19:
                return "INSERT OR ABORT INTO `MovimientoProgramado` (`MovimientoProgramadoId`,`MovimientoProgramadoNombre`,`MovimientoProgramadoDescripcion`,`MovimientoProgramadoImporte`,`MovimientoProgramadoSigno`,`MovimientoProgramadoMoneda`,`MovimientoProgramadoFechaCreacion`,`MovimientoProgramadoCuentaId`,`MovimientoProgramadoSubCategoriaId`,`MovimientoProgramadoFrecuencia`,`MovimientoProgramadoAnio`,`MovimientoProgramadoMes`,`MovimientoProgramadoDia`,`MovimientoProgramadoDiaSemana`,`MovimientoProgramadoFecha`,`MovimientoProgramadoFin`,`MovimientoProgramadoAnioFin`,`MovimientoProgramadoMesFin`,`MovimientoProgramadoDiaFin`,`MovimientoProgramadoCantRep`,`MovimientoProgramadoHabilitado`,`MovimientoProgramadoFechaHabilitado`,`MovProgTransfCuentaDestinoId`,`MovProgTransfOrigenImporte`,`MovProgTransfDestinoImporte`,`MovProgTransfTipoCambioImp`,`MovProgTransfTipoCambioOperacion`,`MovimientoProgramadoFSId`,`MovimientoProgramadoEstado`,`MovimientoProgramadoFechaUltimoMov`,`MovimientoPendiente`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 20:
                return "INSERT OR ABORT INTO `MovimientoProgramadoExclusion` (`ExclusionId`,`ExclusionFSId`,`ExclusionMovimientoProgramadoId`,`ExclusionDate`,`ExclusionAccion`,`ExclusionEstado`,`ExclusionImporte`,`ExclusionSubcategoriaId`,`ExclusionCuentaId`,`ExclusionDescripcion`,`ExclusionTransfCuentaDestinoId`,`ExclusionTransfImporteDestino`,`TipoCambioImp`,`TipoCambioOperacion`,`ExclusionHora`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 21:
                return "INSERT OR ABORT INTO `Objetivo` (`ObjetivoId`,`ObjetivoTitulo`,`ObjetivoDescripcion`,`ObjetivoFechaCreacion`,`ObjetivoFechaDeseada`,`ObjetivoCuenta`,`ObjetivoSubCategoria`,`ObjetivoFSId`,`ObjetivoEstado`,`ObjetivoFechaActualizado`,`ObjetivoImporteObjetivo`,`ObjetivoImporteAhorrado`,`ObjetivoIcono`,`ObjetivoColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 22:
                // Column names are listed exactly as the table defines them, including
                // PresupuesotMes, because the SQL must match the schema's spelling.
                return "INSERT OR ABORT INTO `Presupuesto` (`PresupuestoId`,`PresupuestoFSId`,`PresupuestoDescripcion`,`PresupuestoFechaCreacion`,`PresupuestoGranularidad`,`PresupuestoFechaInicio`,`PresupuestoFechaFin`,`PresupuestoMonto`,`PresupuestoAnio`,`PresupuesotMes`,`PresupuestoCuenta`,`PresupuestoEstado`,`PresupuestoFechaActualizado`,`PresupuestoEsRecurrente`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 23:
                return "INSERT OR ABORT INTO `PresupuestoGrupo` (`GrupoId`,`GrupoFSId`,`GrupoPresupuestoId`,`GrupoDescripcion`,`PresupuestoImporte`) VALUES (nullif(?, 0),?,?,?,?)";
            case 24:
                return "INSERT OR ABORT INTO `PresupuestoItem` (`ItemId`,`ItemFSId`,`ItemGrupoId`,`ItemSubcategoriaId`,`ItemCategoriaId`) VALUES (nullif(?, 0),?,?,?,?)";
            case 25:
                // Kinds 7 to 25 must keep this column order in step with bind(). Inserting a
                // column here without adding the matching position there shifts every later value
                // one column over.
                return "INSERT OR ABORT INTO `Reconocimiento` (`ReconocimientoId`,`ReconocimientoProductos`,`ReconocimientosPrecios`,`ReconocimientoCoincidenListas`,`ReconocimientoFecha`,`ReconocimientoFechaTicket`,`ReconocimientoTicket`,`ReconocimientoCuentaId`,`ReconocimientoFSId`,`ReconocimientoEstado`,`ReconocimientoFechaActualizado`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";

            case 26:
                return "INSERT OR ABORT INTO `ReconocimientoItem` (`ItemId`,`ItemFSId`,`ItemReconocimientoId`,`ItemMovimientoId`,`ItemTexto`,`ItemBoxTop`,`ItemBoxBottom`,`ItemBoxLeft`,`ItemBoxRight`,`ItemPrecio`,`ItemBoxPrecioTop`,`ItemBoxPrecioBottom`,`ItemBoxPrecioLeft`,`ItemBoxPrecioRight`,`ItemReconocimientoFSId`,`ItemReconocimientoSubcategoriaId`,`ItemReconocimientoDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 27:
                return "INSERT OR ABORT INTO `ReconocimientoItemTemp` (`ItemTempId`,`ItemTempFSId`,`ItemTempReconocimientoId`,`ItemTempTexto`,`ItemTempProductoOPrecio`,`ItemTempBoxTop`,`ItemTempBoxBottom`,`ItemTempBoxLeft`,`ItemTempBoxRight`,`ItemSubcategoriaId`,`ItemTempDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 28:
                return "INSERT OR ABORT INTO `SubCategoria` (`SubCategoriaId`,`SubCategoriaNombre`,`SubCategoriaDescripcion`,`SubCategoriaIcono`,`SubCategoriaIconIsColorful`,`SubCategoriaColor`,`SubCategoriaColorLight`,`SubCategoriaCategoriaId`,`SubCategoriaFSId`,`SubCategoriaEstado`,`SubCategoriaExclude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 29:
                return "INSERT OR ABORT INTO `TarjetaCierre` (`TarjetaCierreId`,`TarjetaCierreFechaIni`,`TarjetaCierreFechaFin`,`TarjetaCierreCuentaId`,`TarjetaCierreFSId`,`TarjetaCierreEstado`) VALUES (nullif(?, 0),?,?,?,?,?)";
            // Reached for kind 14 and any value outside 7 to 29, so a misnumbered adapter fails
            // loudly instead of running unrelated SQL.
            default:
                throw new IllegalStateException("insertion adapter kind " + kind);
        }
    }

    /**
     * Fills the placeholders of c()'s SQL from one entity object. Position 1 is always the id,
     * which the SQL's nullif turns into NULL when it is 0. Kinds 26 to 29 are written out inline
     * here; all others go to bind(), whose returned count is not needed on this path.
     */
    @Override
    public final void e(j_2 statement, Object obj) {
        switch (kind) {
            // Positions follow case 26's column list in c(): 1 ItemId, 2 ItemFSId, 3
            // ItemReconocimientoId and so on to 17 ItemReconocimientoDate. Field n of
            // RecognitionView lands in column n of that list whatever the field is called.
            case 26: {
                RecognitionView recognitionView = (RecognitionView) obj;
                // The id is a primitive, so it is bound without a null check. A 0 here becomes
                // NULL through the SQL's nullif.
                statement.v(1, recognitionView.id);
                String fsId = recognitionView.fsId;
                if (fsId == null) {
                    statement.H(2);
                } else {
                    statement.j(2, fsId);
                }
                // Boxed Integer fields are checked first. A null takes the H branch at the same
                // position, so the position count stays 17 whether or not the value is present.
                Integer ticketCount = recognitionView.ticketCount;
                if (ticketCount == null) {
                    statement.H(3);
                } else {
                    statement.v(3, ticketCount.intValue());
                }
                Integer accountCount = recognitionView.accountCount;
                if (accountCount == null) {
                    statement.H(4);
                } else {
                    statement.v(4, accountCount.intValue());
                }
                String productsText = recognitionView.productsText;
                if (productsText == null) {
                    statement.H(5);
                } else {
                    statement.j(5, productsText);
                }
                // Positions 6 to 9 come from primitive int fields, which cannot be null, so they
                // go straight to v. The same holds for 11 to 14.
                statement.v(6, recognitionView.priceCount);
                statement.v(7, recognitionView.matchCount);
                statement.v(8, recognitionView.statusCode);
                statement.v(9, recognitionView.priceListId);
                String ticketText = recognitionView.ticketText;
                if (ticketText == null) {
                    statement.H(10);
                } else {
                    statement.j(10, ticketText);
                }
                statement.v(11, recognitionView.movementType);
                statement.v(12, recognitionView.movementCount);
                statement.v(13, recognitionView.accountIdValue);
                statement.v(14, recognitionView.accountFsIdValue);
                String notes = recognitionView.notes;
                if (notes == null) {
                    statement.H(15);
                } else {
                    statement.j(15, notes);
                }
                Integer totalAmount = recognitionView.totalAmount;
                if (totalAmount == null) {
                    statement.H(16);
                } else {
                    statement.v(16, totalAmount.intValue());
                }
                // The Date goes through FileExportUtils.dateToMillis, and only a non-null Long is
                // bound as a number. When the conversion yields null, position 17 takes the H
                // branch.
                Long updatedAtMillis = FileExportUtils.dateToMillis(recognitionView.updatedAt);
                if (updatedAtMillis == null) {
                    statement.H(17);
                } else {
                    statement.v(17, updatedAtMillis.longValue());
                }
                return;
            }
            // Eleven positions for ReconocimientoItemTemp. The boolean active becomes 1 or 0 in
            // ItemTempProductoOPrecio, and x1 to x3 fill three of the four box columns in list
            // order: ItemTempBoxTop, ItemTempBoxBottom and ItemTempBoxLeft.
            case 27: {
                ReconocimientoDraft reconocimientoDraft = (ReconocimientoDraft) obj;
                statement.v(1, reconocimientoDraft.id);
                String name = reconocimientoDraft.name;
                if (name == null) {
                    statement.H(2);
                } else {
                    statement.j(2, name);
                }
                Integer categoryId = reconocimientoDraft.categoryId;
                if (categoryId == null) {
                    statement.H(3);
                } else {
                    statement.v(3, categoryId.intValue());
                }
                String description = reconocimientoDraft.description;
                if (description == null) {
                    statement.H(4);
                } else {
                    statement.j(4, description);
                }
                // A boolean is stored as a long: true gives 1, false gives 0. A reader that tests
                // for exactly 1 therefore sees every true value.
                long activeValue = reconocimientoDraft.active ? 1L : 0L;
                statement.v(5, activeValue);
                // The four primitive ints at positions 6 to 9 have no null form and always bind
                // their current value, 0 included.
                statement.v(6, reconocimientoDraft.sortOrder);
                statement.v(7, reconocimientoDraft.x1);
                statement.v(8, reconocimientoDraft.x2);
                statement.v(9, reconocimientoDraft.x3);
                Integer subcategoryId = reconocimientoDraft.subcategoryId;
                if (subcategoryId == null) {
                    statement.H(10);
                } else {
                    statement.v(10, subcategoryId.intValue());
                }
                // The date is handled like ItemReconocimientoDate in case 26: converted to a Long,
                // with the H branch when the conversion gives null.
                Long createdDateMillis = FileExportUtils.dateToMillis(reconocimientoDraft.createdDate);
                if (createdDateMillis == null) {
                    statement.H(11);
                } else {
                    statement.v(11, createdDateMillis.longValue());
                }
                return;
            }
            // SubCategoria: position 3 receives description and position 4 receives icon, matching
            // SubCategoriaDescripcion and SubCategoriaIcono, whatever the local variables are
            // named.
            case 28: {
                SubCategoryItem subCategoryItem = (SubCategoryItem) obj;
                statement.v(1, subCategoryItem.id);
                String name2 = subCategoryItem.name;
                if (name2 == null) {
                    statement.H(2);
                } else {
                    statement.j(2, name2);
                }
                String code = subCategoryItem.description;
                if (code == null) {
                    statement.H(3);
                } else {
                    statement.j(3, code);
                }
                String description2 = subCategoryItem.icon;
                if (description2 == null) {
                    statement.H(4);
                } else {
                    statement.j(4, description2);
                }
                long selectedValue = subCategoryItem.iconIsColorful ? 1L : 0L;
                statement.v(5, selectedValue);
                String colorPrimary = subCategoryItem.color;
                if (colorPrimary == null) {
                    statement.H(6);
                } else {
                    statement.j(6, colorPrimary);
                }
                // colorLight falls back to color. With colorLight null and color "#FF0000",
                // position 7 gets "#FF0000". Position 7 takes the H branch only when both fields
                // are null.
                String colorLight = subCategoryItem.colorLight;
                if (colorLight == null) {
                    colorLight = subCategoryItem.color;
                }
                if (colorLight == null) {
                    statement.H(7);
                } else {
                    statement.j(7, colorLight);
                }
                // categoryId is a primitive and is bound as is. A subcategory whose parent id is
                // still 0 therefore stores 0, because this column has no nullif.
                statement.v(8, subCategoryItem.categoryId);
                String iconName = subCategoryItem.fsId;
                if (iconName == null) {
                    statement.H(9);
                } else {
                    statement.j(9, iconName);
                }
                statement.v(10, subCategoryItem.status);
                // exclude is written as 1 or 0 like the other booleans, filling the eleventh and
                // last placeholder.
                statement.v(11, subCategoryItem.exclude ? 1L : 0L);
                return;
            }
            // TarjetaCierre: both period bounds are converted separately, so a closing with only a
            // start date stores that date and takes the H branch for the end.
            case 29: {
                CardClosing cardClosing = (CardClosing) obj;
                statement.v(1, cardClosing.id);
                Long startDateMillis = FileExportUtils.dateToMillis(cardClosing.startDate);
                if (startDateMillis == null) {
                    statement.H(2);
                } else {
                    statement.v(2, startDateMillis.longValue());
                }
                Long endDateMillis = FileExportUtils.dateToMillis(cardClosing.endDate);
                if (endDateMillis == null) {
                    statement.H(3);
                } else {
                    statement.v(3, endDateMillis.longValue());
                }
                statement.v(4, cardClosing.accountId);
                String fsId2 = cardClosing.fsId;
                if (fsId2 == null) {
                    statement.H(5);
                } else {
                    statement.j(5, fsId2);
                }
                // state is the last of six positions, matching the six columns in case 29's SQL.
                statement.v(6, cardClosing.state);
                return;
            }
            // Kinds 7 to 25 and any unknown kind fall through to bind(). bind() throws for unknown
            // kinds, so e() rejects the same kinds that c() does.
            default:
                bind(kind, statement, obj);
        }
    }

    /**
     * Binds kinds 7 to 25 in the order of c()'s column list and returns how many columns it
     * bound; f1.q_2's UPDATE of the same table binds its key after them.
     */
    static int bind(int kind, j_2 statement, Object obj) {
        // Each case casts obj, binds positions 1..N in the column order of c()'s SQL for that
        // kind, and returns N. A caller that appends more parameters, such as a key for a WHERE
        // clause, starts at N + 1; for Tag, N is 5, so a key would go at 6.
        switch (kind) {
            case 7: {
                CategoryItem categoryItem = (CategoryItem) obj;
                // The shared helpers below keep each nullable field at its fixed position, so
                // every case binds the same number of positions on every call.
                statement.v(1, categoryItem.id);
                text(statement, 2, categoryItem.name);
                text(statement, 3, categoryItem.label);
                text(statement, 4, categoryItem.iconName);
                // Booleans map to 1 and 0 for CategoriaIconIsColorful and, at position 11,
                // CategoriaExclude.
                statement.v(5, categoryItem.selected ? 1L : 0L);
                text(statement, 6, categoryItem.colorPrimary);
                text(statement, 7, categoryItem.colorLight);
                statement.v(8, categoryItem.position);
                statement.v(9, categoryItem.itemCount);
                text(statement, 10, categoryItem.parentName);
                statement.v(11, categoryItem.expanded ? 1L : 0L);
                return 11;
            }
            case 8: {
                Account account = (Account) obj;
                statement.v(1, account.id);
                text(statement, 2, account.name);
                text(statement, 3, account.description);
                text(statement, 4, account.currencySymbol);
                statement.v(5, account.currencyId);
                // Position 6 (CuentaSaldoInicial) goes through n with exchangeRate, not through v
                // or text. Position 7 (CuentaSaldoIni) holds initialBalance as a string from
                // FileExportUtils.decimalToString.
                statement.n(6, account.exchangeRate);
                text(statement, 7, FileExportUtils.decimalToString(account.initialBalance));
                statement.v(8, account.iconColorful ? 1L : 0L);
                text(statement, 9, account.icon);
                text(statement, 10, account.color);
                text(statement, 11, account.colorLight);
                // flag() is used where the field is a Boolean that may be null. A null card takes
                // the H branch, so a tri-state column keeps "unknown" apart from false.
                flag(statement, 12, account.card);
                // Closing day, payment day, payment account and exchange type are boxed Integers
                // and may each be absent. number() keeps them at positions 13 to 16 either way.
                number(statement, 13, account.closingDay);
                number(statement, 14, account.paymentDay);
                number(statement, 15, account.paymentAccountId);
                number(statement, 16, account.exchangeTypeId);
                text(statement, 17, FileExportUtils.decimalToString(account.creditLimit));
                flag(statement, 18, account.autoPayment);
                // CuentaTarjetaCreacion stores creationDate through date(), so a missing date and
                // a date whose conversion returns null are treated the same.
                date(statement, 19, account.creationDate);
                text(statement, 20, account.fsId);
                statement.v(21, account.state);
                statement.v(22, account.order);
                statement.v(23, account.hideBalance ? 1L : 0L);
                return 23;
            }
            case 9: {
                Tag tag = (Tag) obj;
                statement.v(1, tag.id);
                text(statement, 2, tag.name);
                text(statement, 3, tag.color);
                text(statement, 4, tag.fsId);
                statement.v(5, tag.state);
                return 5;
            }
            case 10: {
                // Frase: startIndex fills FraseId at position 1, so a 0 there becomes NULL through
                // the nullif in case 10's SQL.
                TagSummary phrase = (TagSummary) obj;
                statement.v(1, phrase.startIndex);
                statement.v(2, phrase.languageId);
                text(statement, 3, phrase.label);
                text(statement, 4, phrase.detail);
                text(statement, 5, phrase.authorImage);
                return 5;
            }
            case 11: {
                // FraseDicha binds count as ReferenciaFraseId and the timestamp as
                // FraseDichaFecha. There is no nullif, so a count of 0 is stored as 0.
                TimedValue shown = (TimedValue) obj;
                statement.v(1, shown.count);
                date(statement, 2, shown.timestamp);
                return 2;
            }
            case 12: {
                // Message columns as ChatFragment.loadMessages maps them back.
                TaskRecord message = (TaskRecord) obj;
                // flags fills MessageId, the nullif column, and code fills GroupId. Both are
                // primitives and always bound, so a message with group 0 keeps group 0.
                statement.v(1, message.flags);
                statement.v(2, message.code);
                date(statement, 3, message.time);
                text(statement, 4, message.message);
                text(statement, 5, message.tag);
                statement.v(6, message.size);
                statement.v(7, message.level);
                return 7;
            }
            case 13: {
                // MessageGroup alternates dates and text: position 2 holds startTime and position
                // 4 holds endTime, each converted by date().
                Session group = (Session) obj;
                statement.v(1, group.id);
                date(statement, 2, group.startTime);
                text(statement, 3, group.label);
                date(statement, 4, group.endTime);
                text(statement, 5, group.name);
                return 5;
            }
            case 15: {
                ProductInfo currency = (ProductInfo) obj;
                // Moneda: four text columns follow the id, and any null among them takes the H
                // branch at its own position.
                statement.v(1, currency.id);
                text(statement, 2, currency.simbolo);
                text(statement, 3, currency.descripcion);
                text(statement, 4, currency.fsId);
                text(statement, 5, currency.codigo);
                return 5;
            }
            case 16: {
                // Movimiento has 21 positions, and bind returns 21 to match the 21 placeholders of
                // case 16's SQL.
                Movimiento movimiento = (Movimiento) obj;
                statement.v(1, movimiento.id);
                text(statement, 2, movimiento.fsId);
                text(statement, 3, movimiento.nombre);
                text(statement, 4, movimiento.descripcion);
                // monto goes through n into MovimientoMonto. importe goes through decimalToString
                // into text in MovimientoImporte, so the two amount columns use different
                // bindings.
                statement.n(5, movimiento.monto);
                text(statement, 6, FileExportUtils.decimalToString(movimiento.importe));
                statement.v(7, movimiento.signo);
                text(statement, 8, movimiento.moneda);
                date(statement, 9, movimiento.fecha);
                date(statement, 10, movimiento.fechaCreacion);
                statement.v(11, movimiento.cuentaId);
                statement.v(12, movimiento.subCategoriaId);
                text(statement, 13, movimiento.adjuntoPath);
                text(statement, 14, movimiento.adjuntoPath2);
                text(statement, 15, movimiento.adjuntoPath3);
                // movimientoProgramadoId is a boxed Integer. A movement with no scheduled origin
                // takes the H branch here rather than storing 0.
                number(statement, 16, movimiento.movimientoProgramadoId);
                text(statement, 17, movimiento.usuarioCreador);
                // Positions 18 to 20 are primitive booleans and always get 1 or 0. Only
                // byMicMensaje at 21 may take the H branch.
                statement.v(18, movimiento.pendiente ? 1L : 0L);
                statement.v(19, movimiento.adelantoMovProg ? 1L : 0L);
                statement.v(20, movimiento.byMic ? 1L : 0L);
                text(statement, 21, movimiento.byMicMensaje);
                return 21;
            }
            case 17: {
                // Range start fills MovEtiquetaEtiquetaId and end fills MovEtiquetaMovId, in that
                // order, so swapping them would store the movement id as the tag id.
                Range link = (Range) obj;
                statement.v(1, link.start);
                statement.v(2, link.end);
                return 2;
            }
            case 18: {
                Dimensions link = (Dimensions) obj;
                // width becomes MovEtiquetaMovProgId. height is bound at both 2 and 3, so the two
                // tag-id columns of a row always match.
                statement.v(1, link.width);
                statement.v(2, link.height);
                statement.v(3, link.height);
                return 3;
            }
            case 19: {
                // MovimientoProgramado has 31 positions: amounts are decimal strings, dates are
                // millis through date(), and flags are 1 or 0. The count returned must stay 31
                // while the SQL lists 31 columns.
                ScheduledMovementInsert scheduled = (ScheduledMovementInsert) obj;
                statement.v(1, scheduled.id);
                text(statement, 2, scheduled.name);
                text(statement, 3, scheduled.description);
                // The amount is stored as text from decimalToString, not as a number, so the exact
                // decimal representation reaches the column.
                text(statement, 4, FileExportUtils.decimalToString(scheduled.amount));
                statement.v(5, scheduled.sign);
                text(statement, 6, scheduled.currency);
                date(statement, 7, scheduled.creationDate);
                statement.v(8, scheduled.accountId);
                statement.v(9, scheduled.subCategoryId);
                statement.v(10, scheduled.frequency);
                statement.v(11, scheduled.year);
                statement.v(12, scheduled.month);
                statement.v(13, scheduled.day);
                statement.v(14, scheduled.dayOfWeek);
                date(statement, 15, scheduled.date);
                date(statement, 16, scheduled.endDate);
                statement.v(17, scheduled.endYear);
                statement.v(18, scheduled.endMonth);
                statement.v(19, scheduled.endDay);
                // repeatCount is optional. A null count takes the H branch in
                // MovimientoProgramadoCantRep instead of becoming 0 repetitions.
                number(statement, 20, scheduled.repeatCount);
                statement.v(21, scheduled.enabled ? 1L : 0L);
                date(statement, 22, scheduled.enabledDate);
                // Transfer fields (destination account and the three decimal amounts) are all
                // nullable, so a scheduled movement that is not a transfer leaves positions 23 to
                // 26 on the H branch.
                number(statement, 23, scheduled.destinationAccountId);
                text(statement, 24, FileExportUtils.decimalToString(scheduled.originAmount));
                text(statement, 25, FileExportUtils.decimalToString(scheduled.destinationAmount));
                text(statement, 26, FileExportUtils.decimalToString(scheduled.exchangeRate));
                statement.v(27, scheduled.exchangeOperation);
                text(statement, 28, scheduled.fsId);
                statement.v(29, scheduled.state);
                date(statement, 30, scheduled.lastMovementDate);
                statement.v(31, scheduled.pending ? 1L : 0L);
                return 31;
            }
            case 20: {
                // Exclusion rows reference their scheduled movement through progMovId at position
                // 3, a primitive that is always bound.
                ScheduledMovementSnapshot exclusion = (ScheduledMovementSnapshot) obj;
                statement.v(1, exclusion.id);
                text(statement, 2, exclusion.fsId);
                statement.v(3, exclusion.progMovId);
                date(statement, 4, exclusion.date);
                statement.v(5, exclusion.accion);
                statement.v(6, exclusion.estado);
                text(statement, 7, FileExportUtils.decimalToString(exclusion.importe));
                // Each overridden field (subcategory, account, destination account, amounts) is
                // optional; null takes the H branch at its own position.
                number(statement, 8, exclusion.subcategoriaId);
                number(statement, 9, exclusion.cuentaId);
                text(statement, 10, exclusion.descripcion);
                number(statement, 11, exclusion.transfCuentaDestinoId);
                text(statement, 12, FileExportUtils.decimalToString(exclusion.transfImporteDestino));
                text(statement, 13, FileExportUtils.decimalToString(exclusion.tipoCambioImp));
                statement.v(14, exclusion.tipoCambioOperacion);
                // hora is the fifteenth and last value, matching ExclusionHora at the end of case
                // 20's column list.
                date(statement, 15, exclusion.hora);
                return 15;
            }
            case 21: {
                // Objetivo: 14 positions, with the two decimal amounts at 11 and 12 as strings and
                // the two trailing text fields filling ObjetivoIcono and ObjetivoColor.
                ScheduledMovement goal = (ScheduledMovement) obj;
                statement.v(1, goal.id);
                text(statement, 2, goal.title);
                text(statement, 3, goal.category);
                date(statement, 4, goal.startDate);
                date(statement, 5, goal.endDate);
                number(statement, 6, goal.repeatCount);
                number(statement, 7, goal.repeatInterval);
                text(statement, 8, goal.notes);
                statement.v(9, goal.type);
                date(statement, 10, goal.nextDate);
                text(statement, 11, FileExportUtils.decimalToString(goal.amount));
                text(statement, 12, FileExportUtils.decimalToString(goal.limit));
                text(statement, 13, goal.currency);
                text(statement, 14, goal.status);
                return 14;
            }
            case 22: {
                // Presupuesto: primitives granularity, year, month, account and status always bind
                // their value, while the dates and amount may take the H branch.
                GoalSnapshot budget = (GoalSnapshot) obj;
                statement.v(1, budget.id);
                text(statement, 2, budget.fsId);
                text(statement, 3, budget.description);
                date(statement, 4, budget.creationDate);
                statement.v(5, budget.granularity);
                date(statement, 6, budget.startDate);
                date(statement, 7, budget.endDate);
                text(statement, 8, FileExportUtils.decimalToString(budget.amount));
                statement.v(9, budget.year);
                statement.v(10, budget.month);
                statement.v(11, budget.accountId);
                statement.v(12, budget.status);
                date(statement, 13, budget.updatedDate);
                // PresupuestoEsRecurrente is the fourteenth and last value, written as 1 or 0.
                statement.v(14, budget.recurring ? 1L : 0L);
                return 14;
            }
            case 23: {
                BudgetSummary group = (BudgetSummary) obj;
                // PresupuestoGrupo: localId fills GrupoId, so 0 becomes NULL through nullif, and
                // parentId links the group to its budget.
                statement.v(1, group.localId);
                text(statement, 2, group.fsId);
                statement.v(3, group.parentId);
                text(statement, 4, group.description);
                text(statement, 5, FileExportUtils.decimalToString(group.amount));
                return 5;
            }
            case 24: {
                BudgetItemRef item = (BudgetItemRef) obj;
                statement.v(1, item.itemId);
                text(statement, 2, item.itemFsId);
                statement.v(3, item.groupId);
                // An item refers to either a subcategory or a category. Both are optional
                // Integers, so the unused one takes the H branch.
                number(statement, 4, item.subcategoryId);
                number(statement, 5, item.categoryId);
                return 5;
            }
            case 25: {
                BudgetRecordSnapshot recognition = (BudgetRecordSnapshot) obj;
                // Reconocimiento: products and prices are stored as text and matchesLists as 1 or
                // 0; the two dates go through date().
                statement.v(1, recognition.id);
                text(statement, 2, recognition.products);
                text(statement, 3, recognition.prices);
                statement.v(4, recognition.matchesLists ? 1L : 0L);
                date(statement, 5, recognition.date);
                date(statement, 6, recognition.ticketDate);
                text(statement, 7, recognition.ticket);
                statement.v(8, recognition.accountId);
                text(statement, 9, recognition.fsId);
                statement.v(10, recognition.status);
                date(statement, 11, recognition.updatedAt);
                return 11;
            }

            // Same rejection as c()'s default, so e() never binds for a kind that has no SQL.
            default:
                throw new IllegalStateException("insertion adapter kind " + kind);
        }
    }

    /**
     * Binds text at index through j when present and takes the H branch when null, so the index is
     * filled either way.
     */
    private static void text(j_2 statement, int index, String value) {
        if (value == null) {
            statement.H(index);
        } else {
            statement.j(index, value);
        }
    }

    /**
     * Boxed form of v: unboxing only after the null check avoids a NullPointerException on absent
     * values.
     */
    private static void number(j_2 statement, int index, Integer value) {
        if (value == null) {
            statement.H(index);
        } else {
            statement.v(index, value.intValue());
        }
    }

    /**
     * Maps a Boolean to 1 or 0, or to the H branch when null. It is used where the column
     * distinguishes "not set" from false.
     */
    private static void flag(j_2 statement, int index, Boolean value) {
        if (value == null) {
            statement.H(index);
        } else {
            statement.v(index, value ? 1L : 0L);
        }
    }

    private static void date(j_2 statement, int index, Date value) {
        // The Date is converted first, and the decision is made on the converted Long, so any null
        // the conversion returns is handled the same way as a missing date.
        Long millis = FileExportUtils.dateToMillis(value);
        if (millis == null) {
            statement.H(index);
        } else {
            statement.v(index, millis.longValue());
        }
    }
}
