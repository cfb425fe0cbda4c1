/*
 * Builds single-row delete and update statements for seven tables through one class, with the int
 * variant choosing both the SQL text and how the bound object is read. c() returns the statement
 * for the current variant. e() takes a statement and an entity, casts the entity to the type tied
 * to that variant, and fills the placeholders in order from position 1. The two switches share
 * only the variant and the placeholder order, so each case in c() must keep the same count and
 * order of ? marks as the matching case in e(). Delete variants bind just the key, while update
 * variants bind every column and then the key again for the WHERE clause.
 */
package app.recognition;

import H0.d_2;
import H0.p_2;
import M0.j_2;
import app.dates.FileExportUtils;
import imports.Import;

/**
 * Hands the database and 0 to the d_2 constructor. The variant is final and set once, so one
 * instance always yields the same statement text and the same binding layout.
 */
public final class DeleteOrUpdateWriter extends d_2 {
    // Selects which entity table this writer deletes from or updates.
    public final int variant;

    /**
     * Any int is accepted. Values 0 to 11 pick their own case, and every other value, negatives
     * included, falls to the default Import update in both switches.
     */
    public DeleteOrUpdateWriter(p_2 database, int variant) {
        super(database, 0);
        this.variant = variant;
    }

    @Override
    public final String c() {
        // Odd variants 1 to 11 are deletes keyed by the table's id column, and even variants plus
        // the default are updates. UPDATE OR ABORT makes SQLite stop the statement and undo that
        // statement's own changes on a constraint conflict, rather than replacing or skipping
        // rows. Variant 0 has no delete partner in this class.
        switch (this.variant) {
            case 0:
                // The 17 SET columns plus the WHERE key give 18 placeholders, matching positions 1
                // to 18 in case 0 of e().
                return "UPDATE OR ABORT `ReconocimientoItem` SET `ItemId` = ?,`ItemFSId` = ?,`ItemReconocimientoId` = ?,`ItemMovimientoId` = ?,`ItemTexto` = ?,`ItemBoxTop` = ?,`ItemBoxBottom` = ?,`ItemBoxLeft` = ?,`ItemBoxRight` = ?,`ItemPrecio` = ?,`ItemBoxPrecioTop` = ?,`ItemBoxPrecioBottom` = ?,`ItemBoxPrecioLeft` = ?,`ItemBoxPrecioRight` = ?,`ItemReconocimientoFSId` = ?,`ItemReconocimientoSubcategoriaId` = ?,`ItemReconocimientoDate` = ? WHERE `ItemId` = ?";
            case 1:
                return "DELETE FROM `ReconocimientoItemTemp` WHERE `ItemTempId` = ?";
            case 2:
                // The 11 SET columns plus the key make 12 placeholders.
                return "UPDATE OR ABORT `ReconocimientoItemTemp` SET `ItemTempId` = ?,`ItemTempFSId` = ?,`ItemTempReconocimientoId` = ?,`ItemTempTexto` = ?,`ItemTempProductoOPrecio` = ?,`ItemTempBoxTop` = ?,`ItemTempBoxBottom` = ?,`ItemTempBoxLeft` = ?,`ItemTempBoxRight` = ?,`ItemSubcategoriaId` = ?,`ItemTempDate` = ? WHERE `ItemTempId` = ?";
            case 3:
                return "DELETE FROM `SubCategoria` WHERE `SubCategoriaId` = ?";
            case 4:
                // The 11 SET columns plus the key make 12 placeholders, matching positions 1 to 12
                // in case 4 of e().
                return "UPDATE OR ABORT `SubCategoria` SET `SubCategoriaId` = ?,`SubCategoriaNombre` = ?,`SubCategoriaDescripcion` = ?,`SubCategoriaIcono` = ?,`SubCategoriaIconIsColorful` = ?,`SubCategoriaColor` = ?,`SubCategoriaColorLight` = ?,`SubCategoriaCategoriaId` = ?,`SubCategoriaFSId` = ?,`SubCategoriaEstado` = ?,`SubCategoriaExclude` = ? WHERE `SubCategoriaId` = ?";
            case 5:
                return "DELETE FROM `TarjetaCierre` WHERE `TarjetaCierreId` = ?";
            case 6:
                // The 6 SET columns plus the key make 7 placeholders.
                return "UPDATE OR ABORT `TarjetaCierre` SET `TarjetaCierreId` = ?,`TarjetaCierreFechaIni` = ?,`TarjetaCierreFechaFin` = ?,`TarjetaCierreCuentaId` = ?,`TarjetaCierreFSId` = ?,`TarjetaCierreEstado` = ? WHERE `TarjetaCierreId` = ?";
            case 7:
                return "DELETE FROM `TipoCambio` WHERE `TipoCambioId` = ?";
            case 8:
                // The 8 SET columns plus the key make 9 placeholders.
                return "UPDATE OR ABORT `TipoCambio` SET `TipoCambioId` = ?,`TipoCambioFSId` = ?,`CuentaIdOrigen` = ?,`CuentaIdDestino` = ?,`TipoCambio` = ?,`TipoCambioImp` = ?,`TipoCambioOperacion` = ?,`TipoCambioEstado` = ? WHERE `TipoCambioId` = ?";
            case 9:
                return "DELETE FROM `Transferencia` WHERE `TransferenciaId` = ?";
            case 10:
                // The 18 SET columns plus the key make 19 placeholders, the longest layout in this
                // class.
                return "UPDATE OR ABORT `Transferencia` SET `TransferenciaId` = ?,`TransferenciaFecha` = ?,`TransferenciaDescripcion` = ?,`CuentaOrigenId` = ?,`CuentaDestinoId` = ?,`TransferenciaCierreId` = ?,`MovimientoOrigenId` = ?,`MovimientoDestinoId` = ?,`MovimientoOrigenMonto` = ?,`MovimientoDestinoMonto` = ?,`MovimientoTipoCambio` = ?,`MovimientoOrigenImporte` = ?,`MovimientoDestinoImporte` = ?,`MovimientoTipoCambioImp` = ?,`MovimientoTipoCambioOperacion` = ?,`TransferenciaMovProgId` = ?,`TransferenciaFSId` = ?,`TransferenciaEstado` = ? WHERE `TransferenciaId` = ?";
            case 11:
                return "DELETE FROM `Import` WHERE `ImportId` = ?";
            default:
                // Reached for 12 and any value outside 0 to 11. The 7 SET columns plus the key
                // make 8 placeholders.
                return "UPDATE OR ABORT `Import` SET `ImportId` = ?,`ImportFecha` = ?,`CuentasCount` = ?,`MovimientosCount` = ?,`CategoriasCount` = ?,`SubcategoriasCount` = ?,`EtiquetasCount` = ? WHERE `ImportId` = ?";
        }
    }

