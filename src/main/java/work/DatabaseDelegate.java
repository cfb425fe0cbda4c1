/*
 * Room calls createAllTables and then onCreate for a new file, onOpen on every open, and
 * dropAllTables on a destructive rebuild. This class answers each by running fixed SQL and then
 * passing the database on to FinanzasDataBase's matching hook. A new file is seeded in onCreate
 * with currencies from the platform's locale data, two system categories and phrases read from a
 * bundled resource. The two name arrays must stay in step: TABLES lists, in the same order, the
 * tables CREATE_TABLES makes, so that a drop removes every one of them.
 */
package work;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The open helper's delegate for FinanzasDataBase (Room's RoomOpenHelper.Delegate): it creates and
 * drops the 26 tables and hands the opened database to FinanzasDataBase. The columns are the ones
 * the app's SQL and cursor reads use: ids and flags INTEGER, dates INTEGER (epoch ms), amounts
 * TEXT (BigDecimal strings), FSId and Estado on the tables that sync with Firestore. Each table
 * but MovimientoProgEtiqueta has an autoincrement id, since the inserts bind 0 for a new row
 * (nullif(?, 0)).
 */
public final class DatabaseDelegate extends RoomOpenHelper.Delegate {
    /** The schema version. */
    public static final int VERSION = 1;

