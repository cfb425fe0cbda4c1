package f1;

import M0.j_2;

import androidx.room.RoomDatabase;

import app.dates.FileExportUtils;
import app.recognition.CardClosing;
import app.recognition.RecognitionView;
import app.recognition.ReconocimientoDraft;
import app.recognition.SubCategoryItem;

/**
 * The app's Room insertion adapters, one per kind; the invented names AccountInsertAdapter,
 * InsertAdapter, EntityInsertAdapter and RecordInsertAdapter are this class too. Kinds count on
 * from the library's own adapters (below 7) in the order of the tables: 7 Categoria, 8 Cuenta,
 * ..., 16 Movimiento, 19 MovimientoProgramado, ..., 26 ReconocimientoItem, 27
 * ReconocimientoItemTemp, 28 SubCategoria, 29 TarjetaCierre; app.recognition.InsertStatement
 * goes on with TipoCambio, Transferencia and Import. Each kind binds its columns in the order of
 * the UPDATE of the same table in app.recognition.DeleteOrUpdateWriter.
 */
public class b_2<T> extends H0.d_2<T> {
    public final int kind;

    public b_2(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 26:
                return "INSERT OR ABORT INTO `ReconocimientoItem` (`ItemId`,`ItemFSId`,`ItemReconocimientoId`,`ItemMovimientoId`,`ItemTexto`,`ItemBoxTop`,`ItemBoxBottom`,`ItemBoxLeft`,`ItemBoxRight`,`ItemPrecio`,`ItemBoxPrecioTop`,`ItemBoxPrecioBottom`,`ItemBoxPrecioLeft`,`ItemBoxPrecioRight`,`ItemReconocimientoFSId`,`ItemReconocimientoSubcategoriaId`,`ItemReconocimientoDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 27:
                return "INSERT OR ABORT INTO `ReconocimientoItemTemp` (`ItemTempId`,`ItemTempFSId`,`ItemTempReconocimientoId`,`ItemTempTexto`,`ItemTempProductoOPrecio`,`ItemTempBoxTop`,`ItemTempBoxBottom`,`ItemTempBoxLeft`,`ItemTempBoxRight`,`ItemSubcategoriaId`,`ItemTempDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 28:
                return "INSERT OR ABORT INTO `SubCategoria` (`SubCategoriaId`,`SubCategoriaNombre`,`SubCategoriaDescripcion`,`SubCategoriaIcono`,`SubCategoriaIconIsColorful`,`SubCategoriaColor`,`SubCategoriaColorLight`,`SubCategoriaCategoriaId`,`SubCategoriaFSId`,`SubCategoriaEstado`,`SubCategoriaExclude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 29:
                return "INSERT OR ABORT INTO `TarjetaCierre` (`TarjetaCierreId`,`TarjetaCierreFechaIni`,`TarjetaCierreFechaFin`,`TarjetaCierreCuentaId`,`TarjetaCierreFSId`,`TarjetaCierreEstado`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                throw new IllegalStateException("insertion adapter kind " + kind);
        }
    }

    @Override
    public final void e(j_2 statement, Object obj) {
        switch (kind) {
            case 26: {
                RecognitionView recognitionView = (RecognitionView) obj;
                statement.v(1, recognitionView.id);
                String fsId = recognitionView.fsId;
                if (fsId == null) {
                    statement.H(2);
                } else {
                    statement.j(2, fsId);
                }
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
                Long updatedAtMillis = FileExportUtils.dateToMillis(recognitionView.updatedAt);
                if (updatedAtMillis == null) {
                    statement.H(17);
                } else {
                    statement.v(17, updatedAtMillis.longValue());
                }
                return;
            }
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
                long activeValue = reconocimientoDraft.active ? 1L : 0L;
                statement.v(5, activeValue);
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
                Long createdDateMillis = FileExportUtils.dateToMillis(reconocimientoDraft.createdDate);
                if (createdDateMillis == null) {
                    statement.H(11);
                } else {
                    statement.v(11, createdDateMillis.longValue());
                }
                return;
            }
            case 28: {
                SubCategoryItem subCategoryItem = (SubCategoryItem) obj;
                statement.v(1, subCategoryItem.id);
                String name2 = subCategoryItem.name;
                if (name2 == null) {
                    statement.H(2);
                } else {
                    statement.j(2, name2);
                }
                String code = subCategoryItem.code;
                if (code == null) {
                    statement.H(3);
                } else {
                    statement.j(3, code);
                }
                String description2 = subCategoryItem.description;
                if (description2 == null) {
                    statement.H(4);
                } else {
                    statement.j(4, description2);
                }
                long selectedValue = subCategoryItem.selected ? 1L : 0L;
                statement.v(5, selectedValue);
                String colorPrimary = subCategoryItem.colorPrimary;
                if (colorPrimary == null) {
                    statement.H(6);
                } else {
                    statement.j(6, colorPrimary);
                }
                String colorLight = subCategoryItem.colorLight;
                if (colorLight == null) {
                    colorLight = subCategoryItem.colorPrimary;
                }
                if (colorLight == null) {
                    statement.H(7);
                } else {
                    statement.j(7, colorLight);
                }
                statement.v(8, subCategoryItem.itemCount);
                String iconName = subCategoryItem.iconName;
                if (iconName == null) {
                    statement.H(9);
                } else {
                    statement.j(9, iconName);
                }
                statement.v(10, subCategoryItem.position);
                statement.v(11, subCategoryItem.visible ? 1L : 0L);
                return;
            }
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
                statement.v(6, cardClosing.state);
                return;
            }
            default:
                throw new IllegalStateException("insertion adapter kind " + kind);
        }
    }
}
