/*
 * Moves the finance data out to files and back. exportToExcel lays out a spreadsheet of account
 * balances, monthly totals per account, category and subcategory, and every movement.
 * buildExportText writes all tables as ';'-separated lines under thirteen "#NAME#" markers through
 * writeBackupFile. parseBackupLines reads those markers back and inserts the records in dependency
 * order, accounts first, translating old ids through maps from backup id to new id.
 * analyzeImportColumns, toColumns, parseCsvLine and similarityScore guess CSV column roles and
 * match text to subcategories. unescapeField undoes escapeField through the shared escapeTable,
 * which keeps text fields intact across the ';' split.
 */
package app.dates;

import C5.v_2;

import E3.D0_2;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import app.budget.BudgetHelper;
import app.recognition.Account;
import app.recognition.AccountDao;
import app.recognition.BudgetDao;
import app.recognition.BudgetRecordSnapshot;
import app.recognition.CardClosing;
import app.recognition.CardClosingDao;
import app.recognition.CategoriaDao;
import app.recognition.CategoryItem;
import app.recognition.MonedaDao;
import app.recognition.MovimientoProgramadoDao;
import app.recognition.ProductInfo;
import app.recognition.RecognitionView;
import app.recognition.ReconocimientoDraft;
import app.recognition.ScheduledMovementSnapshot;
import app.recognition.SubCategoryItem;
import app.recognition.Tag;
import app.recognition.TagDao;
import app.helpers.AppUtils;

import z3.AccountEntity;
import backup.BudgetEntity;
import z3.CardClosingEntity;
import backup.CategoryEntity;
import backup.EtiquetaWithMovimiento;
import backup.ImportGroup;
import app.imports.model.ImportState;
import pojo.MovementEntity;
import entities.RecognitionEntity;
import entities.RecognitionItemEntity;
import backup.RecognitionItemTempEntity;
import backup.ScheduledMovementEntity;
import transfers.TransferEntity;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.AccountOption;
import finance.AppSettings;
import finance.CsvRow;
import finance.Moneda;
import finance.Address;
import finance.Payee;
import finance.PayeeRecord;
import finance.SubCategoryEntity;
import finance.Transaction2;
import finance.TransactionTotals;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Declared abstract with only static members, so it is used through the class name and holds no
 * per-instance state; escapeTable is its only field.
 */
public abstract class FileExportUtils {
    /**
     * Each pair is (control character, letter). escapeField turns the character into a backslash
     * followed by the letter, and unescapeField turns it back; both walk the rows in this order.
     * Example: a tab becomes the two characters backslash and t. Both methods read this public,
     * mutable array, so a change here alters the backup text format in both directions at once.
     */
    public static final char[][] escapeTable =
            {
                    {'\n', 'n'},
                    {'\r', 'r'},
                    {'\f', 'f'},
                    {'\b', 'b'},
                    {'\t', 't'}
            };