    /**
     * Run in array order by createAllTables; IF NOT EXISTS lets a statement pass over a table the
     * file already has, keeping that table as it is. No table declares a foreign key or index, so
     * neither create nor drop order matters to SQLite. Two rate columns,
     * Transferencia.MovimientoTipoCambio and TipoCambio.TipoCambio, are REAL, unlike the TEXT
     * amounts; the neighbouring TipoCambioImp columns are TEXT.
     */
    static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `Cuenta` (`CuentaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`CuentaColor` TEXT, `CuentaColorLight` TEXT, `CuentaCuentaPagoId` INTEGER, "
                    + "`CuentaDescripcion` TEXT, `CuentaEsTarjeta` INTEGER, `CuentaEstado` INTEGER, "
                    + "`CuentaFSId` TEXT, `CuentaFechaCierre` INTEGER, `CuentaFechaPago` INTEGER, "
                    + "`CuentaIcono` TEXT, `CuentaIconoIsColorful` INTEGER, `CuentaLimiteCredito` TEXT, "
                    + "`CuentaMonedaId` INTEGER, `CuentaMonedaSimbolo` TEXT, `CuentaNombre` TEXT, "
                    + "`CuentaOcultarSaldo` INTEGER, `CuentaOrden` INTEGER, `CuentaPagoAutomatico` INTEGER, "
                    + "`CuentaSaldoIni` TEXT, `CuentaSaldoInicial` TEXT, `CuentaTarjetaCreacion` INTEGER, "
                    + "`CuentaTipoCambioId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Movimiento` ("
                    + "`MovimientoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`MovimientoAdelantoMovProg` INTEGER, `MovimientoAdjuntoPath` TEXT, "
                    + "`MovimientoAdjuntoPath2` TEXT, `MovimientoAdjuntoPath3` TEXT, `MovimientoByMic` INTEGER, "
                    + "`MovimientoByMicMensaje` TEXT, `MovimientoCuentaId` INTEGER, `MovimientoDescripcion` TEXT, "
                    + "`MovimientoEstado` INTEGER, `MovimientoFSId` TEXT, `MovimientoFecha` INTEGER, `MovimientoFechaCreacion` INTEGER, "
                    + "`MovimientoImporte` TEXT, `MovimientoMoneda` TEXT, `MovimientoMonto` TEXT, "
                    + "`MovimientoMovimientoProgramadoId` INTEGER, `MovimientoNombre` TEXT, "
                    + "`MovimientoPendiente` INTEGER, `MovimientoSigno` INTEGER, "
                    + "`MovimientoSubCategoriaId` INTEGER, `MovimientoUsuarioCreador` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Categoria` ("
                    + "`CategoriaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CategoriaColor` TEXT, "
                    + "`CategoriaColorLight` TEXT, `CategoriaDescripcion` TEXT, `CategoriaEstado` INTEGER, `CategoriaExclude` INTEGER, "
                    + "`CategoriaFSId` TEXT, `CategoriaIconIsColorful` INTEGER, `CategoriaIcono` TEXT, "
                    + "`CategoriaNombre` TEXT, `CategoriaSigno` INTEGER, `CategoriaTipo` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `SubCategoria` ("
                    + "`SubCategoriaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SubCategoriaNombre` TEXT, "
                    + "`SubCategoriaDescripcion` TEXT, `SubCategoriaIcono` TEXT, "
                    + "`SubCategoriaIconIsColorful` INTEGER, `SubCategoriaColor` TEXT, "
                    + "`SubCategoriaColorLight` TEXT, `SubCategoriaCategoriaId` INTEGER, `SubCategoriaFSId` TEXT, "
                    + "`SubCategoriaEstado` INTEGER, `SubCategoriaExclude` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `MovimientoProgramado` ("
                    + "`MovimientoProgramadoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`MovProgTransfCuentaDestinoId` INTEGER, `MovProgTransfDestinoImporte` TEXT, "
                    + "`MovProgTransfOrigenImporte` TEXT, `MovProgTransfTipoCambioImp` TEXT, "
                    + "`MovProgTransfTipoCambioOperacion` INTEGER, `MovimientoPendiente` INTEGER, "
                    + "`MovimientoProgramadoAnio` INTEGER, `MovimientoProgramadoAnioFin` INTEGER, "
                    + "`MovimientoProgramadoCantRep` INTEGER, `MovimientoProgramadoCuentaId` INTEGER, "
                    + "`MovimientoProgramadoDescripcion` TEXT, `MovimientoProgramadoDia` INTEGER, "
                    + "`MovimientoProgramadoDiaFin` INTEGER, `MovimientoProgramadoDiaSemana` INTEGER, "
                    + "`MovimientoProgramadoEstado` INTEGER, `MovimientoProgramadoFSId` TEXT, "
                    + "`MovimientoProgramadoFecha` INTEGER, `MovimientoProgramadoFechaCreacion` INTEGER, "
                    + "`MovimientoProgramadoFechaHabilitado` INTEGER, "
                    + "`MovimientoProgramadoFechaUltimoMov` INTEGER, `MovimientoProgramadoFin` INTEGER, "
                    + "`MovimientoProgramadoFrecuencia` INTEGER, `MovimientoProgramadoHabilitado` INTEGER, "
                    + "`MovimientoProgramadoImporte` TEXT, `MovimientoProgramadoMes` INTEGER, "
                    + "`MovimientoProgramadoMesFin` INTEGER, `MovimientoProgramadoMoneda` TEXT, "
                    + "`MovimientoProgramadoNombre` TEXT, `MovimientoProgramadoSigno` INTEGER, "
                    + "`MovimientoProgramadoSubCategoriaId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Presupuesto` ("
                    + "`PresupuestoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PresupuesotMes` INTEGER, "
                    + "`PresupuestoAnio` INTEGER, `PresupuestoCuenta` INTEGER, `PresupuestoDescripcion` TEXT, "
                    + "`PresupuestoEsRecurrente` INTEGER, `PresupuestoEstado` INTEGER, `PresupuestoFSId` TEXT, "
                    + "`PresupuestoFechaActualizado` INTEGER, `PresupuestoFechaCreacion` INTEGER, "
                    + "`PresupuestoFechaFin` INTEGER, `PresupuestoFechaInicio` INTEGER, "
                    + "`PresupuestoGranularidad` INTEGER, `PresupuestoMonto` TEXT)",
            "CREATE TABLE IF NOT EXISTS `PresupuestoGrupo` ("
                    + "`GrupoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GrupoDescripcion` TEXT, "
                    + "`GrupoFSId` TEXT, `GrupoPresupuestoId` INTEGER, `PresupuestoImporte` TEXT)",
            "CREATE TABLE IF NOT EXISTS `PresupuestoItem` ("
                    + "`ItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ItemCategoriaId` INTEGER, "
                    + "`ItemFSId` TEXT, `ItemGrupoId` INTEGER, `ItemSubcategoriaId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Moneda` (`MonedaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`MonedaCodigo` TEXT, `MonedaDescripcion` TEXT, `MonedaFSId` TEXT, `MonedaSimbolo` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Transferencia` ("
                    + "`TransferenciaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TransferenciaFecha` INTEGER, "
                    + "`TransferenciaDescripcion` TEXT, `CuentaOrigenId` INTEGER, `CuentaDestinoId` INTEGER, "
                    + "`TransferenciaCierreId` INTEGER, `MovimientoOrigenId` INTEGER, "
                    + "`MovimientoDestinoId` INTEGER, `MovimientoOrigenMonto` TEXT, `MovimientoDestinoMonto` TEXT, "
                    + "`MovimientoTipoCambio` REAL, `MovimientoOrigenImporte` TEXT, "
                    + "`MovimientoDestinoImporte` TEXT, `MovimientoTipoCambioImp` TEXT, "
                    + "`MovimientoTipoCambioOperacion` INTEGER, `TransferenciaMovProgId` INTEGER, "
                    + "`TransferenciaFSId` TEXT, `TransferenciaEstado` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Frase` (`FraseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`AutorImagen` TEXT, `FraseAutor` TEXT, `FraseDescripcion` TEXT, `IdiomaId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Reconocimiento` ("
                    + "`ReconocimientoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`ReconocimientoCoincidenListas` INTEGER, `ReconocimientoCuentaId` INTEGER, "
                    + "`ReconocimientoEstado` INTEGER, `ReconocimientoFSId` TEXT, `ReconocimientoFecha` INTEGER, "
                    + "`ReconocimientoFechaActualizado` INTEGER, `ReconocimientoFechaTicket` INTEGER, "
                    + "`ReconocimientoProductos` TEXT, `ReconocimientoTicket` TEXT, `ReconocimientosPrecios` TEXT)",
            "CREATE TABLE IF NOT EXISTS `FraseDicha` ("
                    + "`FraseDichaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FraseDichaFecha` INTEGER, "
                    + "`ReferenciaFraseId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `TipoCambio` ("
                    + "`TipoCambioId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TipoCambioFSId` TEXT, "
                    + "`CuentaIdOrigen` INTEGER, `CuentaIdDestino` INTEGER, `TipoCambio` REAL, "
                    + "`TipoCambioImp` TEXT, `TipoCambioOperacion` INTEGER, `TipoCambioEstado` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Etiqueta` ("
                    + "`EtiquetaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EtiquetaColor` TEXT, "
                    + "`EtiquetaEstado` INTEGER, `EtiquetaFSId` TEXT, `EtiquetaNombre` TEXT)",
            "CREATE TABLE IF NOT EXISTS `MovimientoEtiqueta` ("
                    + "`MovimientoEtiquetaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`MovEtiquetaEtiquetaId` INTEGER, `MovEtiquetaMovId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `MovimientoProgEtiqueta` (`MovEtiquetaMovProgId` INTEGER, "
                    + "`MovProgEtiquetaEtiquetaId` INTEGER, `MovimientoProgEtiquetaId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `TarjetaCierre` ("
                    + "`TarjetaCierreId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`TarjetaCierreFechaIni` INTEGER, `TarjetaCierreFechaFin` INTEGER, "
                    + "`TarjetaCierreCuentaId` INTEGER, `TarjetaCierreFSId` TEXT, `TarjetaCierreEstado` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `ReconocimientoItem` ("
                    + "`ItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ItemFSId` TEXT, "
                    + "`ItemReconocimientoId` INTEGER, `ItemMovimientoId` INTEGER, `ItemTexto` TEXT, "
                    + "`ItemBoxTop` INTEGER, `ItemBoxBottom` INTEGER, `ItemBoxLeft` INTEGER, "
                    + "`ItemBoxRight` INTEGER, `ItemPrecio` TEXT, `ItemBoxPrecioTop` INTEGER, "
                    + "`ItemBoxPrecioBottom` INTEGER, `ItemBoxPrecioLeft` INTEGER, `ItemBoxPrecioRight` INTEGER, "
                    + "`ItemReconocimientoFSId` TEXT, `ItemReconocimientoSubcategoriaId` INTEGER, "
                    + "`ItemReconocimientoDate` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `ReconocimientoItemTemp` ("
                    + "`ItemTempId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ItemTempFSId` TEXT, "
                    + "`ItemTempReconocimientoId` INTEGER, `ItemTempTexto` TEXT, "
                    + "`ItemTempProductoOPrecio` INTEGER, `ItemTempBoxTop` INTEGER, `ItemTempBoxBottom` INTEGER, "
                    + "`ItemTempBoxLeft` INTEGER, `ItemTempBoxRight` INTEGER, `ItemSubcategoriaId` INTEGER, "
                    + "`ItemTempDate` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Import` (`ImportId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`ImportFecha` INTEGER, `CuentasCount` INTEGER, `MovimientosCount` INTEGER, "
                    + "`CategoriasCount` INTEGER, `SubcategoriasCount` INTEGER, `EtiquetasCount` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `MovimientoImport` ("
                    + "`MovimientoImportId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MIMovimientoId` INTEGER, "
                    + "`MIImportId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `MovimientoProgramadoExclusion` ("
                    + "`ExclusionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ExclusionAccion` INTEGER, "
                    + "`ExclusionCuentaId` INTEGER, `ExclusionDate` INTEGER, `ExclusionDescripcion` TEXT, "
                    + "`ExclusionEstado` INTEGER, `ExclusionFSId` TEXT, `ExclusionHora` INTEGER, "
                    + "`ExclusionImporte` TEXT, `ExclusionMovimientoProgramadoId` INTEGER, "
                    + "`ExclusionSubcategoriaId` INTEGER, `ExclusionTransfCuentaDestinoId` INTEGER, "
                    + "`ExclusionTransfImporteDestino` TEXT, `TipoCambioImp` TEXT, `TipoCambioOperacion` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Message` ("
                    + "`MessageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GroupId` INTEGER, "
                    + "`MessageDate` INTEGER, `MessageDesc` TEXT, `MessageFSId` TEXT, `MessageType` INTEGER, "
                    + "`MessageUser` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `MessageGroup` ("
                    + "`GroupMessageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GroupMessageDate` INTEGER, "
                    + "`GroupMessageFSId` TEXT, `GroupMessageLastUpdate` INTEGER, `GroupResume` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Objetivo` ("
                    + "`ObjetivoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ObjetivoColor` TEXT, "
                    + "`ObjetivoCuenta` INTEGER, `ObjetivoDescripcion` TEXT, `ObjetivoEstado` INTEGER, "
                    + "`ObjetivoFSId` TEXT, `ObjetivoFechaActualizado` INTEGER, `ObjetivoFechaCreacion` INTEGER, "
                    + "`ObjetivoFechaDeseada` INTEGER, `ObjetivoIcono` TEXT, `ObjetivoImporteAhorrado` TEXT, "
                    + "`ObjetivoImporteObjetivo` TEXT, `ObjetivoSubCategoria` INTEGER, `ObjetivoTitulo` TEXT)"
    };