    /**
     * The object must be of the class cast for the current variant, or the cast throws
     * ClassCastException before anything is bound. Each nullable value is checked and sent to H
     * with its position, and the rest go to v, j or n, so every position from 1 to the last is
     * filled exactly once.
     */
    @Override
    public final void e(j_2 statement, Object obj) {
        switch (this.variant) {
            case 0:
                RecognitionView recognitionView = (RecognitionView) obj;
                // Position 1 writes the id into the key column itself. Because position 18 repeats
                // the same id for the WHERE clause, the matched row keeps its key.
                statement.v(1, recognitionView.id);
                String fsId = recognitionView.fsId;
                // Reference and boxed fields can be null, so each gets its own branch with H for
                // the null case.
                if (fsId == null) {
                    statement.H(2);
                } else {
                    statement.j(2, fsId);
                }
                Integer ticketCount = recognitionView.ticketCount;
                // The Integer is unboxed only after the null check, because calling intValue on
                // null would throw NullPointerException.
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
                // Fields bound straight to v, such as those at 6 to 9, have no null branch.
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
                // The date is converted to a Long first, and a null result sends position 17 to H.
                Long updatedAtMillis = FileExportUtils.dateToMillis(recognitionView.updatedAt);
                if (updatedAtMillis == null) {
                    statement.H(17);
                } else {
                    statement.v(17, updatedAtMillis.longValue());
                }
                // Position 18 is the WHERE key, so it must be the same id bound at 1 and must stay
                // last.
                statement.v(18, recognitionView.id);
                return;
            case 1:
                // A delete has one placeholder, so only the id is bound and every other field of
                // the object is ignored.
                statement.v(1, ((ReconocimientoDraft) obj).id);
                return;
            case 2:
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
                // The boolean is bound as 1L or 0L, because SQLite has no boolean storage class.
                // For example, true binds 1 at position 5.
                long activeValue = reconocimientoDraft.active ? 1L : 0L;
                statement.v(5, activeValue);
                statement.v(6, reconocimientoDraft.sortOrder);
                // Positions 7 to 9 take x1, x2 and x3 in that order, following the left-to-right
                // SET list of case 2 in c().
                statement.v(7, reconocimientoDraft.x1);
                statement.v(8, reconocimientoDraft.x2);
                statement.v(9, reconocimientoDraft.x3);
                Integer subcategoryId = reconocimientoDraft.subcategoryId;
                if (subcategoryId == null) {
                    statement.H(10);
                } else {
                    statement.v(10, subcategoryId.intValue());
                }
                Long createdDateMillis = FileExportUtils.dateToMillis(reconocimientoDraft.createdDate);
                if (createdDateMillis == null) {
                    statement.H(11);
                } else {
                    statement.v(11, createdDateMillis.longValue());
                }
                // Position 12 repeats the id for the WHERE clause.
                statement.v(12, reconocimientoDraft.id);
                return;
            case 3:
                // Deletes the subcategory row by id alone.
                statement.v(1, ((SubCategoryItem) obj).id);
                return;
            case 4:
                SubCategoryItem subCategoryItem = (SubCategoryItem) obj;
                statement.v(1, subCategoryItem.id);
                String name2 = subCategoryItem.name;
                if (name2 == null) {
                    statement.H(2);
                } else {
                    statement.j(2, name2);
                }
                // Some local names differ from the fields they hold: position 3 takes description,
                // 4 takes icon and 9 takes fsId. When reordering, follow the field, not the local.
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
                // The light color falls back to the primary color when unset.
                String colorLight = subCategoryItem.colorLight;
                // Worked cases: if color is "A" and colorLight is null, position 7 gets "A". If
                // colorLight is "B", position 7 gets "B". If both are null, position 7 goes to H.
                if (colorLight == null) {
                    colorLight = subCategoryItem.color;
                }
                if (colorLight == null) {
                    statement.H(7);
                } else {
                    statement.j(7, colorLight);
                }
                statement.v(8, subCategoryItem.categoryId);
                String iconName = subCategoryItem.fsId;
                if (iconName == null) {
                    statement.H(9);
                } else {
                    statement.j(9, iconName);
                }
                statement.v(10, subCategoryItem.status);
                // exclude uses the same 1L/0L mapping as iconIsColorful at position 5.
                statement.v(11, subCategoryItem.exclude ? 1L : 0L);
                statement.v(12, subCategoryItem.id);
                return;
            case 5:
                // Deletes the row by id alone.
                statement.v(1, ((CardClosing) obj).id);
                return;
            case 6:
                CardClosing cardClosing = (CardClosing) obj;
                statement.v(1, cardClosing.id);
                // Both period bounds go through the same millisecond conversion, each with its own
                // null path, at positions 2 and 3.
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
                statement.v(6, cardClosing.state);
                // Position 7 repeats the id for the WHERE clause.
                statement.v(7, cardClosing.id);
                return;
            case 7:
                // Deletes the row by id alone.
                statement.v(1, ((Movement) obj).id);
                return;
            case 8:
                Movement movement = (Movement) obj;
                statement.v(1, movement.id);
                String title = movement.title;
                if (title == null) {
                    statement.H(2);
                } else {
                    statement.j(2, title);
                }
                statement.v(3, movement.typeId);
                statement.v(4, movement.periodId);
                statement.n(5, movement.percent);
                // The decimal amount reaches j as the String from decimalToString, not as a
                // number. A null String sends position 6 to H.
                String amountText = FileExportUtils.decimalToString(movement.amount);
                if (amountText == null) {
                    statement.H(6);
                } else {
                    statement.j(6, amountText);
                }
                statement.v(7, movement.statusId);
                statement.v(8, movement.orderIndex);
                // Position 9 repeats the id for the WHERE clause.
                statement.v(9, movement.id);
                return;
            case 9:
                // Deletes the row by id alone.
                statement.v(1, ((Movement2) obj).id);
                return;
            case 10:
                Movement2 movement2 = (Movement2) obj;
                statement.v(1, movement2.id);
                // A null result from the date conversion sends position 2 to H.
                Long dateMillis = FileExportUtils.dateToMillis(movement2.date);
                if (dateMillis == null) {
                    statement.H(2);
                } else {
                    statement.v(2, dateMillis.longValue());
                }
                String description3 = movement2.description;
                if (description3 == null) {
                    statement.H(3);
                } else {
                    statement.j(3, description3);
                }
                statement.v(4, movement2.tagId);
                statement.v(5, movement2.typeCode);
                Integer categoryId2 = movement2.categoryId;
                if (categoryId2 == null) {
                    statement.H(6);
                } else {
                    statement.v(6, categoryId2.intValue());
                }
                statement.v(7, movement2.accountId);
                statement.v(8, movement2.targetId);
                statement.n(9, movement2.scaleX);
                statement.n(10, movement2.scaleY);
                statement.n(11, movement2.offsetX);
                // The three decimals at 12, 13 and 14 each go through decimalToString separately,
                // so a null in one still leaves the others bound.
                String transferAmountText = FileExportUtils.decimalToString(movement2.amount);
                if (transferAmountText == null) {
                    statement.H(12);
                } else {
                    statement.j(12, transferAmountText);
                }
                String balanceText = FileExportUtils.decimalToString(movement2.balance);
                if (balanceText == null) {
                    statement.H(13);
                } else {
                    statement.j(13, balanceText);
                }
                String totalText = FileExportUtils.decimalToString(movement2.total);
                if (totalText == null) {
                    statement.H(14);
                } else {
                    statement.j(14, totalText);
                }
                statement.v(15, movement2.paymentType);
                Integer ownerId = movement2.ownerId;
                if (ownerId == null) {
                    statement.H(16);
                } else {
                    statement.v(16, ownerId.intValue());
                }
                String title2 = movement2.title;
                if (title2 == null) {
                    statement.H(17);
                } else {
                    statement.j(17, title2);
                }
                // Position 18 is the last SET column, and 19 repeats the id for the WHERE clause.
                statement.v(18, movement2.sourceId);
                statement.v(19, movement2.id);
                return;
            case 11:
                // Deletes the import row by id alone.
                statement.v(1, ((Import) obj).id);
                return;
            default:
                // Mirrors the default of c(), so any variant outside 0 to 11 expects an Import
                // object here.
                Import importEntry = (Import) obj;
                statement.v(1, importEntry.id);
                Long importDateMillis = FileExportUtils.dateToMillis(importEntry.date);
                if (importDateMillis == null) {
                    statement.H(2);
                } else {
                    statement.v(2, importDateMillis.longValue());
                }
                // The five counts at positions 3 to 7 follow the SET order from CuentasCount
                // through EtiquetasCount.
                statement.v(3, importEntry.accountsCount);
                statement.v(4, importEntry.movementsCount);
                statement.v(5, importEntry.categoriesCount);
                statement.v(6, importEntry.subcategoriesCount);
                statement.v(7, importEntry.tagsCount);
                // Position 8 repeats the id for the WHERE clause and must stay last.
                statement.v(8, importEntry.id);
                return;
        }
    }
}