    /**
     * Maps SQL NULL or a missing field to zero rather than null, so callers can add amounts
     * without null checks. Any non-null text goes to the BigDecimal constructor, which throws
     * NumberFormatException for text such as "" or "12,5". Example: "12.50" gives 12.50 with scale
     * 2.
     */
    public static BigDecimal toBigDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        else {
            return new BigDecimal(value);
        }
    }

    /**
     * Returns the folder path for folderType and creates the folder with mkdirs when it is absent.
     * "Exports" and "Backups" both map to the root of the app's external files directory itself,
     * not to subfolders. Every other type gets filesDir/SylaRa/<folderType>. An empty string comes
     * back only when the folder was absent and mkdirs reported failure.
     */
    public static String getAppFolder(Context ctx,String folderType) {
        boolean success = true;
        String path = "";
        // compareTo(...)==0 is an exact, case-sensitive match, so "exports" in lower case takes
        // the internal-storage branch.
        if (folderType.compareTo("Exports")==0 || folderType.compareTo("Backups")==0) {
            path = ctx.getExternalFilesDir(null).getPath();
        }
        else {
            path = ctx.getApplicationContext().getFilesDir() + File.separator + "SylaRa" + File.separator + folderType;
        }
        File folder = new File(path);
        // success stays true for a folder that already exists, so only a failed creation reaches
        // the empty-string return.
        if (!folder.exists()) {
            success = folder.mkdirs();
            Log.d("LOGMISFINANZAS", "Folder does not exists");
        }
        if (success) {
            return  folder.getPath();
        } else {
            Log.d("LOGMISFINANZAS", "Folder created on " + path);
            return  "";
        }
    }

    /**
     * Amounts strictly between minus and plus one million keep the full SylaraUtils.formatAmount
     * form. Anything at or beyond either bound is shown in millions with one decimal and an "m"
     * suffix. Example: 2,345,678 divides to 2.345678, rounds HALF_UP to 2.3 and prints "2.3m";
     * exactly -1,000,000 prints "-1.0m". DecimalFormat takes the default locale's decimal
     * separator, so some locales print "2,3m".
     */
    public static String formatAmountShort(BigDecimal arg_importe) {
        DecimalFormat df = new DecimalFormat("0.0");
        // divide(mill, 1, HALF_UP) already leaves exactly one decimal, so HALF_UP decides the
        // rounding and this UP mode finds no further digits to round.
        df.setRoundingMode(RoundingMode.UP);
        BigDecimal mill = new BigDecimal(1000000);
        if (arg_importe.compareTo(mill) < 0 && arg_importe.compareTo(mill.multiply(new BigDecimal(-1))) > 0 ) {
            return SylaraUtils.formatAmount(arg_importe);
        }
        else {
            return df.format(arg_importe.divide(mill,1, RoundingMode.HALF_UP)) + "m";

        }
    }

    /**
     * Writes the whole backup text in one call, in the folder getAppFolder gives for "Backups".
     * The file is named by a string resource, an underscore and today's date, plus ".bkp".
     * FileWriter is opened with append false, so a second backup on the same local day replaces
     * the first. The returned File is rebuilt from the same folder and name.
     */
    public static File writeBackupFile(StringBuilder arg_comprimido,Context arg_contexto) throws IOException {
        String path = getAppFolder(arg_contexto,"Backups");
        Date fecha = Calendar.getInstance().getTime();
        // SimpleDateFormat works in the default time zone, so the yyyyMMdd part is the device's
        // local day.
        String fileName = arg_contexto.getResources().getString(2131953102)
                + "_"
                + (fecha == null ? "" : new SimpleDateFormat("yyyyMMdd").format(fecha))
                + ".bkp";

        BufferedWriter writer = new BufferedWriter(new FileWriter(path + File.separator + fileName, false));

        writer.write(arg_comprimido.toString());
        writer.close();
        return new File(path,fileName);
    }

    /**
     * Writes one header line of a monthly grid at index arg_IndCab. A label goes at index 1, a
     * second label at index 2 when arg_esTransferencia is set, then one month-name-and-year label
     * per month starting from arg_date. The month indexes begin right after the fixed ones, at 2
     * or 3, and the grid lines exportToExcel writes below use the same offsets. createGreenStyle
     * is called once per cell, not once per call.
     */
    public static void fillReportSheet(G5.j_2 arg_workbook, G5.i_2 arg_datos,int arg_IndCab, Resources arg_res, Date arg_date, int arg_cantidadMeses,boolean arg_esTransferencia) {
        G5.h_2 cab = arg_datos.a(arg_IndCab);
        G5.a_2 lbl = cab.a(1);
        lbl.g(arg_res.getString(2131953422));
        lbl.d(createGreenStyle(arg_workbook));

        // cantColsFijas counts the fixed leading indexes, and the transfer flag raises it to 3 so
        // the months shift one place. Example: 3 months from January with the flag write January,
        // February and March at indexes 3, 4 and 5; without the flag they go to 2, 3 and 4.
        int cantColsFijas = 2;
        if (arg_esTransferencia) {
            G5.a_2 origen = cab.a(2);
            origen.g(arg_res.getString(2131953459));
            origen.d(createGreenStyle(arg_workbook));
            cantColsFijas = 3;
        }
        for (int i = 0; i < arg_cantidadMeses; i++) {
            Date fecha =   DateUtils.addMonths(i,arg_date) ;
            G5.a_2 cel = cab.a(i + cantColsFijas);
            cel.g( DateUtils.getMonthName(fecha) + " "+ DateUtils.getYear(fecha));
            cel.d(createGreenStyle(arg_workbook));
        }
    }
    /**
     * Null-safe: a null Date gives a null Long instead of throwing; otherwise the result is its
     * epoch milliseconds.
     */
    public static Long dateToMillis(Date d) { if (d != null) return d.getTime(); else return null ; }

    /**
     * Builds the spreadsheet in four parts on one workbook, then writes it to the Exports folder.
     * The parts are an account list with balances followed by month-by-month income and expense
     * tables per account, a per-category grid, a per-subcategory grid and a flat movement list.
     * Each part re-reads what it needs from FinanzasDataBase. Most per-line steps swallow
     * exceptions, so one bad record leaves gaps instead of aborting the export. The File is
     * returned even when writing failed.
     */
    public static File exportToExcel(Context ctx) {
        String fileName = "";
        Resources res  = ctx.getResources();
        Date hoy = Calendar.getInstance().getTime();
        // The name is two string resources, an underscore and today's local yyyyMMdd date, plus
        // ".xls". A second export on the same day reuses the name, and the FileOutputStream below
        // overwrites the earlier file.
        fileName = res.getString(2131953102)
                + res.getString(2131952004)
                + "_"
                + (hoy == null ? "" : new SimpleDateFormat("yyyyMMdd").format(hoy))
                + ".xls";

        G5.j_2 workbook = new G5.j_2();
        // This is the first of four workbook.f calls. The code below fills their results, in
        // order, as the account summary, the per-category grid, the per-subcategory grid and the
        // movement list.
        G5.i_2 datos = workbook.f(res.getString(2131953452));

        Resources r = ctx.getResources();

        G5.b_2 bstyleh1  = createBlueHeaderStyle(workbook);
        G5.b_2 bstyle = createHeaderStyle(workbook);

        G5.a_2 cell = datos.a(0).a(1);
        cell.g(r.getString(2131951990));
        cell.d(createBoldTitleStyle(workbook));

        G5.b_2 bstyleCab = createBlueHeaderStyle(workbook);
        int rowInDatos = 3;

        G5.h_2 rowDatos = datos.a(rowInDatos);
        G5.a_2 datoscabCol1 = rowDatos.a(1);
        datoscabCol1.d(bstyleCab);
        datoscabCol1.g( r.getString(2131953427));

        G5.a_2 datoscabCol2 = rowDatos.a(2);
        datoscabCol2.d(bstyleCab);
        datoscabCol2.g( r.getString(2131951914));

        G5.a_2 datoscabCol3 = rowDatos.a(3);
        datoscabCol3.d(bstyleCab);
        datoscabCol3.g( r.getString(2131951923));



        int rowsPorCuenta = 0;
        rowInDatos++;
        // This list drives both the balance table and the per-account month tables after it, so
        // both appear in the same account order.
        ArrayList<AppSettings> listCuenta = FinanzasDataBase.getInstance(ctx).getCuentaDao().getAllWithCurrency();
        for (AppSettings cuenta : listCuenta) {
            // calculateAccountBalance takes an array of account ids; a one-element array asks for
            // this account alone.
            int[] cuentaIds = new int[1];

            rowDatos = datos.a(rowInDatos + rowsPorCuenta);
            // Any exception while writing this account is swallowed, yet rowsPorCuenta still
            // advances below. A failing account therefore leaves a partly filled line instead of
            // shifting the following accounts up.
            try {
                datoscabCol1 = rowDatos.a(1);
                datoscabCol1.d(bstyle);
                datoscabCol1.g(cuenta.name);

                datoscabCol2 = rowDatos.a(2);
                datoscabCol2.d(bstyle);
                datoscabCol2.g(cuenta.description);

                datoscabCol3 = rowDatos.a(3);
                datoscabCol3.d(bstyle);
                cuentaIds[0] = cuenta.id;
                datoscabCol3.g(SylaraUtils.formatAmount(AppUtils.calculateAccountBalance(ctx, cuentaIds, false,null)));
            } catch (Exception e) {
            }
            rowsPorCuenta++;

        }
        int rowsComoDatos = rowInDatos + rowsPorCuenta + 3;
        for (AppSettings cuenta : listCuenta) {
            // This is a post-increment: the account label takes the current line and the cursor
            // moves on, as every later rowsComoDatos++ does.
            rowDatos = datos.a(rowsComoDatos++);
            datoscabCol1 = rowDatos.a(1);
            datoscabCol1.g( r.getString(2131953427));
            datoscabCol1.d(bstyleh1);

            datoscabCol2 = rowDatos.a(2);
            datoscabCol2.d(bstyleh1);
            datoscabCol2.g(cuenta.name);

            int cuentaId = cuenta.id;

            ArrayList<TransactionTotals> totalesAnioMes = new ArrayList<>();
            boolean primerRegistro = true;
            // Movements are grouped into one TransactionTotals per year and month, but each
            // movement is only compared with the most recently created group. That gives one group
            // per month only when the DAO returns them ordered by date. Otherwise a month can
            // appear several times: January, February, January gives three groups.
            ArrayList<Transaction2> listaMovimientos = FinanzasDataBase.getInstance(ctx).getMovimientoDao().getResumenDetailByCuentaId(cuentaId);
            // Totales de ingresos y gastos por mes, en el orden en que vienen los movimientos
            for (Transaction2 mov : listaMovimientos) {
                // The first movement has no earlier group to compare with, so it always opens one
                // through the TransactionTotals(mov) constructor.
                if (primerRegistro) {
                    TransactionTotals movtot = new TransactionTotals(mov);
                    totalesAnioMes.add(movtot);
                    primerRegistro =false;
                }
                else {
                    TransactionTotals movAnt = totalesAnioMes.get(totalesAnioMes.size() - 1);
                    if (DateUtils.getMonth(mov.fecha) == movAnt.mes && DateUtils.getYear(mov.fecha) == movAnt.anio) {
                        // mismo mes y año
                        if (mov.signo == -1) {// gasto
                            // A signo of -1 adds to gastos, and any other signo, 0 included, adds
                            // to ingresos. importe is added as stored, with no sign applied.
                            movAnt.gastos = movAnt.gastos.add( mov.importe);
                        }
                        else {
                            movAnt.ingresos = movAnt.ingresos.add( mov.importe);
                        }
                    }
                    else {
                        TransactionTotals movtot = new TransactionTotals(mov);
                        totalesAnioMes.add(movtot);
                    }
                }
            }

            // This is the header line of this account's month table: five labels at indexes 1 to
            // 5, each with its own createGreenStyle result. datoscabCol3 is simply reused for
            // indexes 4 and 5.
            rowDatos = datos.a(rowsComoDatos++);
            datoscabCol1 = rowDatos.a(1);
            datoscabCol1.d(createGreenStyle(workbook));
            datoscabCol1.g(r.getString(2131951983));

            datoscabCol2 = rowDatos.a(2);
            datoscabCol2.d(createGreenStyle(workbook));
            datoscabCol2.g(r.getString(2131951987));

            datoscabCol3 = rowDatos.a(3);
            datoscabCol3.d(createGreenStyle(workbook));
            datoscabCol3.g( r.getString(2131951986));


            datoscabCol3 = rowDatos.a(4);
            datoscabCol3.d(createGreenStyle(workbook));
            datoscabCol3.g(r.getString(2131951985));

            datoscabCol3 = rowDatos.a(5);
            datoscabCol3.d(createGreenStyle(workbook));
            datoscabCol3.g(r.getString(2131951984));

            // Each year-month group gets one line. A failure inside is swallowed after the cursor
            // has already advanced, so it leaves a blank or partial line.
            for (TransactionTotals movtot : totalesAnioMes) {
                rowDatos = datos.a(rowsComoDatos++);
                try {
                    datoscabCol1 = rowDatos.a(1);
                    datoscabCol1.d(bstyle);
                    datoscabCol1.f(movtot.anio);

                    datoscabCol2 = rowDatos.a(2);
                    datoscabCol2.d(bstyle);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
                    // Only the month part of this date reaches the cell. Day 1 and year 2020 are
                    // fixed anchors, and MMM in the default locale yields the abbreviated month
                    // name, which DateUtils.capitalize then processes.
                    datoscabCol2.g(DateUtils.capitalize(dateFormat.format(DateUtils.makeNoonDate(1, movtot.mes + 1, 2020))));

                    datoscabCol3 = rowDatos.a(3);
                    datoscabCol3.d((bstyle));
                    datoscabCol3.g(SylaraUtils.formatAmount(movtot.ingresos));

                    datoscabCol3 = rowDatos.a(4);
                    datoscabCol3.d(bstyle);
                    datoscabCol3.g(SylaraUtils.formatAmount(movtot.gastos));

                    datoscabCol3 = rowDatos.a(5);
                    datoscabCol3.d(bstyle);
                    // The last column is ingresos minus gastos for the month. Example: ingresos
                    // 1500.00 and gastos 400.00 give 1100.00 before SylaraUtils.formatAmount
                    // formats it.
                    datoscabCol3.g(SylaraUtils.formatAmount((movtot.ingresos.subtract(movtot.gastos))));
                } catch (Exception e) {
                }
            }
            // Three more lines of spacing go before the next account's table.
            rowsComoDatos = rowsComoDatos + 3;
        }
        // The same b(index, 4000) call is made for indexes 0 to 5 on each of the three grid
        // sheets. The movement list below instead uses 2000, for indexes 0 and 1 only.
        datos.b(0, 4000);
        datos.b(1, 4000);
        datos.b(2, 4000);
        datos.b(3, 4000);
        datos.b(4, 4000);
        datos.b(5, 4000);

        // POR CATEGORIA
        G5.i_2 monthData = workbook.f(res.getString(2131953422));
        G5.b_2 mbstyle1 = createBlueHeaderStyle(workbook);
        G5.b_2 mbstyle =  createHeaderStyle(workbook);
        Resources res3 = ctx.getResources();
        FinanzasDataBase db3 = FinanzasDataBase.getInstance(ctx);
        // The accounts are queried again here rather than reusing listCuenta; both calls run the
        // same getAllWithCurrency query.
        ArrayList<AppSettings> listAccount = FinanzasDataBase.getInstance(ctx).getCuentaDao().getAllWithCurrency();

        G5.a_2 monthcell1 = monthData.a(0).a(1);
        monthcell1.g(res3.getString(2131951989));
        monthcell1.d(createBoldTitleStyle(workbook));

        int rowIndexM = 0;
        for (AppSettings c : listAccount) {
            G5.h_2 rowM2 = monthData.a(rowIndexM + 3);
            monthcell1 = rowM2.a(1);
            monthcell1.d( mbstyle1);
            monthcell1.g(res3.getString(2131953427));

            G5.a_2 monthcell2 = rowM2.a(2);
            monthcell2.d(mbstyle1);
            monthcell2.g(c.name);

            int filaCabecera = rowIndexM + 4;
            ArrayList<Transaction2> movimientos = FinanzasDataBase.getInstance(ctx).getMovimientoDao().getResumenDetailByCuentaId(c.id);

            // auxMes maps a category id to its list of year-month totals. Every movement's importe
            // is added into gastos whatever its signo, so income and expense in one category and
            // month are summed together. Example: 100 and 50 in category 7 in March give one March
            // entry of 150, and an April movement opens a second entry.
            HashMap<Integer, List<TransactionTotals>> auxMes = new HashMap<>();
            // Se agrupan los movimientos por categoria y mes y se obtiene el total del mes
            for (Transaction2 mov : movimientos) {
                List<TransactionTotals> auxList = auxMes.get(mov.categoriaId);
                if (auxList == null) {
                    auxList = new ArrayList<>();
                    TransactionTotals movtot = new TransactionTotals();
                    movtot.gastos = mov.importe;
                    movtot.anio = DateUtils.getYear(mov.fecha);
                    movtot.mes = DateUtils.getMonth(mov.fecha);

                    auxList.add(movtot);
                    auxMes.put(mov.categoriaId,auxList);
                } else {
                    boolean mesAnioEncontrado = false;
                    // The scan does not stop at a match. Each year-month is added to a list only
                    // once, so at most one entry can match.
                    for (TransactionTotals m : auxList) {

                        if (m.anio == DateUtils.getYear(mov.fecha) && m.mes == DateUtils.getMonth(mov.fecha)) {
                            m.gastos = m.gastos.add( mov.importe);
                            mesAnioEncontrado = true;
                        }
                    }
                    if (!mesAnioEncontrado) {
                        TransactionTotals movtot = new TransactionTotals();
                        movtot.gastos = mov.importe;
                        movtot.anio = DateUtils.getYear(mov.fecha);
                        movtot.mes = DateUtils.getMonth(mov.fecha);
                        auxList.add(movtot);
                    }

                }
            }

            // The month span starts at the account's earliest movement. An account with no
            // movements falls back to now, so its grid spans whatever DateUtils.monthsBetween
            // returns for two moments a few milliseconds apart.
            Date fechaMinima = db3.getMovimientoDao().getEarliestDate(new int[]{c.id});
            if (fechaMinima == null) {
                fechaMinima = Calendar.getInstance().getTime();
            }

            int cantMeses = DateUtils.monthsBetween(fechaMinima, Calendar.getInstance().getTime());

            // false keeps two fixed header indexes, which matches the category name at index 1 and
            // the month values from index 2 written below.
            fillReportSheet(workbook,monthData,filaCabecera,res3,fechaMinima,cantMeses,false);
            rowIndexM += 5;

            // Every category gets a line under every account. This includes categories with no
            // movements in that account, whose month cells all read as zero.
            ArrayList<Payee> listCatPadre =  db3.getCategoriaDao().getAll();
            for (Payee cp : listCatPadre) {
                List<TransactionTotals> auxList = auxMes.get(cp.id);
                rowM2 = monthData.a(rowIndexM);
                monthcell1 = rowM2.a(1);
                monthcell1.d(mbstyle);
                monthcell1.g(cp.name);

                // Month cantMes goes to index cantMes + 2, the same place fillReportSheet put that
                // month's header with the transfer flag off.
                for (int cantMes = 0; cantMes < cantMeses; cantMes++) {
                    try {
                        Date fechaConsultada = DateUtils.addMonths(cantMes, fechaMinima);
                        boolean encontrado = false;
                        // A null auxList means the category had no movements in this account; the
                        // !encontrado branch then writes a formatted zero.
                        if (auxList != null) {
                            for (TransactionTotals m : auxList) {
                                if (m.anio == DateUtils.getYear(fechaConsultada) && m.mes == DateUtils.getMonth(fechaConsultada)) {
                                    monthcell2 = rowM2.a(cantMes + 2);
                                    monthcell2.d(mbstyle);
                                    monthcell2.g(SylaraUtils.formatAmount( m.gastos));
                                    encontrado = true;
                                }
                            }
                        }
                        if (!encontrado) {
                            monthcell2 = rowM2.a(cantMes + 2);
                            monthcell2.d( mbstyle);
                            monthcell2.g(SylaraUtils.formatAmount(BigDecimal.ZERO));
                        }
                    } catch (Exception e) {
                    }
                }
                rowIndexM++;
            }
        }

        monthData.b(0, 4000);
        monthData.b(1, 4000);
        monthData.b(2, 4000);
        monthData.b(3, 4000);
        monthData.b(4, 4000);
        monthData.b(5, 4000);

        // POR SUBCATEGORIA
        G5.i_2 transferData = workbook.f(res.getString(2131953459));
        // The third sheet, though named transferData, is the per-subcategory grid. It uses
        // fillReportSheet's transfer layout because each line carries two labels, category and
        // subcategory, before the months.
        G5.b_2 tbstyle1 = createBlueHeaderStyle(workbook);
        G5.b_2 tbstyle =  createHeaderStyle(workbook);
        Resources res4 = ctx.getResources();
        FinanzasDataBase db4 = FinanzasDataBase.getInstance(ctx);
        ArrayList<AppSettings> listAccount4 = FinanzasDataBase.getInstance(ctx).getCuentaDao().getAllWithCurrency();

        G5.a_2 etiquetacell1 = transferData.a(0).a(1);
        etiquetacell1.g(res4.getString(2131951991));
        etiquetacell1.d(createBoldTitleStyle(workbook));

        int rowIndexE = 0;
        for (AppSettings c : listAccount4) {
            G5.a_2 etiquetacell2;
            try {
                G5.h_2 rowE2 = transferData.a(rowIndexE + 3);
                etiquetacell1 = rowE2.a(1);
                etiquetacell1.d( tbstyle1);
                etiquetacell1.g(res4.getString(2131953427));

                etiquetacell2 = rowE2.a(2);
                etiquetacell2.d(tbstyle1);
                etiquetacell2.g(c.name);
            } catch (Exception e) {
            }

            // This uses the same block layout as the category sheet: the label at rowIndexE + 3,
            // the header at rowIndexE + 4, and subcategory lines from rowIndexE + 5 after the += 5
            // below.
            int filaCabecera4 = rowIndexE + 4;
            Date fechaMinima4 = db4.getMovimientoDao().getEarliestDate(new int[]{c.id});
            if (fechaMinima4 == null) {
                fechaMinima4 = Calendar.getInstance().getTime();
            }

            int cantMeses4 = DateUtils.monthsBetween(fechaMinima4, Calendar.getInstance().getTime());

            fillReportSheet(workbook,transferData,filaCabecera4,res4,fechaMinima4,cantMeses4,true);
            rowIndexE += 5;
            // The subcategory list and the movements are fetched again for every account.
            ArrayList<SubCategoryEntity> listCta4 = db4.getSubCategoriaDao().getAllWithCategory();
            ArrayList<Transaction2> movimientos4 = FinanzasDataBase.getInstance(ctx).getMovimientoDao().getResumenDetailByCuentaId(c.id);

            // The grouping matches the category sheet but is keyed by subCategoriaId; importe is
            // summed into gastos regardless of signo.
            HashMap<Integer, List<TransactionTotals>> auxMes4 = new HashMap<>();
            // Se agrupan los movimientos por subcategoria y mes y se obtiene el total del mes
            for (Transaction2 mov : movimientos4) {
                List<TransactionTotals> auxList4 = auxMes4.get(mov.subCategoriaId);
                if (auxList4 == null) {
                    auxList4 = new ArrayList<>();
                    TransactionTotals movtot = new TransactionTotals();
                    movtot.gastos = mov.importe;
                    movtot.anio = DateUtils.getYear(mov.fecha);
                    movtot.mes = DateUtils.getMonth(mov.fecha);

                    auxList4.add(movtot);
                    auxMes4.put(mov.subCategoriaId,auxList4);
                } else {
                    boolean mesAnioEncontrado = false;
                    for (TransactionTotals m : auxList4) {

                        if (m.anio == DateUtils.getYear(mov.fecha) && m.mes == DateUtils.getMonth(mov.fecha)) {
                            m.gastos = m.gastos.add( mov.importe);
                            mesAnioEncontrado = true;
                        }
                    }
                    if (!mesAnioEncontrado) {
                        TransactionTotals movtot = new TransactionTotals();
                        movtot.gastos = mov.importe;
                        movtot.anio = DateUtils.getYear(mov.fecha);
                        movtot.mes = DateUtils.getMonth(mov.fecha);
                        auxList4.add(movtot);
                    }

                }
            }
            for (SubCategoryEntity s  : listCta4) {
                List<TransactionTotals> auxList4 = auxMes4.get(s.id);
                // If pay is null, pay.name throws inside the try below, and the month columns
                // shift as that try describes.
                Payee pay = db4.getCategoriaDao().findById(s.categoriaId);
                G5.h_2 rowE2 = transferData.a(rowIndexE);
                // Si no se puede escribir la categoria, los meses empiezan una columna antes
                int columnasFijas = 1;
                // A failure writing the subcategory name is absorbed by the inner catch and still
                // lets columnasFijas become 2. Only the category name write decides whether the
                // months shift.
                try {
                    etiquetacell1 = rowE2.a(1);
                    etiquetacell1.d(tbstyle);
                    etiquetacell1.g(pay.name);
                    try {
                        etiquetacell2 = rowE2.a(2);
                        etiquetacell2.d(tbstyle);
                        etiquetacell2.g(s.name);
                    }
                    catch (Exception e) {
                    }
                    columnasFijas = 2;
                }
                catch (Exception e) {
                }
                // primeraColumna is normally 3, matching the three fixed header indexes from
                // fillReportSheet with the transfer flag, so month 0 goes to index 3. When the
                // category write failed it is 2, and the months sit one index left of their
                // headers.
                int primeraColumna = columnasFijas + 1;

                for (int cantMes = 0; cantMes < cantMeses4; cantMes++) {
                    Date fechaConsultada = DateUtils.addMonths(cantMes, fechaMinima4);
                    boolean encontrado = false;
                    try {
                        if (auxList4 != null) {
                            for (TransactionTotals m : auxList4) {
                                if (m.anio == DateUtils.getYear(fechaConsultada) && m.mes == DateUtils.getMonth(fechaConsultada)) {
                                    etiquetacell2 = rowE2.a(cantMes + primeraColumna);
                                    etiquetacell2.d(tbstyle);
                                    etiquetacell2.g(SylaraUtils.formatAmount( m.gastos));
                                    encontrado = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // continue skips the zero fill, so a month whose lookup threw gets no
                        // value at all rather than a zero.
                        continue;
                    }
                    if (!encontrado) {
                        try {
                            etiquetacell2 = rowE2.a(cantMes + primeraColumna);
                            etiquetacell2.d( tbstyle);
                            etiquetacell2.g(SylaraUtils.formatAmount(BigDecimal.ZERO));
                        } catch (Exception e) {
                        }
                    }
                }
                rowIndexE++;
            }
        }
        transferData.b(0, 4000);
        transferData.b(1, 4000);
        transferData.b(2, 4000);
        transferData.b(3, 4000);
        transferData.b(4, 4000);
        transferData.b(5, 4000);

        // MOVIMIENTOS
        G5.i_2 sheet = workbook.f(res.getString(2131951988));
        G5.j_2 libroNegrita = new G5.j_2();
        G5.b_2 estiloNegrita = libroNegrita.d();
        G5.e_2 fuenteNegrita = libroNegrita.e();
        fuenteNegrita.a.e = 700;
        estiloNegrita.b(fuenteNegrita);
        Resources res2 = ctx.getResources();

        // The movement list has a header line at 0 with eight labels at indexes 0 to 7. It then
        // has one line per movement from 1, in the order getAllDetailed returns them.
        G5.h_2 row2 = sheet.a(0);
        row2.a(0).g(res2.getString(2131951993));
        row2.a(1).g(res2.getString(2131951997));
        row2.a(2).g(res2.getString(2131951996));
        row2.a(3).g(res2.getString(2131952001));
        row2.a(4).g(res2.getString(2131952002));
        row2.a(5).g(res2.getString(2131952000));
        row2.a(6).g(res2.getString(2131951995));
        row2.a(7).g(res2.getString(2131952003));
        // Amounts are written as importe times signo, so a signo of -1 gives a negative figure:
        // importe 25.5 with signo -1 prints "-25.50". DecimalFormat rounds HALF_EVEN by default
        // and uses the default locale's separator.
        DecimalFormat df = new DecimalFormat("0.00");

        int rowIndex2 = 1;
        ArrayList<Transaction2> todosMovimientos = FinanzasDataBase.getInstance(ctx).getMovimientoDao().getAllDetailed();
        for (Transaction2 d : todosMovimientos) {
            row2 = sheet.a(rowIndex2);
            // Any failure on a movement is swallowed and rowIndex2 still advances, so that line
            // stays partly filled.
            try {
                row2.a(0).g(d.codigo);
                row2.a(1).g(DateUtils.formatDateTimeShort(d.fecha));
                row2.a(2).g(d.descripcion);
                row2.a(3).g(d.cuentaNombre);
                row2.a(4).g(d.categoriaNombre);
                row2.a(5).g(df.format(d.importe.multiply(new BigDecimal(d.signo))));
                row2.a(6).g(d.subCategoriaNombre);
                // A null etiquetas collection prints as an empty cell; otherwise its items are
                // joined with ", ".
                row2.a(7).g(d.etiquetas == null ? "" : android.text.TextUtils.join(", ", d.etiquetas));
            }
            catch (Exception e) {

            }
            rowIndex2++;
        }
        sheet.b(0, 2000);
        sheet.b(1, 2000);

        // The file lands in the external files root that getAppFolder uses for "Exports".
        File path2 = new File(getAppFolder(ctx,"Exports"));
        File file = new File(path2, fileName);
        FileOutputStream os = null;
        // An IOException is only printed, and the File is returned either way. A caller can
        // therefore get a path whose file is missing or incomplete.
        try {
            os = new FileOutputStream(file);
            workbook.g(os);
        } catch (IOException e) {
            e.printStackTrace();

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Reads every table the backup needs and serialises them into one text, with a "#NAME#" marker
     * line before each of thirteen sections and one line per record. It then writes that text with
     * writeBackupFile. Accounts, categories, scheduled movements and budgets are read with
     * hand-written SQL and cursors, and the other sections come from DAO methods. The method
     * returns null when writing the file throws.
     */
    public static File buildExportText(Context ctx) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(ctx);

        // CUENTAS
        AccountDao cuentaDao = db.getCuentaDao();
        // The cursor indexes below follow this select list. It names CuentaFechaCierre twice, at
        // positions 12 and 17, so automatic payment and creation date are read at 18 and 19.
        H0.r queryCuentas = H0.r.r(0,
                "SELECT  CuentaId as CuentaId, CuentaNombre as CuentaNombre, CuentaDescripcion as CuentaDescripcion, CuentaMonedaSimbolo as CuentaMonedaSimbolo, CuentaMonedaId as CuentaMonedaId, CuentaSaldoIni as CuentaSaldoIni, CuentaIconoIsColorful as CuentaIconoIsColorful, CuentaIcono as CuentaIcono, CuentaColor as CuentaColor, CuentaColorLight as CuentaColorLight, m.MonedaDescripcion as CuentaMonedaDescripcion, CuentaEsTarjeta as CuentaEsTarjeta, CuentaFechaCierre as CuentaFechaCierre, CuentaFechaPago as CuentaFechaPago, CuentaCuentaPagoId as CuentaCuentaPagoId, CuentaTipoCambioId as CuentaTipoCambioId, CuentaLimiteCredito as CuentaLimiteCredito, CuentaFechaCierre as CuentaFechaCierre, CuentaPagoAutomatico as CuentaPagoAutomatico, CuentaTarjetaCreacion as CuentaTarjetaCreacion FROM cuenta c INNER JOIN Moneda m ON c.CuentaMonedaId = m.MonedaId ");
        H0.p_2 dbCuentas = (H0.p_2) cuentaDao.database;
        dbCuentas.b();
        Cursor cursor = a.a_2.q(dbCuentas, queryCuentas, false);
        ArrayList<AccountEntity> cuentas;
        try {
            // The list is sized to the cursor's row count up front.
            cuentas = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AccountEntity c = new AccountEntity();
                c.id = cursor.getInt(0);
                c.name = cursor.isNull(1) ? null : cursor.getString(1);
                c.description = cursor.isNull(2) ? null : cursor.getString(2);
                c.currencySymbol = cursor.isNull(3) ? null : cursor.getString(3);
                c.currencyId = cursor.getInt(4);
                // Money columns are read as text and go through toBigDecimal, so a NULL balance
                // becomes zero rather than null.
                c.initialBalance = toBigDecimal(cursor.isNull(5) ? null : cursor.getString(5));
                c.iconColorful = cursor.getInt(6) != 0;
                c.icon = cursor.isNull(7) ? null : cursor.getString(7);
                c.color = cursor.isNull(8) ? null : cursor.getString(8);
                c.colorLight = cursor.isNull(9) ? null : cursor.getString(9);
                c.currencyDescription = cursor.isNull(10) ? null : cursor.getString(10);
                // Nullable integer and flag columns are read through isNull into boxed values.
                // This keeps an unset card flag or day distinct from 0 or false.
                Integer esTarjeta = cursor.isNull(11) ? null : cursor.getInt(11);
                c.card = esTarjeta == null ? null : Boolean.valueOf(esTarjeta.intValue() != 0);
                c.closingDay = cursor.isNull(12) ? null : Integer.valueOf(cursor.getInt(12));
                c.paymentDay = cursor.isNull(13) ? null : Integer.valueOf(cursor.getInt(13));
                c.paymentAccountId = cursor.isNull(14) ? null : Integer.valueOf(cursor.getInt(14));
                c.exchangeTypeId = cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15));
                c.creditLimit = toBigDecimal(cursor.isNull(16) ? null : cursor.getString(16));
                Integer pagoAutomatico = cursor.isNull(18) ? null : cursor.getInt(18);
                c.autoPayment = pagoAutomatico == null ? null : Boolean.valueOf(pagoAutomatico.intValue() != 0);
                // Dates are stored as epoch milliseconds, and longToDate turns a NULL into a null
                // Date.
                c.creationDate = longToDate(cursor.isNull(19) ? null : Long.valueOf(cursor.getLong(19)));
                cuentas.add(c);
            }
        } finally {
            cursor.close();
            queryCuentas.release();
        }

        // CATEGORIAS
        CategoriaDao categoriaDao = db.getCategoriaDao();
        // The LEFT JOIN yields one line per subcategory. A category without subcategories still
        // yields one line whose subcategory columns are NULL. Those text columns become null
        // through isNull, while the subcategory ids at 9 and 16 and the flag at 13 are read with
        // getInt directly.
        H0.r queryCategorias = H0.r.r(0,
                "select c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre, c.CategoriaDescripcion as CategoriaDescripcion, c.CategoriaIcono as CategoriaIcono, c.CategoriaIconIsColorful as CategoriaIconoIsColorful, c.CategoriaColor as CategoriaColor, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaDescripcion as SubCategoriaDescripcion, s.SubCategoriaIcono as SubCategoriaIcono, s.SubCategoriaIconIsColorful as SubCategoriaIconoIsColorful, s.SubCategoriaColor as SubCategoriaColor, s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaCategoriaId as SubCategoriaCategoriaId,s.SubCategoriaExclude as SubCategoriaExclude FROM Categoria c LEFT JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId");
        H0.p_2 dbCategorias = (H0.p_2) categoriaDao.database;
        dbCategorias.b();
        Cursor cursor1 = a.a_2.q(dbCategorias, queryCategorias, false);
        ArrayList<CategoryEntity> categorias;
        try {
            categorias = new ArrayList<>(cursor1.getCount());
            while (cursor1.moveToNext()) {
                CategoryEntity ct = new CategoryEntity();
                ct.categoriaId = cursor1.getInt(0);
                ct.nombre = cursor1.isNull(1) ? null : cursor1.getString(1);
                ct.descripcion = cursor1.isNull(2) ? null : cursor1.getString(2);
                ct.icono = cursor1.isNull(3) ? null : cursor1.getString(3);
                ct.iconoIsColorful = cursor1.getInt(4) != 0;
                ct.color = cursor1.isNull(5) ? null : cursor1.getString(5);
                ct.colorLight = cursor1.isNull(6) ? null : cursor1.getString(6);
                ct.signo = cursor1.getInt(7);
                ct.tipo = cursor1.getInt(8);
                ct.subCategoriaId = cursor1.getInt(9);
                ct.subNombre = cursor1.isNull(10) ? null : cursor1.getString(10);
                ct.subDescripcion = cursor1.isNull(11) ? null : cursor1.getString(11);
                ct.subIcono = cursor1.isNull(12) ? null : cursor1.getString(12);
                ct.subIconoIsColorful = cursor1.getInt(13) != 0;
                ct.subColor = cursor1.isNull(14) ? null : cursor1.getString(14);
                ct.subColorLight = cursor1.isNull(15) ? null : cursor1.getString(15);
                ct.subCategoriaCategoriaId = cursor1.getInt(16);
                categorias.add(ct);
            }
        } finally {
            cursor1.close();
            queryCategorias.release();
        }

        // MOVIMIENTOS PROGRAMADOS
        MovimientoProgramadoDao movProgDao = db.getMovimientoProgramadoDao();
        // Joins each scheduled movement to its subcategory, category, account and currency. The
        // INNER JOINs leave out any scheduled movement whose subcategory, category, account or
        // currency row is missing. The indexes read below follow this select list.
        H0.r queryMovProg = H0.r.r(0,
                "SELECT mp.MovimientoProgramadoId as MovimientoProgramadoId  , mp.MovimientoProgramadoFSId as MovimientoProgramadoFSId  , mp.MovimientoProgramadoNombre as MovimientoProgramadoNombre  , mp.MovimientoProgramadoDescripcion as MovimientoProgramadoDescripcion  , mp.MovimientoProgramadoImporte as MovimientoProgramadoImporte  , mp.MovimientoProgramadoSigno as MovimientoProgramadoSigno  , mp.MovimientoProgramadoMoneda as MovimientoProgramadoMoneda  , mp.MovimientoProgramadoFechaCreacion as MovimientoProgramadoFechaCreacion  , mp.MovimientoProgramadoEstado as MovimientoProgramadoEstado, mp.MovimientoProgramadoCuentaId as MovimientoProgramadoCuentaId  , c.CuentaNombre as MovimientoProgramadoCuentaNombre  , mp.MovimientoProgramadoSubCategoriaId as MovimientoProgramadoSubCategoriaId  , s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre  , cat.CategoriaId as MovimientoProgramadoCategoriaId  , cat.CategoriaNombre as MovimientoProgramadoCategoriaNombre  , mp.MovimientoProgramadoFrecuencia as MovimientoProgramadoFrecuencia  , mp.MovimientoProgramadoAnio as MovimientoProgramadoAnio  , mp.MovimientoProgramadoMes as MovimientoProgramadoMes  , mp.MovimientoProgramadoDia as MovimientoProgramadoDia  , mp.MovimientoProgramadoDiaSemana as MovimientoProgramadoDiaSemana  , mp.MovimientoProgramadoFecha as MovimientoProgramadoFecha  , mp.MovimientoProgramadoFin as MovimientoProgramadoFin  , mp.MovimientoProgramadoAnioFin as MovimientoProgramadoAnioFin  , mp.MovimientoProgramadoMesFin as MovimientoProgramadoMesFin  , mp.MovimientoProgramadoDiaFin as MovimientoProgramadoDiaFin  , mp.MovimientoProgramadoHabilitado as MovimientoProgramadoHabilitado  , mp.MovimientoProgramadoFechaHabilitado as MovimientoProgramadoFechaHabilitado, mp.MovProgTransfCuentaDestinoId as MovProgTransfCuentaDestinoId, mp.MovProgTransfOrigenImporte as MovProgTransfOrigenImporte, mp.MovProgTransfDestinoImporte as MovProgTransfDestinoImporte, mp.MovProgTransfTipoCambioImp as MovProgTransfTipoCambioImp, mp.MovProgTransfTipoCambioOperacion as MovProgTransfTipoCambioOperacion,mp.MovimientoPendiente as MovimientoPendiente,  moneda.MonedaId as MovimientoProgramadoCuentaMonedaId, 0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo  FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId  INNER JOIN Categoria cat ON s.SubCategoriaCategoriaId = cat.CategoriaId INNER JOIN Cuenta c ON mp.MovimientoProgramadoCuentaId = c.CuentaId INNER JOIN Moneda moneda ON c.CuentaMonedaId = moneda.MonedaId  ");
        H0.p_2 dbMovProg = movProgDao.database;
        dbMovProg.b();
        Cursor cursor2 = a.a_2.q(dbMovProg, queryMovProg, false);
        ArrayList<ScheduledMovementEntity> movimientosProgramados;
        try {
            movimientosProgramados = new ArrayList<>(cursor2.getCount());
            while (cursor2.moveToNext()) {
                ScheduledMovementEntity mp = new ScheduledMovementEntity();
                mp.id = cursor2.getInt(0);
                mp.nombre = cursor2.isNull(2) ? null : cursor2.getString(2);
                mp.descripcion = cursor2.isNull(3) ? null : cursor2.getString(3);
                mp.importe = toBigDecimal(cursor2.isNull(4) ? null : cursor2.getString(4));
                mp.signo = cursor2.getInt(5);
                mp.moneda = cursor2.isNull(6) ? null : cursor2.getString(6);
                mp.fechaCreacion = longToDate(cursor2.isNull(7) ? null : Long.valueOf(cursor2.getLong(7)));
                mp.cuentaId = cursor2.getInt(9);
                mp.cuentaNombre = cursor2.isNull(10) ? null : cursor2.getString(10);
                mp.subCategoriaId = cursor2.getInt(11);
                mp.subCategoriaNombre = cursor2.isNull(12) ? null : cursor2.getString(12);
                mp.categoriaId = cursor2.getInt(13);
                mp.categoriaNombre = cursor2.isNull(14) ? null : cursor2.getString(14);
                mp.frecuencia = cursor2.getInt(15);
                mp.anio = cursor2.getInt(16);
                mp.mes = cursor2.getInt(17);
                mp.dia = cursor2.getInt(18);
                mp.diaSemana = cursor2.getInt(19);
                mp.fecha = longToDate(cursor2.isNull(20) ? null : Long.valueOf(cursor2.getLong(20)));
                mp.fin = longToDate(cursor2.isNull(21) ? null : Long.valueOf(cursor2.getLong(21)));
                mp.anioFin = cursor2.getInt(22);
                mp.mesFin = cursor2.getInt(23);
                mp.diaFin = cursor2.getInt(24);
                mp.habilitado = cursor2.getInt(25) != 0;
                mp.fechaHabilitado = longToDate(cursor2.isNull(26) ? null : Long.valueOf(cursor2.getLong(26)));
                mp.transfCuentaDestinoId = cursor2.isNull(27) ? null : Integer.valueOf(cursor2.getInt(27));
                // Transfer amounts go through toBigDecimal, so a scheduled movement with NULL
                // transfer amounts exports zeros.
                mp.transfOrigenImporte = toBigDecimal(cursor2.isNull(28) ? null : cursor2.getString(28));
                mp.transfDestinoImporte = toBigDecimal(cursor2.isNull(29) ? null : cursor2.getString(29));
                mp.transfTipoCambioImp = toBigDecimal(cursor2.isNull(30) ? null : cursor2.getString(30));
                mp.transfTipoCambioOperacion = cursor2.getInt(31);
                mp.pendiente = cursor2.getInt(32) != 0;
                movimientosProgramados.add(mp);
            }
        } finally {
            cursor2.close();
            queryMovProg.release();
        }

        // PRESUPUESTO
        BudgetDao presupuestoDao = db.getPresupuestoDao();
        // The LEFT JOINs give one line per budget item. A budget without groups or items still
        // gives one line, with NULL group and item columns, and the id columns among them are read
        // with getInt.
        H0.r queryPresupuestos = H0.r.r(0,
                "SELECT c.CuentaId as DTPresupuestoCuentaId, c.CuentaDescripcion as DTPresupuestoCuentaDescripcion, p.PresupuestoId as DTPresupuestoId, p.PresupuestoDescripcion as DTPresupuestoDescripcion, p.PresupuestoFechaCreacion as DTPresupuestoFechaCreacion, p.PresupuestoGranularidad as DTPresupuestoFrecuencia, p.PresupuestoFechaInicio as DTPresupuestoFecha, p.PresupuestoFechaFin as DTPresupuestoFechaFin, p.PresupuestoEsRecurrente as DTPresupuestoEsRecurrente, p.PresupuestoAnio as DTPresupuestoAnio, p.PresupuesotMes DTPresupuesotMes, pg.GrupoId as DTGrupoId, pg.GrupoDescripcion as DTGrupoDescripcion, pg.PresupuestoImporte as DTGrupoMonto, pi.ItemSubcategoriaId as DTGrupoItemSubcategoriaId, s.SubCategoriaNombre as DTGrupoItemSubcategoriaNombre, pi.ItemCategoriaId as DTGrupoItemCategoriaId, cat.CategoriaNombre as DTGrupoItemCategoriaNombre FROM Presupuesto p LEFT JOIN Cuenta c ON c.CuentaId = p.PresupuestoCuenta LEFT JOIN PresupuestoGrupo pg ON p.PresupuestoId = pg.GrupoPresupuestoId LEFT JOIN PresupuestoItem pi ON pg.GrupoId = pi.ItemGrupoId LEFT JOIN Subcategoria s ON s.SubCategoriaId = pi.ItemSubcategoriaId LEFT JOIN Categoria cat ON cat.CategoriaId = PI.ItemCategoriaId");
        H0.p_2 dbPresupuestos = (H0.p_2) presupuestoDao.database;
        dbPresupuestos.b();
        Cursor cursor3 = a.a_2.q(dbPresupuestos, queryPresupuestos, false);
        ArrayList<BudgetEntity> presupuesto;
        try {
            presupuesto = new ArrayList<>(cursor3.getCount());
            while (cursor3.moveToNext()) {
                BudgetEntity pres = new BudgetEntity();
                pres.cuentaId = cursor3.getInt(0);
                pres.cuentaDescripcion = cursor3.isNull(1) ? null : cursor3.getString(1);
                pres.id = cursor3.getInt(2);
                pres.descripcion = cursor3.isNull(3) ? null : cursor3.getString(3);
                pres.fechaCreacion = longToDate(cursor3.isNull(4) ? null : Long.valueOf(cursor3.getLong(4)));
                pres.frecuencia = cursor3.getInt(5);
                pres.fecha = longToDate(cursor3.isNull(6) ? null : Long.valueOf(cursor3.getLong(6)));
                pres.fechaFin = longToDate(cursor3.isNull(7) ? null : Long.valueOf(cursor3.getLong(7)));
                pres.esRecurrente = cursor3.getInt(8) != 0;
                pres.anio = cursor3.getInt(9);
                pres.mes = cursor3.getInt(10);
                pres.grupoId = cursor3.getInt(11);
                pres.grupoDescripcion = cursor3.isNull(12) ? null : cursor3.getString(12);
                pres.grupoMonto = toBigDecimal(cursor3.isNull(13) ? null : cursor3.getString(13));
                pres.itemSubcategoriaId = cursor3.getInt(14);
                pres.itemSubcategoriaNombre = cursor3.isNull(15) ? null : cursor3.getString(15);
                pres.itemCategoriaId = cursor3.getInt(16);
                pres.itemCategoriaNombre = cursor3.isNull(17) ? null : cursor3.getString(17);
                presupuesto.add(pres);
            }
        } finally {
            cursor3.close();
            queryPresupuestos.release();
        }
        // Los items por subcategoria toman la categoria de su subcategoria
        for (BudgetEntity pres : presupuesto) {
            // Lines whose item subcategory id reads 0 keep the category columns from the query.
            // The rest replace them with the category found through the subcategory's categoriaId.
            if (pres.itemSubcategoriaId != 0) {
                SubCategoryEntity sub = db.getSubCategoriaDao().getById(pres.itemSubcategoriaId);
                Payee cat = db.getCategoriaDao().findById(sub.categoriaId);
                pres.itemCategoriaId = cat.id;
                pres.itemCategoriaNombre = cat.nombre;
            }
        }

        // The remaining sections are read through DAO methods and serialised by each entity's own
        // toString. The exception is transfers, whose toExportString receives the database.
        ArrayList<TransferEntity> transferencia = db.getTransferenciaDao().findAllSummaries();
        ArrayList<MovementEntity> movimientos = db.getMovimientoDao().getAllWithDetails();
        ArrayList<EtiquetaWithMovimiento> movimientosEtiquetas = db.getMovimientoDao().getEtiquetaLinks();
        ArrayList<EtiquetaWithMovimiento> movimientoProgramadoEtiqueta = db.getMovimientoProgramadoDao().getTagLinks();
        ArrayList<CardClosingEntity> cierreTarjeta = db.getTarjetaCierreDao().findAll();
        ArrayList<RecognitionEntity> reconocimiento = db.getReconocimientoDao().findAll();
        ArrayList<RecognitionItemEntity> reconocimientoItem = db.getReconocimientoItemDao().getAll();
        ArrayList<RecognitionItemTempEntity> reconocimientoItemTemp = db.getReconocimientoItemTempDao().findAllItemTemps();
        ArrayList<CsvRow> movimientoProgramadoExclusion = db.getExclusionDao().getAll();

        // Each section is a marker line followed by one line per record, all joined with "\n" with
        // no trailing newline. parseBackupLines recognises these thirteen markers and splits each
        // record line on ";", so every toString used here must keep to the field positions it
        // reads. The sections appear in the same order as its numbering 1 to 13, though the parser
        // only needs each marker to come before its records.
        StringBuilder comprimido = new StringBuilder("#CUENTAS#");
        for (AccountEntity c : cuentas) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#CATEGORIAS#");
        for (CategoryEntity c : categorias) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#MOVIMIENTOPROGRAMADO#");
        for (ScheduledMovementEntity c : movimientosProgramados) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#PRESUPUESTO#");
        for (BudgetEntity c : presupuesto) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#TRANSFERENCIA#");
        for (TransferEntity c : transferencia) {
            comprimido.append("\n" + c.toExportString(db));
        }
        comprimido.append("\n" + "#MOVIMIENTO#");
        for (MovementEntity c : movimientos) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#ETIQUETA#");
        for (EtiquetaWithMovimiento c : movimientosEtiquetas) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#ETIQUETAMOVPROG#");
        for (EtiquetaWithMovimiento c : movimientoProgramadoEtiqueta) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#TARJETACIERRE#");
        for (CardClosingEntity c : cierreTarjeta) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#RECONOCIMIENTO#");
        for (RecognitionEntity c : reconocimiento) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#RECONOCIMIENTOITEM#");
        for (RecognitionItemEntity c : reconocimientoItem) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#RECONOCIMIENTOITEMTEMP#");
        for (RecognitionItemTempEntity c : reconocimientoItemTemp) {
            comprimido.append("\n" + c.toString());
        }
        comprimido.append("\n" + "#EXCLUSIONS#");
        for (CsvRow c : movimientoProgramadoExclusion) {
            comprimido.append("\n" + c.toString());
        }
        // Any exception from writeBackupFile is printed, and null is returned instead of a File.
        File fileWithinMyDir = null;
        try {
            fileWithinMyDir = writeBackupFile(comprimido, ctx);
        }catch (Exception E){
            E.printStackTrace();
        }

        return fileWithinMyDir;
    }


    /**
     * Scores accountName against the comentario of every movement, then against the name of every
     * subcategory not marked exclude. It keeps the subcategory id of the best score above 20.
     * Because of >=, ties go to the later candidate, so a subcategory name beats a movement
     * comment with the same score. A candidate whose id equals accountId raises the score bar but
     * leaves idx unchanged. The result is 0 when nothing scores above 20.
     */
    public static int findBestAccountId(Context ctx,int accountId,String accountName) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(ctx);
        ArrayList<Transaction2> accounts;
        accounts = db.getMovimientoDao().getAllDetailed();
        ArrayList<SubCategoryEntity> sub;
        sub = db.getSubCategoriaDao().getAllWithCategory();
        float score = 0;

        int idx = 0;
        for (Transaction2 c:accounts) {
            if (accountName != null && c.comentario!= null) {
                float _score = similarityScore(accountName, c.comentario);
                // The int from similarityScore is held in a float. A score above 20 needs a common
                // run of at least 5 characters (25) or two distinct runs of 4 (32); a single
                // shared run of 4 gives 16 and fails.
                if (_score >= score && _score > 20)
                {
                    score = _score;
                    idx = c.subCategoriaId!=accountId?c.subCategoriaId:idx;
                }
            }

        }
        for (SubCategoryEntity c:sub) {
            if (!c.exclude) {
                // accountName is null-checked only in the first loop. Here it goes straight to
                // similarityScore, which calls toLowerCase on it, so it must be non-null by this
                // point.
                float _score = similarityScore(accountName, c.name);
                if (_score >= score && _score > 20) {
                    score = _score;
                    idx = c.id != accountId ? c.id : idx;
                }
            }

        }
        return idx;
    }

    /**
     * Uses the same scoring as findBestAccountId over subcategories not marked exclude, but
     * returns the entity itself. The result is the last one with the highest score above 20, or
     * null when none exceeds 20. Example: "super market" against "Supermarket" shares the run
     * "market" and scores 36.
     */
    public static SubCategoryEntity findBestMatchingAccount(FinanzasDataBase db,String originTarjNew)
    {
        SubCategoryEntity sc = null;

        ArrayList<SubCategoryEntity> listSub = db.getSubCategoriaDao().getAllWithCategory();
        float bestSimilarityFoc = 0;

        for (SubCategoryEntity ctaS: listSub )
        {
            if (!ctaS.exclude) {
                int actSimilarity = FileExportUtils.similarityScore(originTarjNew, ctaS.name);
                if (actSimilarity >= bestSimilarityFoc && actSimilarity > 20) {
                    bestSimilarityFoc = actSimilarity;
                    sc = ctaS;
                }

            }

        }

        return sc;
    }

    /**
     * Guesses what each CSV column holds. Each list in rows is read as one column: its first value
     * is the header name and the rest are its values, the shape toColumns returns. A first pass
     * over every column sets type flags, value counts and a date format, and records roles by the
     * column's place among kept columns. A second pass matches header names against localized
     * string resources and English words to find category, subcategory, notes, account and tag
     * columns. A last fallback picks an account column by a low distinct-value count.
     */
    public static ImportState analyzeImportColumns(Context context, final ArrayList<List<String>> rows) {

        ImportState fi = new ImportState();
        ArrayList<String> nombColumnas = new ArrayList<>();
        AccountOption col;
        int nroColActual = 0;
        String formatoFecha;
        fi.columns = new ArrayList<>();

        for (int i = 0; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            BigDecimal montoanterior = BigDecimal.ZERO;
            int colIdx = 0;
            // Each flag that a single contrary value can disprove starts true and is cleared by
            // the first such value; the list-like and binary flags start false.
            col  = new AccountOption();
            col.isNumeric = true;
            col.isAscending = true;
            col.hasNegatives = false;

            col.isDate = true;
            col.isLocalDate = true;
            col.isTagList = false;
            col.isBinary = false;
            col.distinctValues = new ArrayList<>();
            col.valueCounts = new HashMap<String, Integer>();

            H0.q_2 fechatemp = new H0.q_2();

            // Se busca el formato de fecha en el primer valor con día o mes mayor a 12;
            // un valor que no es fecha corta la búsqueda
            formatoFecha = "";
            int linea = 0;
            for (String valor : row) {
                // Index 0 is the header name and is skipped.
                if (linea == 0) {
                    linea++;
                    continue;
                }
                // Only the part before the first space is checked, so a trailing time is ignored.
                // The limit -1 keeps empty parts, so a value of spaces gives "" and not an empty array.
                String parteFecha = valor.split(" ", -1)[0];
                // matches() needs the whole part to be digits, separator, digits, separator,
                // digits. The separators are / or -, and the digit groups have 1-4, 1-2 and 1-4
                // digits.
                if (!Pattern.compile("\\d{1,4}[/\\-]\\d{1,2}[/\\-]\\d{1,4}").matcher(parteFecha).matches()) {
                    fechatemp.c = false;
                    break;
                }
                String[] partes = parteFecha.split("[/\\-]");
                if (partes.length != 3) {
                    fechatemp.c = false;
                    break;
                }
                // A four-digit first part is read as a year, and whichever of the other two parts
                // exceeds 12 must be the day: "2024/03/15" gives "yyyy/MM/dd". Otherwise the first
                // part is the day or the month: "15/03/2024" gives "dd/MM/yyyy" and "03/15/24"
                // gives "MM/dd/yy". The patterns always use "/" even for "-" values. Values whose
                // parts are all 12 or less decide nothing, and the scan moves on.
                if (partes[0].length() == 4) {
                    if (Integer.valueOf(partes[1]).intValue() > 12) {
                        formatoFecha = "yyyy/dd/MM";
                        break;
                    }
                    if (Integer.valueOf(partes[2]).intValue() > 12) {
                        formatoFecha = "yyyy/MM/dd";
                        break;
                    }
                } else {
                    if (Integer.valueOf(partes[0]).intValue() > 12) {
                        formatoFecha = partes[2].length() == 2 ? "dd/MM/yy" : "dd/MM/yyyy";
                        break;
                    }
                    if (Integer.valueOf(partes[1]).intValue() > 12) {
                        formatoFecha = partes[2].length() == 2 ? "MM/dd/yy" : "MM/dd/yyyy";
                        break;
                    }
                }
                linea++;
            }
            // Every pattern chosen above has at least 8 characters ("dd/MM/yy" is the shortest),
            // so this test means a format was found. c is then set true and b holds the pattern;
            // otherwise b is "" and c is false.
            if ( formatoFecha.length() >7 ) {
                fechatemp.c = true;
                fechatemp.b = formatoFecha;
            }
            else{
                fechatemp.b = "";
                fechatemp.c = false;
            }
            col.dateFormat = fechatemp;


            // This is a second pass over the same list, where colIdx 0 is again the header. colIdx
            // is the value's position in the column, and that is what lastInvalidRow records.
            for (String c : row) {
                if (colIdx == 0) {
                    col.name =c;   // nombre de columna
                }
                else {
                    if (col.isNumeric) {
                        // Letters before the digits are stripped and the text is normalised by
                        // SylaraUtils before parsing. Only NumberFormatException is caught. A
                        // failure clears isNumeric for good, so later values are not parsed at
                        // all.
                        String test = SylaraUtils.stripLettersBeforeDigits(c);
                        BigDecimal auxMonto = null;
                        try {
                            String c2 = SylaraUtils.normalizeDecimal(4, SylaraUtils.stripLettersBeforeDigits(test));

                            auxMonto = new BigDecimal(c2);
                        } catch (NumberFormatException e) {

                        }
                        if (auxMonto == null) {
                            col.isNumeric = false;
                            col.lastInvalidRow = colIdx;
                        }
                        else {
                            // isAscending survives only if no value is negative and none is below
                            // the one before it. A column like 1, 2, 3 stays ascending, which
                            // later keeps it from being chosen as the amount column.
                            if (auxMonto.compareTo(BigDecimal.ZERO) < 0) {
                                col.hasNegatives = true;
                                col.isAscending = false;
                            } else if (auxMonto.compareTo(montoanterior) < 0) {
                                col.isAscending = false;
                            }
                            montoanterior = auxMonto;
                        }


                    }
                    // isDate tests the detected pattern through parseDateFlexible, and isLocalDate
                    // tests DateUtils.parseDate. Each flag is cleared by its first failing value.
                    if (col.isDate && DateUtils.parseDateFlexible(c,fechatemp,context) == null) {
                        col.isDate = false;
                        col.lastInvalidRow = colIdx;

                    }
                    if (col.isLocalDate && DateUtils.parseDate(context,c) == null) {
                        col.isLocalDate = false;
                        col.lastInvalidRow = colIdx;

                    }
                    // A non-numeric value with a comma counts as a list when more than half its
                    // characters are letters, using integer division. Example: "food, travel" has
                    // 12 characters and 10 letters, which is above 6, so the column becomes a tag
                    // list and stays one.
                    if (!col.isTagList && !col.isNumeric && c.contains(",") && !c.isEmpty()) {
                        int tot = c.length();
                        char[] cartten = c.toCharArray();
                        int conLetras = 0;
                        for (char m:cartten){
                            if (Character.isLetter(m)){
                                conLetras++;
                            }
                        }
                        if (conLetras>(tot/2)){
                            col.isTagList = true;
                        }
                    }
                    // Blank values, after trim, only set hasEmpty. Other values are counted by
                    // their untrimmed text, so "Cash" and "Cash " are two distinct values.
                    if (c.trim().compareTo("") != 0) {
                        if (!col.valueCounts.containsKey(c)) {
                            col.distinctCount = col.distinctCount + 1;
                            col.valueCounts.put(c, 1);
                            col.distinctValues.add(c);
                        } else {
                            col.valueCounts.put(c, ((Integer) col.valueCounts.get(c)).intValue() + 1);
                        }
                    } else {
                        col.hasEmpty = true;
                        col.lastInvalidRow = colIdx;

                    }
                }

                colIdx++;
            }
            // Exactly two distinct values marks the column binary. keySet and values of the same
            // unchanged HashMap iterate in the same order, so index 0 of both arrays belongs to
            // one key. With equal counts the second key becomes the majority. Example: counts 3
            // and 5 in iteration order make the second key the majority value.
            if (col.valueCounts.values().size()==2) {
                col.isBinary = true;
                if ((Integer) col.valueCounts.values().toArray()[0] <= (Integer) col.valueCounts.values().toArray()[1]) {
                    col.majorityValue = (String) col.valueCounts.keySet().toArray()[1];
                    col.minorityValue = (String) col.valueCounts.keySet().toArray()[0];
                }
                else {
                    col.majorityValue = (String) col.valueCounts.keySet().toArray()[0];
                    col.minorityValue = (String) col.valueCounts.keySet().toArray()[1];
                }
            }
            if (!col.isAscending && col.isNumeric){
                col.isNumeric=true;
            }

            // index keeps the column's position in the input, while the role fields below use
            // nroColActual, its position among kept columns.
            col.index = i ;

            // Later columns overwrite the date format, type, date, local-date and tag roles, so
            // the last qualifying column wins. The amount role keeps the first numeric,
            // non-ascending column because of the -1 check.
            if (col.dateFormat.c) {
                fi.dateFormat = col.dateFormat;
            }
            if (col.isBinary) {
                fi.typeColumn = nroColActual;
                fi.typeMajorityValue = col.majorityValue;
                fi.typeMinorityValue = col.minorityValue;
            }
            if (col.isDate) {
                fi.dateColumn = nroColActual;
            }
            if (col.isLocalDate) {
                fi.localDateColumn = nroColActual;
            }
            if (col.isNumeric && !col.isAscending && fi.amountColumn==-1 ) {
                fi.amountColumn = nroColActual;
                fi.amountHasSign=col.hasNegatives;
            }
            if (col.isTagList) {
                fi.tagsColumn = nroColActual;
            }

            // Only columns with at least one non-blank value are kept. nroColActual counts them,
            // so the role indexes point into fi.columns and columnNames.
            if (col.distinctCount>0){
                fi.columns.add(col);
                nombColumnas.add(col.name);
                nroColActual++;
            }

        }
        fi.columnNames = nombColumnas;
        int subCatIndex=-1;
        int index2 =0;
        int catIndex = -1;
        // The first header that, trimmed and lower-cased, contains the localized resource text or
        // equals "subcategory" becomes the subcategory column.
        for (String c: nombColumnas) {
            if (c.toLowerCase().trim().contains( context.getResources().getString(2131953459).toLowerCase()) || c.trim().toLowerCase().compareTo("subcategory")==0) {
                subCatIndex = index2;

                break;
            }
            index2++;
        }
        fi.subCategoryColumn =subCatIndex ;
        index2 =0;
        // A header matching the category text is taken at once unless it is the subcategory column
        // itself. That one is only remembered, so category and subcategory share a column only
        // when no other header matches.
        for (String c: (List<String>) fi.columnNames) {
            if (c.toLowerCase().trim().contains( context.getResources().getString(2131953422).toLowerCase()) || c.toLowerCase().trim().compareTo("category")==0) {
                if (fi.subCategoryColumn != index2) {
                    catIndex = index2;
                    break;
                }
                else {
                    catIndex = index2;
                }

            }
            index2++;
        }
        fi.categoryColumn =catIndex;
        index2 =0;
        int danio = -1;
        // Notes come from the first header containing one of three resource texts, or equal to
        // "notes", "note" or "description". These comparisons are not trimmed.
        for (String c: (List<String>) fi.columnNames) {
            if (c.toLowerCase().contains( context.getResources().getString(2131953495).toLowerCase()) || c.toLowerCase().contains( context.getResources().getString(2131953496).toLowerCase() ) || c.toLowerCase().contains( context.getResources().getString(2131953477).toLowerCase() ) || c.toLowerCase().compareTo("notes")==0 || c.toLowerCase().compareTo("note")==0 || c.toLowerCase().compareTo("description")==0) {
                danio = index2;

                break;
            }
            index2++;
        }
        fi.notesColumn = danio;
        index2 =0;
        danio = -1;

        // The account column is matched by a resource text or "account". The currency fallback
        // below uses another resource text or "currency".
        for (String c: (List<String>) fi.columnNames) {
            if (c.toLowerCase().contains(context.getResources().getString(2131953427).toLowerCase()) || c.toLowerCase().compareTo("account") == 0) {
                danio = index2;
                break;
            }
            index2++;
        }
        // Sin columna de cuenta se usa la de moneda
        if (danio == -1) {
            index2 = 0;
            for (String c: (List<String>) fi.columnNames) {
                if (c.toLowerCase().contains(context.getResources().getString(2131953491).toLowerCase()) || c.toLowerCase().compareTo("currency") == 0) {
                    danio = index2;
                    break;
                }
                index2++;
            }
        }

        fi.accountColumn = danio;
        index2 =0;
        danio = -1;
        // A header containing the resource text, "label" or "tag" overrides the tag column chosen
        // from the values. Being a substring test, it also accepts headers such as "Tags" and
        // "Labels".
        for (String c: nombColumnas) {
            if (c.toLowerCase().contains(context.getResources().getString(2131953482).toLowerCase()) || c.toLowerCase().contains("label") || c.toLowerCase().contains("tag") ) {
                danio = index2;
                break;
            }
            index2++;
        }
        if (danio  != -1) {
            fi.tagsColumn = danio;
        }

        // Sin cuenta: la primera columna con pocos valores distintos que no tenga otro uso
        if (fi.accountColumn == -1) {

            for (AccountOption c : (List<AccountOption>) fi.columns) {
                // The roles count kept columns, so a column is compared by its place among them,
                // not by c.index (its place in the CSV line).
                int kept = fi.columns.indexOf(c);
                // A column with at most four distinct non-blank values and no other role becomes
                // the account column; the first such kept column wins.
                if (c.valueCounts.values().size() <=4) {
                    if (kept !=fi.typeColumn && kept !=fi.dateColumn && kept !=fi.localDateColumn && kept !=fi.amountColumn
                            && kept !=fi.categoryColumn && kept !=fi.subCategoryColumn && kept !=fi.tagsColumn && kept !=fi.notesColumn)
                    {
                        fi.accountColumn = kept;
                        break;
                    }
                }
            }
        }
        return fi;
    }

    /**
     * cantidadStrP is used only for exactly 1, and cantidadStr for every other count, including 0
     * and negatives. String.format puts the count into the chosen text. Unlike formatCount, 0
     * takes cantidadStr here.
     */
    public static String buildCountLabel(Context context,int cantidad) {
        String cantidadStr =  context.getResources().getString(2131952697)  ;
        String cantidadStrP =  context.getResources().getString(2131952698)  ;
        if(cantidad == 1)
        {
            return String.format(cantidadStrP,cantidad);
        }else
        {
            return String.format(cantidadStr,cantidad);
        }
    }

    /**
     * String.valueOf on a BigDecimal gives its toString, which may use exponent notation: new
     * BigDecimal("1E3") prints "1E+3". Null stays null instead of becoming "null".
     */
    public static String decimalToString(BigDecimal value) {
        if (value == null) {
            return null;
        }
        else {
            return String.valueOf( value);
        }
    }

    /**
     * Unboxes the epoch-millisecond Long. Null stays null, which the cursor readers in
     * buildExportText rely on for NULL columns.
     */
    public static Date longToDate(Long value) {
        if (value == null) {
            return null;
        }
        return new Date( value);
    }

    // Convierte líneas CSV en columnas: cada lista resultante tiene los valores de una columna
    public static ArrayList<List<String>> toColumns(ArrayList<String> lineas) {
        ArrayList<List<String>> columnas = new ArrayList<>();
        for (String linea : lineas) {
            // Each line is parsed on its own, so parseCsvLine picks the delimiter per line. One
            // unparsable line makes the whole result null.
            List<String> campos = parseCsvLine(linea);
            if (campos == null) {
                return null;
            }
            for (int i = 0; i < campos.size(); i++) {
                if (columnas.size() <= i) {
                    columnas.add(new ArrayList<String>());
                }
                columnas.get(i).add(campos.get(i));
            }
        }
        return columnas;
    }

    /**
     * Reads the "_data" column of the first row the content resolver returns for uri and the
     * selection. It returns null when the query gives no cursor or no rows. getColumnIndexOrThrow
     * throws IllegalArgumentException when the provider lacks the column. The cursor is closed in
     * every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Builds the same path layout as getAppFolder without creating anything: "Exports" and
     * "Backups" map to the external files root, and other types to filesDir/SylaRa/<folderType>. A
     * fileName that contains the folderType text anywhere is returned unchanged, so a bare name
     * that happens to contain that text is not prefixed.
     */
    public static String buildAppFilePath(Context context, String folderType, String fileName) {
        if (fileName.contains(folderType)) {
            return fileName;
        }
        if (folderType.compareTo("Exports") != 0 && folderType.compareTo("Backups") != 0) {
            return context.getApplicationContext().getFilesDir() + File.separator + "SylaRa" + File.separator + folderType
                    + File.separator + fileName;
        }
        return context.getExternalFilesDir(null).getPath() + File.separator + fileName;
    }

    /** The local path of fileName under folderType, as buildAppFilePath lays it out. */
    public static String resolveFilePath(Context context, String folderType, String fileName) {
        return buildAppFilePath(context, folderType, fileName);
    }

    /** "1 transaction", "3 transactions": only counts above 1 take the plural. */
    public static String formatCount(Context context, int count) {
        // The count is added with Integer.toString, so there are no grouping separators: 1000
        // prints as "1000", a space and the label.
        String label = context.getResources().getString(count > 1 ? com.pelvabex.sylara.R.string.movements_plural : com.pelvabex.sylara.R.string.movement_singular);
        return count + " " + label;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        // Only document URIs from the external-storage, downloads and media providers are
        // resolved; every other URI gives null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External-storage ids look like "primary:Download/a.csv". Only the primary volume
                // is handled, giving the external storage directory plus "/Download/a.csv"; other
                // volumes fall through to null.
                String[] partes = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(partes[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + partes[1];
                }
            } else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // Recent providers give "raw:" and the file's path, or another prefix and no
                    // path (null); only a numeric id is a row of public_downloads.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring(4);
                    }
                    if (!android.text.TextUtils.isDigitsOnly(documentId)) {
                        return null;
                    }
                    // A numeric id is appended to the public_downloads content URI, and that row's
                    // _data column is read.
                    return getDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId)), null, null);
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media ids look like "image:42": the part before ':' picks the images, video
                    // or audio collection, and the part after is bound to _id=?.
                    String[] partes = DocumentsContract.getDocumentId(uri).split(":");
                    String tipo = partes[0];
                    if ("image".equals(tipo)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(tipo)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(tipo)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{partes[1]});
                }
            }
        }
        return null;
    }

    // Suma de los cuadrados de las subcadenas comunes más largas
    public static int similarityScore(String s1, String s2) {
        // Lower-casing uses the default locale, so the same pair can score differently under a
        // locale with special case rules.
        String texto1 = s1.toLowerCase();
        String texto2 = s2.toLowerCase();
        // coincidencias[i][j] is the length of the common run ending at character i of texto1 and
        // character j of texto2. It is one more than the diagonal neighbour, or 1 in the first row
        // or column. The table holds length1 × length2 ints, and an empty input gives an empty
        // table and a score of 0.
        int[][] coincidencias = new int[texto1.length()][texto2.length()];
        HashSet<String> subcadenas = new HashSet<>();
        int maxLargo = 0;
        for (int i = 0; i < texto1.length(); i++) {
            for (int j = 0; j < texto2.length(); j++) {
                if (texto1.charAt(i) == texto2.charAt(j)) {
                    int largo;
                    if (i != 0 && j != 0) {
                        largo = coincidencias[i - 1][j - 1] + 1;
                    } else {
                        largo = 1;
                    }
                    coincidencias[i][j] = largo;
                    // A longer run clears the set, so the set only ever holds the distinct runs of
                    // the current maximum length; shorter runs never count.
                    if (largo > maxLargo) {
                        subcadenas.clear();
                        maxLargo = largo;
                    }
                    if (coincidencias[i][j] == maxLargo) {
                        subcadenas.add(texto1.substring(i - maxLargo + 1, i + 1));
                    }
                }
            }
        }
        // The score is the number of distinct longest runs times the square of their length.
        // Example: "super market" against "supermarket" has one longest run, "market" of 6,
        // scoring 36; "abcd xyz" against "abcd" scores 16.
        int puntaje = 0;
        for (String subcadena : subcadenas) {
            puntaje += subcadena.length() * subcadena.length();
        }
        return puntaje;
    }

    /**
     * Turns backup lines back into database rows in two phases. First every line is parsed into
     * entity lists, according to the last "#NAME#" marker seen. Then the entities are inserted in
     * dependency order, each step recording backup id to new id in a map that later steps use to
     * rewrite their references. The returned PayeeRecord carries counts of the accounts,
     * movements, category lines and movement-tag links read.
     */
    public static PayeeRecord parseBackupLines(Context ctx, final ArrayList<String> m_comprimido) {

        // las líneas de cada entidad vienen después de su marca #<entidad>#

        PayeeRecord r = new PayeeRecord();
        ArrayList<AccountEntity> cuentas = new ArrayList<>();
        ArrayList<CategoryEntity> categorias = new ArrayList<>();
        ArrayList<ScheduledMovementEntity> movimientosProgramados = new ArrayList<>();
        ArrayList<BudgetEntity> presupuesto = new ArrayList<>();
        ArrayList<TransferEntity> transferencia = new ArrayList<>();
        ArrayList<MovementEntity> movimientos = new ArrayList<>();
        ArrayList<EtiquetaWithMovimiento> movimientosEtiquetas = new ArrayList<>();
        ArrayList<EtiquetaWithMovimiento> movimientoProgramadoEtiqueta = new ArrayList<>();
        ArrayList<CardClosingEntity> cierreTarjeta = new ArrayList<>();
        ArrayList<RecognitionEntity> reconocimiento = new ArrayList<>();
        ArrayList<RecognitionItemEntity> reconocimientoItem = new ArrayList<>();
        ArrayList<RecognitionItemTempEntity> reconocimientoItemTemp = new ArrayList<>();
        ArrayList<CsvRow> movimientoProgramadoExclusion = new ArrayList<>();

        // ind is 0 until the first marker, so lines before it fall to the default case and are
        // ignored.
        int ind=0;
        for (String linea :m_comprimido) {
            // Data lines are trimmed as well, so spaces at the outer ends of the first and last
            // fields are lost. No catch surrounds the switch. In every section parsed here, a
            // malformed line, a blank one included, therefore throws out of the method before
            // anything is inserted.
            linea = linea.trim();
            if (linea.compareTo("#CUENTAS#") == 0) {
                ind = 1;
            } else if (linea.compareTo("#CATEGORIAS#") == 0) {
                ind = 2;
            } else if (linea.compareTo("#MOVIMIENTOPROGRAMADO#") == 0) {
                ind = 3;
            } else if (linea.compareTo("#PRESUPUESTO#") == 0) {
                ind = 4;
            } else if (linea.compareTo("#TRANSFERENCIA#") == 0) {
                ind = 5;
            } else if (linea.compareTo("#MOVIMIENTO#") == 0) {
                ind = 6;
            } else if (linea.compareTo("#ETIQUETA#") == 0) {
                ind = 7;
            } else if (linea.compareTo("#ETIQUETAMOVPROG#") == 0) {
                ind = 8;
            } else if (linea.compareTo("#TARJETACIERRE#") == 0) {
                ind = 9;
            } else if (linea.compareTo("#RECONOCIMIENTO#") == 0) {
                ind = 10;
            } else if (linea.compareTo("#RECONOCIMIENTOITEM#") == 0) {
                ind = 11;
            } else if (linea.compareTo("#RECONOCIMIENTOITEMTEMP#") == 0) {
                ind = 12;
            } else if (linea.compareTo("#EXCLUSIONS#") == 0) {
                ind = 13;
            } else {

                switch (ind) {
                    case 1:
                        AccountEntity c = new AccountEntity();
                        String[] d;
                        // String.split drops trailing empty fields, so a line ending in empty
                        // values is shorter, and the length checks below treat those fields as
                        // absent. Fields 0 to 9 are always required and 10 is the optional
                        // currency description. More than 11 fields switches on the card fields 11
                        // to 17, and 18 is an optional creation date.
                        d = linea.split(";");
                        c.id = Integer.valueOf(d[0]);
                        c.name = d[1];
                        c.description = d[2];
                        c.currencySymbol = d[3];
                        c.currencyId = Integer.valueOf(d[4]);
                        c.initialBalance = new BigDecimal(d[5]);

                        c.iconColorful = d[6].compareTo("true") == 0;
                        c.icon = d[7];
                        c.color = d[8];
                        c.colorLight = d[9];
                        c.currencyDescription = d.length > 10 ? d[10] : "";
                        if (d.length > 11) {
                            c.card = d[11].compareTo("true") == 0;
                            c.closingDay = Integer.valueOf(d[12]);
                            c.paymentDay = Integer.valueOf(d[13]);
                            // The text "null" leaves the payment account and the exchange type
                            // unset.
                            if (d[14].compareTo("null") != 0)
                            {
                                c.paymentAccountId = Integer.valueOf(d[14]);
                            }
                            if (d[15].compareTo("null") != 0) {
                                c.exchangeTypeId = Integer.valueOf(d[15]);
                            }
                            c.creditLimit = new BigDecimal(d[16]);
                            c.autoPayment = d[17].compareTo("true")== 0;
                            if (d.length > 18 &&  d[18].compareTo("null") != 0) {
                                c.creationDate  = DateUtils.parseDateTime(d[18]);
                            }
                        }
                        cuentas.add(c);
                        break;
                    case 2:
                        CategoryEntity ct = new CategoryEntity();
                        String[] di;
                        // Categories need all 17 fields, 0 to 16, with one line per subcategory,
                        // as buildExportText writes them.
                        di = linea.split(";");
                        ct.categoriaId = Integer.valueOf(di[0]);
                        ct.nombre = di[1];
                        ct.descripcion = di[2];
                        ct.icono = di[3];
                        ct.iconoIsColorful = di[4].compareTo("true") == 0;
                        ct.color = di[5];
                        ct.colorLight = di[6];
                        ct.signo = Integer.valueOf(di[7]);
                        ct.tipo = Integer.valueOf(di[8]);
                        ct.subCategoriaId = Integer.valueOf(di[9]);
                        ct.subNombre = di[10];
                        ct.subDescripcion = di[11];
                        ct.subIcono = di[12];
                        if (di[13].compareTo("true") == 0) {
                            ct.subIconoIsColorful = true;
                        }
                        else {
                            ct.subIconoIsColorful = false;
                        }
                        ct.subColor = di[14];
                        ct.subColorLight = di[15];
                        ct.subCategoriaCategoriaId = Integer.valueOf(di[16]);
                        categorias.add(ct);
                        break;
                    case 3:
                        ScheduledMovementEntity mp = new ScheduledMovementEntity();
                        String[] cf;
                        cf = linea.split(";");
                        mp.id = Integer.valueOf(cf[0]);
                        // Free-text fields go through unescapeField, which restores control
                        // characters and ';'.
                        mp.nombre = unescapeField(cf[1]);
                        mp.descripcion = unescapeField(cf[2]);

                        mp.importe = new BigDecimal(cf[3]);
                        mp.signo = Integer.valueOf(cf[4]);
                        mp.moneda = cf[5];
                        // fecha starts as the creation date; a line with the transfer fields
                        // replaces it with field 29.
                        mp.fechaCreacion = DateUtils.parseDateTime(cf[6]);
                        mp.fecha = DateUtils.parseDateTime(cf[6]);
                        mp.cuentaId = Integer.valueOf(cf[7]);
                        mp.cuentaNombre = cf[8];
                        mp.subCategoriaId = Integer.valueOf(cf[9]);
                        mp.subCategoriaNombre = cf[10];
                        mp.categoriaId = Integer.valueOf(cf[11]);
                        mp.categoriaNombre = cf[12];
                        mp.frecuencia = Integer.valueOf(cf[13]);
                        mp.anio =  Integer.valueOf(cf[14]);
                        mp.mes =  Integer.valueOf(cf[15]);
                        mp.dia =  Integer.valueOf(cf[16]);
                        mp.diaSemana =  Integer.valueOf(cf[17]);
                        // Either "null" or an empty field leaves fin unset.
                        if (cf[18].compareTo("null") !=0 && cf[18].compareTo("") != 0) {
                            mp.fin = DateUtils.parseDateTime(cf[18]);
                        }

                        mp.anioFin =  Integer.valueOf(cf[19]);
                        mp.mesFin =  Integer.valueOf(cf[20]);
                        mp.diaFin =  Integer.valueOf(cf[21]);
                        mp.habilitado =  cf[22].compareTo("true") == 0 ;
                        mp.fechaHabilitado =   DateUtils.parseDateTime(cf[23]);
                        if (cf.length > 24) { // Transferencia
                            // Once there are more than 24 fields, positions 24 to 29 are all read,
                            // so a transfer line needs at least 30 fields; pendiente at position
                            // 30 is optional.
                            mp.transfCuentaDestinoId =  Integer.valueOf(cf[24]);
                            mp.transfOrigenImporte = new BigDecimal(cf[25]);
                            mp.transfDestinoImporte = new BigDecimal(cf[26]);
                            mp.transfTipoCambioImp = new BigDecimal(cf[27]);
                            mp.transfTipoCambioOperacion =  Integer.valueOf(cf[28]);
                            mp.fecha  = DateUtils.parseDateTime(cf[29]);
                        }
                        if (cf.length > 30) {
                            mp.pendiente = cf[30].compareTo("true") == 0 ;
                        }
                        movimientosProgramados.add(mp);
                        break;
                    case 4:
                        BudgetEntity pres = new BudgetEntity();
                        String[] cv;
                        // Budgets need all 18 fields, 0 to 17. In the file, esRecurrente and
                        // fechaFin come last, unlike their places in the query.
                        cv = linea.split(";");
                        pres.cuentaId = Integer.valueOf(cv[0]);
                        pres.cuentaDescripcion = cv[1];
                        pres.id =  Integer.valueOf(cv[2]);
                        pres.descripcion = cv[3];
                        pres.fechaCreacion = DateUtils.parseDateTime(cv[4]);
                        pres.frecuencia =  Integer.valueOf(cv[5]);
                        pres.fecha = DateUtils.parseDateTime(cv[6]);
                        pres.anio =  Integer.valueOf(cv[7]);
                        pres.mes =  Integer.valueOf(cv[8]);
                        pres.grupoId =  Integer.valueOf(cv[9]);
                        pres.grupoDescripcion = cv[10];
                        pres.grupoMonto  =  new BigDecimal(cv[11]);
                        pres.itemSubcategoriaId =   Integer.valueOf(cv[12]);
                        pres.itemSubcategoriaNombre = cv[13];
                        pres.itemCategoriaId =    Integer.valueOf(cv[14]);
                        pres.itemCategoriaNombre = cv[15];
                        pres.esRecurrente = cv[16].compareTo("true") == 0 ;
                        pres.fechaFin =  DateUtils.parseDateTime(cv[17]);
                        presupuesto.add(pres);
                        break;
                    case 5:
                        TransferEntity tr = new TransferEntity();
                        String[] ci;
                        ci = linea.split(";");
                        // Only the positions listed are read, and 2, 4 and 6 are passed over.
                        // Fields 12 and 13 are optional.
                        tr.id =  Integer.valueOf(ci[0]);
                        tr.fecha = DateUtils.parseDateTime(ci[1]);
                        tr.cuentaOrigenId =  Integer.valueOf(ci[3]);
                        tr.cuentaDestinoId =  Integer.valueOf(ci[5]);
                        tr.movimientoOrigenId =  Integer.valueOf(ci[7]);
                        tr.movimientoDestinoId =  Integer.valueOf(ci[8]);
                        tr.movimientoOrigenMonto =  new BigDecimal(ci[9]);
                        tr.movimientoDestinoMonto =  new BigDecimal(ci[10]);
                        tr.movimientoTipoCambio =  new BigDecimal(ci[11]);
                        if (ci.length > 12) {
                            tr.tipoCambioOperacion = Integer.valueOf(ci[12]);
                        }
                        if (ci.length > 13) {
                            tr.movimientoProgramadoId = Integer.valueOf(ci[13]);
                        }

                        transferencia.add(tr);

                        break;

                    case 6:
                        MovementEntity mov = new MovementEntity();
                        String[] cp;
                        cp = linea.split(";");
                        mov.id = Integer.valueOf(cp[0]);
                        mov.descripcion = unescapeField(cp[1]);
                        mov.nombre = unescapeField(cp[2]);
                        // An unparsable amount becomes zero rather than failing the import, unlike
                        // the other numeric fields of a movement.
                        try {
                            mov.importe = new BigDecimal(cp[3]);
                        }
                        catch(Exception xe)
                        {
                            mov.importe = BigDecimal.ZERO;
                        }
                        mov.signo = Integer.valueOf(cp[4]);
                        mov.moneda = cp[5];
                        mov.fecha =  DateUtils.parseDateTime(cp[6]);
                        mov.fechaCreacion =  DateUtils.parseDateTime(cp[7]);
                        mov.cuentaId = Integer.valueOf(cp[8]);
                        mov.cuentaNombre = cp[9];
                        mov.subCategoriaId = Integer.valueOf(cp[10]);
                        mov.subCategoriaNombre = cp[11];
                        mov.categoriaId = Integer.valueOf(cp[12]);
                        mov.categoriaNombre = cp[13];
                        mov.referencia = unescapeField(cp[14]);
                        mov.formaPago = unescapeField(cp[15]);
                        mov.beneficiario = unescapeField(cp[16]);
                        mov.movimientoProgramadoId = Integer.valueOf(cp[17]);
                        if (cp.length>18) {
                            mov.etiquetas = unescapeField(cp[18]);
                        }
                        if (cp.length>19) {
                            // Boolean.valueOf gives true only for "true" in any letter case;
                            // anything else, "null" included, gives false.
                            mov.pendiente = Boolean.valueOf(cp[19]);
                        }

                        if (cp.length>20) {
                            mov.conciliado = Boolean.valueOf(cp[20]);
                        }

                        movimientos.add(mov);
                        break;
                    case 7:
                        movimientosEtiquetas.add(EtiquetaWithMovimiento.fromString(linea));
                        break;
                    case 8:
                        movimientoProgramadoEtiqueta.add(EtiquetaWithMovimiento.fromString(linea));
                        break;
                    case 9:
                        CardClosingEntity cie = new CardClosingEntity();
                        String[] ce;
                        ce = linea.split(";");
                        cie.id = Integer.valueOf(ce[0]);
                        // A "null" date field leaves that bound unset.
                        if (ce[1].compareTo("null") != 0) {
                            cie.startDate = DateUtils.parseDateTime(ce[1]);
                        }
                        if (ce[2].compareTo("null") != 0) {
                            cie.endDate = DateUtils.parseDateTime(ce[2]);
                        }
                        cie.accountId = Integer.valueOf(ce[3]);

                        cierreTarjeta.add(cie);
                        break;
                    case 10:
                        RecognitionEntity bsnap = new RecognitionEntity();
                        String[] be;
                        be = linea.split(";");
                        bsnap.id = Integer.valueOf(be[0]);
                        bsnap.matchesLists = be[1].compareTo("true")==0;
                        bsnap.date = DateUtils.parseDateTime(be[2]);
                        bsnap.ticket = be[3];
                        bsnap.ticketDate = DateUtils.parseDateTime(be[4]);
                        bsnap.accountId = Integer.valueOf(be[5]);

                        reconocimiento.add(bsnap);
                        break;
                    case 11:
                        RecognitionItemEntity bsitem = new RecognitionItemEntity();
                        String[] bie;
                        bie = linea.split(";");
                        bsitem.id = Integer.valueOf(bie[0]);
                        bsitem.reconocimientoId = Integer.valueOf(bie[1]);
                        bsitem.movimientoId = Integer.valueOf(bie[2]);
                        bsitem.texto = bie[3];
                        bsitem.boxLeft = Integer.valueOf(bie[4]);
                        bsitem.boxTop = Integer.valueOf(bie[5]);
                        bsitem.boxRight = Integer.valueOf(bie[6]);
                        bsitem.boxBottom = Integer.valueOf(bie[7]);
                        bsitem.precio = bie[8];
                        bsitem.boxPrecioLeft = Integer.valueOf(bie[9]);
                        bsitem.boxPrecioTop= Integer.valueOf(bie[10]);
                        bsitem.boxPrecioRight = Integer.valueOf(bie[11]);
                        bsitem.boxPrecioBottom = Integer.valueOf(bie[12]);

                        reconocimientoItem.add(bsitem);
                        break;
                    case 12:
                        RecognitionItemTempEntity bRecTemp = new RecognitionItemTempEntity();
                        String[] brecT;
                        brecT = linea.split(";");
                        bRecTemp.id = Integer.valueOf(brecT[0]);
                        bRecTemp.reconocimientoId = Integer.valueOf(brecT[1]);
                        bRecTemp.texto = brecT[2];
                        bRecTemp.seleccionado = brecT[3].compareTo("true")== 0;
                        bRecTemp.izquierda = Integer.valueOf(brecT[4]);
                        bRecTemp.arriba = Integer.valueOf(brecT[5]);
                        bRecTemp.derecha = Integer.valueOf(brecT[6]);
                        bRecTemp.abajo = Integer.valueOf(brecT[7]);

                        reconocimientoItemTemp.add(bRecTemp);
                        break;
                    case 13:
                        CsvRow exclu = new CsvRow();
                        String[] ex;
                        ex = linea.split(";");
                        exclu.id = Integer.valueOf(ex[0]);
                        // The text "null" becomes a real null fsId; any other text is kept.
                        exclu.fsId = ex[1] !=null && ex[1].compareTo("null") ==0  ? null: ex[1];
                        exclu.movimientoProgramadoId = Integer.valueOf(ex[2]);
                        exclu.fecha  = DateUtils.parseDateTime(ex[3]);
                        exclu.estado = Integer.valueOf(ex[4]);
                        exclu.signo = Integer.valueOf(ex[5]);
                        exclu.nombre =  ex[6];
                        exclu.descripcion = ex[7];
                        try {
                            exclu.importe = new BigDecimal(ex[8]);
                        }
                        catch(Exception xe)
                        {
                            exclu.importe = BigDecimal.ZERO;
                        }
                        exclu.formaPago = Integer.valueOf(ex[9]);
                        exclu.monedaId = Integer.valueOf(ex[10]);
                        exclu.cuentaDestinoId = Integer.valueOf(ex[11]);
                        try {
                            exclu.importeTransferencia = new BigDecimal(ex[12]);
                        }
                        catch(Exception xe)
                        {
                            exclu.importeTransferencia = BigDecimal.ZERO;
                        }

                        // With exactly 14 fields, ex[14] is out of range, and the catch below
                        // absorbs that too, leaving the destination amount at zero.
                        if (ex.length >= 14) {
                            exclu.presupuestoId = Integer.valueOf(ex[13]);
                            try {
                                exclu.importeTransferenciaDestino = new BigDecimal(ex[14]);
                            }
                            catch(Exception xe)
                            {
                                exclu.importeTransferenciaDestino = BigDecimal.ZERO;
                            }
                        }

                        movimientoProgramadoExclusion.add(exclu);
                        break;
                    default:
                        break;
                }
            }
        }


        // Insertion order matters. Accounts come first because card closings, scheduled movements,
        // budgets, movements and recognitions all map their account id through cuentasHashMap.
        // Card closings and scheduled movements come before movements, which receive their id
        // maps, and recognitions come before their items. cuentasHashMap maps each backup account
        // id to the account's id in this database, whether that account was reused or newly
        // inserted.
        FinanzasDataBase db  = FinanzasDataBase.getInstance(ctx);
        // 1 - CUENTAS
        HashMap<Integer, Integer> cuentasHashMap = new HashMap<>();
        for (AccountEntity cta:cuentas)
        {
            Account cuAux = db.getCuentaDao().findByName(cta.name);
            MonedaDao monedaDao = db.getMonedaDao();
            String monedaDescripcion = cta.currencyDescription;
            // The currency is looked up by description with LIKE, so '%' or '_' in a description
            // act as wildcards, and SQLite compares ASCII letters case-insensitively.
            H0.r queryMoneda = H0.r.r(1, "SELECT * FROM Moneda WHERE MonedaDescripcion LIKE ? LIMIT 1");
            if (monedaDescripcion == null) {
                queryMoneda.H(1);
            } else {
                queryMoneda.j(1, monedaDescripcion);
            }
            H0.p_2 dbMoneda = (H0.p_2) monedaDao.database;
            dbMoneda.b();
            Cursor cursor = a.a_2.q(dbMoneda, queryMoneda, false);
            ProductInfo mon;
            try {
                int colId = Y5.b_2.l(cursor, "MonedaId");
                int colSimbolo = Y5.b_2.l(cursor, "MonedaSimbolo");
                int colDescripcion = Y5.b_2.l(cursor, "MonedaDescripcion");
                int colFsId = Y5.b_2.l(cursor, "MonedaFSId");
                int colCodigo = Y5.b_2.l(cursor, "MonedaCodigo");
                if (cursor.moveToFirst()) {
                    mon = new ProductInfo();
                    mon.id = cursor.getInt(colId);
                    mon.simbolo = cursor.isNull(colSimbolo) ? null : cursor.getString(colSimbolo);
                    mon.descripcion = cursor.isNull(colDescripcion) ? null : cursor.getString(colDescripcion);
                    mon.fsId = cursor.isNull(colFsId) ? null : cursor.getString(colFsId);
                    mon.codigo = cursor.isNull(colCodigo) ? null : cursor.getString(colCodigo);
                } else {
                    mon = null;
                }
            } finally {
                cursor.close();
                queryMoneda.release();
            }
            int monedaId;

            // The currency is chosen through a fallback chain: a description match, then a
            // currency with the backup's id, and only then a new currency with the backup's symbol
            // and description and empty fsId and codigo.
            if (mon == null) {
                Address monedaAux = db.getMonedaDao().getById(cta.currencyId);
                if ( monedaAux != null) {
                    monedaId = monedaAux.id;
                }
                else {
                    ProductInfo monedaNueva = new ProductInfo();
                    monedaNueva.simbolo = cta.currencySymbol;
                    monedaNueva.descripcion = cta.currencyDescription;
                    monedaNueva.fsId = "";
                    monedaNueva.codigo = "";
                    monedaId = (int)db.getMonedaDao().insert(monedaNueva);
                }
            }
            else {
                monedaId = mon.id;
            }
            cta.currencyId = monedaId;

            int insertedId;
            // An account with the same name is reused only when its currency id matches; otherwise
            // a second account with that name is inserted. Example: a backup "Wallet" whose
            // currency differs from the device's "Wallet" becomes a new row.
            if (cuAux == null) {
                Account auxCuenta = new Account(cta);
                // New rows get fsId and fsFechaSync cleared.
                auxCuenta.fsId = null;
                auxCuenta.fsFechaSync = null;
                insertedId  = (int)db.getCuentaDao().insert(auxCuenta);
            } else if (cuAux.currencyId == monedaId) {
                insertedId = cuAux.id;
            } else {
                Account auxCuenta = new Account(cta);
                auxCuenta.fsId = null;
                auxCuenta.fsFechaSync = null;
                insertedId  = (int)db.getCuentaDao().insert(auxCuenta);
            }

            cuentasHashMap.put(cta.id, insertedId);
        }

        // ACTUALIZAR TARJETA DE CRÉDITO
        for (AccountEntity cta:cuentas) {
            // This second pass is needed because a card's payment account may come later in the
            // backup than the card, so both ids are mapped only after the first loop. A payment
            // account absent from the backup maps to null.
            Integer cuentaPagoId = cta.paymentAccountId;
            if (cuentaPagoId != null && cuentaPagoId.intValue() != 0) {
                AppSettings tarjeta = db.getCuentaDao().getById(cuentasHashMap.get(cta.id));
                tarjeta.paymentAccountId = cuentasHashMap.get(cta.paymentAccountId);
                db.getCuentaDao().update(new Account(tarjeta));
            }
        }

        // cierre de tarjeta
        HashMap<Integer, Integer> cierreTarjetaHash = new HashMap<>();
        FinanzasDataBase db1 = FinanzasDataBase.getInstance(ctx);
        // cuentasHashMap.get is unboxed into an int, so a closing whose account is not in the
        // backup throws NullPointerException.
        for (CardClosingEntity cc:cierreTarjeta) {
            int ctaId =  cuentasHashMap.get(cc.accountId);
            CardClosingDao cierreDao = db1.getTarjetaCierreDao();
            CardClosing cierre = new CardClosing();
            cierre.startDate = cc.startDate;
            cierre.endDate = cc.endDate;
            cierre.accountId = ctaId;
            int insertedId = (int) cierreDao.insert(cierre);
            cierreTarjetaHash.put(cc.id, insertedId);
        }

        // 2- CATEGORIAS
        FinanzasDataBase db2  = FinanzasDataBase.getInstance(ctx);
        // Category lines are grouped by backup category id. The first line of each id supplies the
        // category fields, and every line adds one subcategory to its list.
        HashMap<Integer, ImportGroup> categoriasHM = new HashMap<>();
        for (CategoryEntity cat:categorias)
        {
            ImportGroup catEntidad = categoriasHM.get(cat.categoriaId);
            if ( catEntidad == null) {
                catEntidad = new ImportGroup();
                catEntidad.nombre = cat.nombre;
                catEntidad.descripcion = cat.descripcion;
                catEntidad.icono = cat.icono;
                catEntidad.color = cat.color;
                catEntidad.colorLight = cat.colorLight;
                catEntidad.signo = cat.signo;
                catEntidad.tipo = cat.tipo;
                catEntidad.subcategorias= new ArrayList<>();
                catEntidad.iconoIsColorful = cat.iconoIsColorful;
                categoriasHM.put(cat.categoriaId,catEntidad);

            }
            // Under the names SubCategoryItem(SubCategoryEntity) copies into the inserted row.
            SubCategoryEntity sc = new SubCategoryEntity();
            sc.id = sc.id;
            sc.name = cat.subNombre;
            sc.description = cat.subDescripcion;
            sc.icon = cat.subIcono;
            sc.categoryId = cat.subCategoriaCategoriaId;
            sc.color = cat.subColor;
            sc.colorLight = cat.subColorLight;
            sc.iconIsColorful = cat.subIconoIsColorful;

            catEntidad.subcategorias.add(sc);
        }
        // HashMap order is unspecified, so categories are inserted in no fixed order. A category
        // is reused when one with the same name and signo exists; otherwise it is inserted.
        for (Map.Entry<Integer, ImportGroup> entry : categoriasHM.entrySet()) {
            ImportGroup c = entry.getValue();
            CategoriaDao categoriaDao = db2.getCategoriaDao();
            int signo = c.signo;

            Payee catPadre = categoriaDao.findByNombreAndSigno(signo, c.nombre);
            int catid;
            if (catPadre == null) {
                catid = (int) db2.getCategoriaDao().insert(new CategoryItem(c.nombre,c.descripcion,c.icono,c.color,c.colorLight,c.iconoIsColorful,c.signo,c.tipo));
            } else {
                catid = catPadre.id;
            }

            // Each subcategory is pointed at its category's new id. It is inserted only if no
            // subcategory of that name exists under a category of that name and signo.
            for (SubCategoryEntity sc : (ArrayList<SubCategoryEntity>) c.subcategorias) {
                sc.categoryId = catid;

                if (db2.getSubCategoriaDao().findByNameCategoryNameAndSign(signo, sc.name, c.nombre) == null ) {
                    db2.getSubCategoriaDao().insertSubCategory(new SubCategoryItem(sc));
                }
            }

        }


        // 3 - ETIQUETAS DE MOVIMIENTOS PROGRAMADOS
        HashMap<Integer, List<Integer>> tagIdsGroupedHM = new HashMap<>();
        FinanzasDataBase db3  = FinanzasDataBase.getInstance(ctx);
        // Tags are matched by name and created with their colour when missing. The tag ids are
        // grouped per backup scheduled-movement id for saveMovementBatch.
        for (EtiquetaWithMovimiento e1 :movimientoProgramadoEtiqueta)
        {
            Tag etq =  db3.getEtiquetaDao().findByName(e1.nombre);
            int instertedId;
            if (etq == null) {
                TagDao etiquetaDao = db3.getEtiquetaDao();
                instertedId   = (int) etiquetaDao.insert( new Tag(e1.nombre,e1.color) );

            }
            else {
                instertedId  = etq.id;
            }

            List<Integer> items = tagIdsGroupedHM.get(e1.movimientoProgramadoId);
            if (items==null) {
                items = new ArrayList<>();
                tagIdsGroupedHM.put(e1.movimientoProgramadoId, items);
            }
            items.add(Integer.valueOf(instertedId));

        }


        // The returned raw map is read later with a backup scheduled-movement id as the key, and
        // its value is stored as the new reference. The exclusion step and importEntities both
        // depend on it.
        HashMap movProgHashMap = app.scheduled.MovementUtils.saveMovementBatch(ctx,movimientosProgramados,tagIdsGroupedHM,cuentasHashMap);

        // ETIQUETAS DE MOVIMIENTOS
        FinanzasDataBase db4  = FinanzasDataBase.getInstance(ctx);
        HashMap<Integer, List<Integer>> movTagIdsHM = new HashMap<>();
        // Tags are handled as above, but grouped per backup movement id for importEntities.
        for (EtiquetaWithMovimiento e1 :movimientosEtiquetas)
        {
            Tag etq =  db4.getEtiquetaDao().findByName(e1.nombre);
            int instertedId;
            if (etq == null) {
                TagDao etiquetaDao = db4.getEtiquetaDao();
                instertedId   = (int) etiquetaDao.insert( new Tag(e1.nombre,e1.color) );
            }
            else {
                instertedId  = etq.id;
            }

            List<Integer> items = movTagIdsHM.get(e1.movimientoId);
            if (items==null) {
                items = new ArrayList<>();
                movTagIdsHM.put(e1.movimientoId, items);
            }
            items.add(Integer.valueOf(instertedId));
        }

        // 4 - PRESUPUESTO
        BudgetHelper.insertPresupuestos(ctx,presupuesto,cuentasHashMap);

        // 5, 6 - TRANSFERENCIAS Y MOVIMIENTOS
        HashMap movHashMap = app.sylara.imports.MovementUtils.importEntities(ctx,
              movimientos,transferencia,cierreTarjetaHash,movProgHashMap,movTagIdsHM,cuentasHashMap);

        // 7 - RECONOCIMIENTO
        HashMap<Integer, Integer> bsHashMap = new HashMap<>();
        // bsHashMap maps backup recognition ids to new ids, so items and temp items can point at
        // their new parent.
        FinanzasDataBase db7  = FinanzasDataBase.getInstance(ctx);
        for (RecognitionEntity bSnap: reconocimiento)
        {
            BudgetRecordSnapshot cuAux =  new BudgetRecordSnapshot();
            cuAux.matchesLists =  bSnap.matchesLists;
            cuAux.date =  bSnap.date;
            cuAux.ticket =  bSnap.ticket;
            cuAux.ticketDate =  bSnap.ticketDate;
            cuAux.accountId =  cuentasHashMap.get(bSnap.accountId);

            int insertedId = (int) db7.getReconocimientoDao().insert(cuAux);
            bsHashMap.put(bSnap.id, insertedId);

        }

        // 8 - RECONOCIMIENTOITEM
        for (RecognitionItemEntity iSnap: reconocimientoItem)
        {
            // The twelve values are copied in the order they were parsed, though the field names
            // on the two sides differ. The recognition and movement ids go through bsHashMap and
            // movHashMap.
            RecognitionView cuAux =  new RecognitionView();
            cuAux.ticketCount =  bsHashMap.get(iSnap.reconocimientoId);
            cuAux.accountCount =  (Integer) movHashMap.get(iSnap.movimientoId);
            cuAux.productsText =  iSnap.texto;
            cuAux.statusCode =  iSnap.boxLeft;
            cuAux.priceCount =  iSnap.boxTop;
            cuAux.priceListId = iSnap.boxRight;
            cuAux.matchCount = iSnap.boxBottom;
            cuAux.ticketText = iSnap.precio;
            cuAux.accountIdValue = iSnap.boxPrecioLeft;
            cuAux.movementType = iSnap.boxPrecioTop;
            cuAux.accountFsIdValue = iSnap.boxPrecioRight;
            cuAux.movementCount = iSnap.boxPrecioBottom;

            db7.getReconocimientoItemDao().insert(cuAux);
        }

        // 9 - RECONOCIMIENTOITEMTEMP
        for (RecognitionItemTempEntity iSnap: reconocimientoItemTemp)
        {
            ReconocimientoDraft cuAux =  new ReconocimientoDraft();
            cuAux.reconocimientoId =  bsHashMap.get(iSnap.reconocimientoId);
            cuAux.texto =  iSnap.texto;
            cuAux.seleccionado =  iSnap.seleccionado;
            cuAux.izquierda =  iSnap.izquierda;
            cuAux.arriba =  iSnap.arriba;
            cuAux.derecha = iSnap.derecha ;
            cuAux.abajo = iSnap.abajo ;

            db7.getReconocimientoItemTempDao().insertItem(cuAux);
        }

        // 10 - EXCLUSIONES DE MOVIMIENTOS PROGRAMADOS
        FinanzasDataBase db6 = FinanzasDataBase.getInstance(ctx);
        for (CsvRow m : movimientoProgramadoExclusion) {
            // Each exclusion is repointed at its scheduled movement's new id before the insert.
            m.movimientoProgramadoId = (Integer) movProgHashMap.get(m.movimientoProgramadoId);
            db6.getExclusionDao().insert(new ScheduledMovementSnapshot(m));
        }
        // cantidadCategorias counts category lines, which means one per subcategory, not distinct
        // categories.
        r.cantidadCuentas = cuentas.size();
        r.cantidadMovimientos = movimientos.size();
        r.cantidadCategorias = categorias.size();
        presupuesto.size();
        r.cantidadEtiquetas = movimientosEtiquetas.size();
        movimientosProgramados.size();
        transferencia.size();
        return r;

    }

    /**
     * Each call runs workbook.d() and workbook.e() afresh, so no style object is shared between
     * calls. The font settings match createGreenStyle and createHeaderStyle. The only difference
     * from createGreenStyle is Apache POI's SKY_BLUE indexed colour instead of LIGHT_GREEN.
     */
    public static G5.b_2 createBlueHeaderStyle(G5.j_2 workbook) {
        G5.b_2 style = workbook.d();
        G5.e_2 font = workbook.e();
        v_2 fontRecord = font.a;
        fontRecord.b = (short) 220;
        fontRecord.f = "Calibri";
        style.b(font);
        // IndexedColors.SKY_BLUE.index is POI's palette index for that colour. It goes with field
        // j's current value to C5.s_2.P.e, whose result is stored back in j.
        short color = org.apache.poi.ss.usermodel.IndexedColors.SKY_BLUE.index;
        C5.s_2 formatRecord = style.a;
        short colorActual = formatRecord.j;
        formatRecord.j = (short) C5.s_2.P.e(colorActual, color);
        style.a();
        X5.a_2 campoBits = C5.s_2.O;
        C5.s_2 formatRecord2 = style.a;
        formatRecord2.i = campoBits.e(formatRecord2.i, 1);
        return style;
    }

    /**
     * Identical to createBlueHeaderStyle except for POI's LIGHT_GREEN indexed colour.
     * fillReportSheet and the month-table headers call it once per cell.
     */
    public static G5.b_2 createGreenStyle(G5.j_2 workbook) {
        G5.b_2 style = workbook.d();
        G5.e_2 font = workbook.e();
        v_2 fontRecord = font.a;
        fontRecord.b = (short) 220;
        fontRecord.f = "Calibri";
        style.b(font);
        short color = org.apache.poi.ss.usermodel.IndexedColors.LIGHT_GREEN.index;
        C5.s_2 formatRecord = style.a;
        short colorActual = formatRecord.j;
        formatRecord.j = (short) C5.s_2.P.e(colorActual, color);
        style.a();
        X5.a_2 campoBits = C5.s_2.O;
        C5.s_2 formatRecord2 = style.a;
        formatRecord2.i = campoBits.e(formatRecord2.i, 1);
        return style;
    }

    /**
     * Uses the same font settings as the coloured styles. Instead of an IndexedColors value, it
     * passes the constant 48 with field j to C5.s_2.Q.e, and it leaves field i unchanged.
     */
    public static G5.b_2 createHeaderStyle(G5.j_2 workbook) {
        G5.b_2 style = workbook.d();
        G5.e_2 font = workbook.e();
        v_2 fontRecord = font.a;
        fontRecord.b = (short) 220;
        fontRecord.f = "Calibri";
        style.b(font);
        C5.s_2 formatRecord = style.a;
        short valorActual = formatRecord.j;
        formatRecord.j = (short) C5.s_2.Q.e(valorActual, 48);
        style.a();
        return style;
    }

    /**
     * The title style puts 280 instead of 220 in the font record and updates field c through
     * v_2.g. It makes no change to the format record.
     */
    public static G5.b_2 createBoldTitleStyle(G5.j_2 workbook) {
        G5.b_2 style = workbook.d();
        G5.e_2 font = workbook.e();
        v_2 fontRecord = font.a;
        fontRecord.b = (short) 280;
        fontRecord.f = "Calibri";
        fontRecord.c = v_2.g.d(fontRecord.c, true);
        style.b(font);
        return style;
    }

    /**
     * Parses one CSV text, possibly holding several records, into a single flat list of fields.
     * The delimiter is chosen from the semicolon count of the text before its first newline. The
     * comma reader falls back to ';' when a record has fewer than three fields. The method returns
     * null when reading fails.
     */
    public static ArrayList<String> parseCsvLine(String linea) {
        ArrayList<String> campos = new ArrayList<>();
        String[] lineas = linea.split("\n");
        String primeraLinea;
        if (lineas.length > 0) {
            primeraLinea = lineas[0];
        } else {
            primeraLinea = "";
        }
        // Example: "1;2;3;4;5" has four ';' and is read with ';' at once. "a;b;c;d" has only
        // three, so the comma reader runs first, sees one field and switches.
        int cantPuntoYComa = 0;
        for (int i = 0; i < primeraLinea.length(); i++) {
            if (primeraLinea.charAt(i) == ';') {
                cantPuntoYComa++;
            }
        }
        // Con más de tres ';' se lee con ';'; si no, con ',' y se pasa a ';' si alguna fila trae menos de 3 campos
        boolean usarPuntoYComa = cantPuntoYComa > 3;
        if (!usarPuntoYComa) {
            try {
                try (e3.c_2 lector = new e3.c_2(new StringReader(linea), new e3.b_2(',', 4, Locale.getDefault()),
                        Locale.getDefault(), new U1.e_2(1), new D0_2(3))) {
                    while (true) {
                        String[] fila = lector.d();
                        if (fila == null) {
                            break;
                        }
                        // Switching starts over: the reset below discards fields already collected
                        // from earlier records of this text, and the whole text is reread with
                        // ';'.
                        if (fila.length < 3) {
                            usarPuntoYComa = true;
                            break;
                        }
                        for (String campo : fila) {
                            campos.add(campo);
                        }
                    }
                }
            } catch (Exception e) {
                // The comma pass maps any exception to null, while the ';' pass catches only
                // IOException and lets other exceptions propagate.
                return null;
            }
        }
        if (usarPuntoYComa) {
            campos = new ArrayList<>();
            e3.b_2 parser = new e3.b_2(';', 4, Locale.getDefault());
            try {
                try (e3.c_2 lector = new e3.c_2(new StringReader(linea), parser, Locale.getDefault(),
                        new U1.e_2(1), new D0_2(3))) {
                    while (true) {
                        String[] fila = lector.d();
                        if (fila == null) {
                            break;
                        }
                        for (String campo : fila) {
                            campos.add(campo);
                        }
                    }
                }
            } catch (IOException e) {
                return null;
            }
        }
        return campos;
    }

    /**
     * Reverses escapeField: each backslash-plus-letter pair from escapeTable becomes its control
     * character, then every "#!#" becomes ";". Example: the characters a, backslash, t, b, #!#, c
     * come back as a, tab, b, ;, c. A null input throws.
     */
    public static String unescapeField(String input) {
        int repL = escapeTable.length;
        for (int i = 0; i < repL; i++) {
            char c = escapeTable[i][1];
            String s = String.valueOf(c);
            // The regex "\\\\" plus the letter matches one literal backslash followed by that
            // letter. The replacement is a single control character, which has no special meaning
            // in a replacement string.
            String regex = "\\\\" + s;
            String temp = input.replaceAll(regex, Character.toString(escapeTable[i][0]));
            input = temp;
        }
        return input.replaceAll("#!#",";");
    }

    /**
     * Makes a field fit the ';'-separated backup line: each control character in escapeTable
     * becomes a backslash and its letter, then every ";" becomes "#!#". Example: "a;b", a tab and
     * "c" give "a#!#b", a backslash, "tc".
     */
    public static String escapeField(String field)
    {
        int repL = escapeTable.length;

        for(int i = 0; i < repL; ++ i)
        {
            char currentChar = escapeTable[i][0];
            char newCharacter = escapeTable[i][1];
            String leftHand = Character.toString(currentChar);
            // In the replacement string, "\\\\" stands for one literal backslash, so a tab becomes
            // the two characters backslash and t. The pattern is the control character itself,
            // which matches literally.
            String replaceTarget = "\\\\" + newCharacter;
            field = field.replaceAll(leftHand,replaceTarget);
        }

        return field.replaceAll(";","#!#");
    }
    /** Room's Long-to-Date converter under the name the DAOs call it by. */
    public static Date fromTimestamp(Long value) {
        return longToDate(value);
    }

    /** The amount columns are TEXT: parsed as toBigDecimal does (NULL reads as 0). */
    public static BigDecimal parseAmount(String value) {
        return toBigDecimal(value);
    }
}