    /**
     * Names of the 26 tables in CREATE_TABLES, in the same order. dropAllTables walks this list,
     * so a table added only to CREATE_TABLES would survive a drop and then be kept, old columns
     * and all, by the IF NOT EXISTS on the next create.
     */
    public static final String[] TABLES = {"Cuenta", "Movimiento", "Categoria", "SubCategoria", "MovimientoProgramado", "Presupuesto", "PresupuestoGrupo", "PresupuestoItem", "Moneda", "Transferencia", "Frase", "Reconocimiento", "FraseDicha", "TipoCambio", "Etiqueta", "MovimientoEtiqueta", "MovimientoProgEtiqueta", "TarjetaCierre", "ReconocimientoItem", "ReconocimientoItemTemp", "Import", "MovimientoImport", "MovimientoProgramadoExclusion", "Message", "MessageGroup", "Objetivo"};

    /**
     * The Room database this helper belongs to; its onCreateDatabase, onOpenDatabase and
     * onDestructiveMigration hooks are called after this class's own SQL has run.
     */
    private final FinanzasDataBase database;

    public DatabaseDelegate(FinanzasDataBase database) {
        // VERSION goes to Room, which compares it with the version stored in the file to decide
        // between creating, opening and migrating.
        super(VERSION);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Statements run one at a time in array order; an exception from execSQL ends the loop, so
        // the tables after the failing one are not created.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // Names are wrapped in backticks, the same quoting CREATE_TABLES uses; IF EXISTS lets
            // the drop pass over a table the file never had.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Called only after every DROP has run, so the hook sees a file without any of these
        // tables.
        database.onDestructiveMigration(db);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Seeding expects the tables to exist already (Room runs createAllTables before onCreate).
        // Currencies go first, then categories, then phrases; none of the three reads another's
        // rows, and FinanzasDataBase's hook is called last, once every seed row is in place.
        insertCurrencies(db);
        insertSystemCategories(db);
        insertPhrases(db);
        database.onCreateDatabase(db);
    }

    /**
     * The two categories the code takes as given, each with one subcategory: type 1 holds transfers (reports
     * leave it out), type 2 with sign -1 takes the expenses that name no category (imports, settings' default).
     * Both are in state 1, which a signed-in load clears (LoadStepListener step 3) before it saves the cloud's
     * copies, so a fresh install of a user keeps each category once.
     */
    static void insertSystemCategories(SupportSQLiteDatabase db) {
        // Each row holds name, icon, colour, light colour and type; the name is bound twice, as
        // CategoriaNombre and as CategoriaDescripcion.
        Object[][] categories = {{"Transfers", "ic_transfer", "palette_1", "palette_light_1", 1},
                {"Other", "ic_help", "categoria_por_defecto", "categoria_por_defecto", 2}};
        // One pass per row, each inserting a category and then its single subcategory.
        for (Object[] category : categories) {
            // The SQL fixes not colourful (0), state 1, not excluded (0) and sign -1 for both
            // rows, so Transfers also carries sign -1; only the type comes from the array. For the
            // first row the bound values are Transfers, Transfers, ic_transfer, palette_1,
            // palette_light_1 and 1.
            db.execSQL("INSERT INTO Categoria (CategoriaNombre, CategoriaDescripcion, CategoriaIcono, CategoriaColor, CategoriaColorLight, "
                    + "CategoriaIconIsColorful, CategoriaEstado, CategoriaExclude, CategoriaSigno, CategoriaTipo) VALUES (?, ?, ?, ?, ?, 0, 1, 0, -1, ?)",
                    new Object[]{category[0], category[0], category[1], category[2], category[3], category[4]});
            // last_insert_rowid() is the id the Categoria insert just made on this connection, so
            // the subcategory belongs to that category; this insert must stay directly after it,
            // since any insert in between would change the id it reads. The subcategory copies the
            // category's name, icon and colours and is also in state 1.
            db.execSQL("INSERT INTO SubCategoria (SubCategoriaNombre, SubCategoriaDescripcion, SubCategoriaIcono, SubCategoriaColor, "
                    + "SubCategoriaColorLight, SubCategoriaIconIsColorful, SubCategoriaEstado, SubCategoriaExclude, SubCategoriaCategoriaId) "
                    + "VALUES (?, ?, ?, ?, ?, 0, 1, 0, last_insert_rowid())",
                    new Object[]{category[0], category[0], category[1], category[2], category[3]});
        }
    }

    /**
     * The phrases RandomPhraseDialog shows, from the data file frases.tsv beside this class: one a line,
     * language id, phrase and author separated by tabs.
     */
    static void insertPhrases(SupportSQLiteDatabase db) {
        // The resource is looked up relative to this class's package, read as UTF-8, and closed by
        // try-with-resources whether the loop ends or throws.
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(
                DatabaseDelegate.class.getResourceAsStream("frases.tsv"), StandardCharsets.UTF_8))) {
            // readLine strips line ends and returns null at the end of the file, which ends the
            // loop.
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                // split drops trailing empty strings, so a line that ends in a tab with no author
                // gives two fields and is skipped below, as is a blank line (one field) or a
                // phrase containing a tab (four fields).
                String[] fields = line.split("\t");
                if (fields.length == 3) {
                    // The first field must be a decimal integer; otherwise Integer.valueOf throws
                    // NumberFormatException, which is not caught here and leaves the later phrases
                    // uninserted. FraseAutor gets the third field and AutorImagen stays null.
                    db.execSQL("INSERT INTO Frase (IdiomaId, FraseDescripcion, FraseAutor) VALUES (?, ?, ?)",
                            new Object[]{Integer.valueOf(fields[0]), fields[1], fields[2]});
                }
            }
        } catch (IOException e) {
            // Neither insertPhrases nor onCreate declares a checked exception, so an IOException
            // is wrapped in UncheckedIOException, keeping the original as its cause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A new database starts with the currencies that countries use, since the first-account form picks
     * from the Moneda table before anything is downloaded: the code (also the FSId, the same on every
     * device), the name in the device's language and the symbol of a country that uses it.
     */
    static void insertCurrencies(SupportSQLiteDatabase db) {
        // TreeMap keyed by currency code: each currency is kept once and rows are inserted in
        // alphabetical code order, so Moneda ids follow that order on any device with the same
        // locale data.
        Map<String, Locale> countryByCode = new TreeMap<>();
        // Locales come in whatever order the platform lists them; the first qualifying locale for
        // a code is kept (putIfAbsent), and it later decides the symbol.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                // Currency.getInstance(Locale) goes by the locale's country: it throws
                // IllegalArgumentException when the locale has no supported country and returns
                // null for a country without a currency, and both cases are skipped.
                Currency currency = Currency.getInstance(locale);
                // Locales with a variant are skipped, so only a plain language-and-country locale
                // can supply the symbol.
                if (currency != null && locale.getVariant().isEmpty()) {
                    // getCurrencyCode gives the three-letter ISO 4217 code, which keys the map.
                    countryByCode.putIfAbsent(currency.getCurrencyCode(), locale);
                }
            } catch (IllegalArgumentException noCountry) {
                // a language without a country, or a country without a currency of its own
            }
        }
        for (Map.Entry<String, Locale> entry : countryByCode.entrySet()) {
            // Looked up again by code, since the map keeps only the locale. getDisplayName uses
            // the device's default locale, so the stored name depends on the language set when the
            // database is created.
            Currency currency = Currency.getInstance(entry.getKey());
            // The code is bound twice, as MonedaCodigo and MonedaFSId. The symbol comes from the
            // kept locale: if that locale is en_US for USD, getSymbol gives $, while a locale with
            // no local symbol for the code gets the code itself.
            db.execSQL("INSERT INTO Moneda (MonedaCodigo, MonedaDescripcion, MonedaFSId, MonedaSimbolo) VALUES (?, ?, ?, ?)",
                    new Object[]{entry.getKey(), currency.getDisplayName(), entry.getKey(), currency.getSymbol(entry.getValue())});
        }
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Runs on every open, after any create or migration; this class adds no SQL of its own
        // here.
        database.onOpenDatabase(db);
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Room's helper removes the triggers it keeps for FTS tables before a migration; every
        // table here is a plain one.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing to restore after a migration: CREATE_TABLES makes no FTS table, so no triggers need
     * to be recreated.
     */
    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
    }

    /** The schema is the one written here, so an existing file is taken as it is. */
    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // A result of true tells Room the schema matches, so it does not compare the file's tables
        // with CREATE_TABLES; the null is the message Room would report only for an invalid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
