/*
 * Turns semicolon-separated text into a list of Transaction2 rows, reading each line as
 * product;date;amount;sign;account;category in that order. The two prompt constants describe that
 * same column layout in Spanish, as instructions for producing such CSV. parseCsv resolves a
 * fallback subcategory once, then for each usable line looks up the account and subcategory in the
 * database, sets the date and the absolute amount, and marks the row as imported from docName. The
 * rows are returned to the caller rather than inserted here, and a line that throws is dropped
 * without stopping the rest.
 */
package app.sylara.imports;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.helpers.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.dates.SylaraUtils;
import app.dates.DateUtils;
import app.dates.FileExportUtils;

import finance.AppSettings;
import finance.SubCategoryEntity;
import finance.Transaction2;

public abstract class CsvImporter {

    /**
     * Ends with an open clause about today's date, so the caller is expected to append that date;
     * the account currencies and category list it refers to are not part of this constant.
     */
    public static final String PROMPT_INTRO = "Procesame el texto que te voy a poner a continuacion y devuelveme en formato CSV la siguiente informacion:" + "producto;fecha;precio;signo;cuenta;categoria" + " donde " +
            "producto es el producto que encuentres en el texto proporcionado," +
            "fecha es la fecha en formato dd/mm/yyyy que detectes en el texto y si no encuentras ninguna pon la fecha de hoy," +
            "precio es el precio que encuentres en el texto," +
            "signo toma valor -1 o 1, coloca -1 salvo que el texto indique que es un ingreso o venta," +
            "cuenta es el nombre de la cuenta que detectes del texto y " +
            "categoria es una categoria de las que te voy a proveer que mejor se adapte al producto que detectaste y descripción, es un resumen del texto que te provei. " +
            "Para cada cuenta te voy a dar la informacion de la moneda, para que te sea más fácil detectar la cuenta si el "
            + "texto incluye la moneda. Ten en cuenta que la fecha de hoy es: ";


    /**
     * Asks for bare CSV rows with no header, but parseCsv still tolerates one because it skips a
     * first line that holds no digit.
     */
    public static final String PROMPT_FORMAT_RULES = "Solo responde con el resultado en formato CSV con el siguiente cabezal pero no lo incluyas en el"
            + " resultado: " +
            "producto;fecha;precio;signo;cuenta;categoria" + " Cada campo separado por el separador ';', es importante que tengas en cuenta eso. " +
            "No incluyas ningun otro texto en tu respuesta que no sea el resultado en formato CSV ya que la respuesta en formato CSV sera procesada por un algoritmo. " +
            "Por ejemplo, si te llega el siguiente texto: 'ayer compre  una coca cola a 200 pesos', debes devolver como resultado " +
            "'coca cola;21/09/2024;200;1;a;General Supermarket'" +
            "Pon una de las categorias de la lista que te estoy enviando. Las categorias se encuentran separadas por coma. ";

    /**
     * result is the Context for preferences and the fallback category lookup, db serves the
     * per-row account and subcategory lookups, account is the id used when a row's account name
     * matches nothing, and docName becomes each row's sourceName. Returns a raw ArrayList of
     * Transaction2 in input line order; input with no usable line gives an empty list.
     */
    public static ArrayList parseCsv(Context result, String docName, int account, FinanzasDataBase db, String csv) {
        ArrayList arrTransactions = new ArrayList();
        String[] lines = csv.split("\n");
        int lcounter = 0;

        //Obtenemos el separador decimal configurado en el dispositivo y su opción equivalente en la aplicación
        SharedPreferences sharedpref = result.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // Decimal separator option read from the app preferences, defaulting to
        // SylaraUtils.detectDecimalSeparator(); the same value is handed to cleanAmount for every
        // amount in this batch.
        int decSep = sharedpref.getInt("DecSepFormatoOptions", SylaraUtils.detectDecimalSeparator());

        // Fallback subcategory for rows whose category text matches nothing: first the first
        // subcategory of category type 2, then the one whose id is stored under
        // SubCategoriaDefecto (skipped when the key is absent and reads as -1), then the first of
        // category type 0. It is resolved once before the loop and shared by all rows.
        SubCategoryEntity cat = FinanzasDataBase.getInstance(result).getDaoL().findFirstByCategoryType(2);
        if (cat == null) {
            SharedPreferences defaultpref = result.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
            int defaultcatid = defaultpref.getInt("SubCategoriaDefecto", -1);
            if (defaultcatid != -1)
                cat = FinanzasDataBase.getInstance(result).getDaoL().findById(defaultcatid);
            if (cat == null)
                cat = FinanzasDataBase.getInstance(result).getDaoL().findFirstByCategoryType(0);
        }

        for (String line : lines) {
            lcounter++;
            // Lines without a semicolon, blank lines included, are ignored, but lcounter still
            // counts them, so the header check below applies to the first raw line only.
            if (line.contains(";")) {
                // Any exception while handling a line is swallowed by the catch below, so that
                // line is left out and the loop continues with the next one.
                try {
                    // A first line with no digit is taken as a header and skipped, so
                    // "producto;fecha;precio;signo;cuenta;categoria" is dropped while "coca
                    // cola;21/09/2024;200;1;a;General" is kept.
                    if (lcounter == 1 && !TransactionBatch.containsDigit(line))
                        continue;
                    String[] cols = line.split(";");

                    Transaction2 oTransactionEntity = new Transaction2();

                    String detail = null;
                    oTransactionEntity.type = -1;

                    //Complete
                    if (cols.length < 6)
                        continue;

                    // Rows need at least six columns, checked just above, and extra columns are
                    // ignored. Single and double quotes are stripped from every field, so 'coca
                    // cola' becomes coca cola.
                    detail = cols[0].replaceAll("'", "");
                    detail = detail.replaceAll("['\"]", "");

                    oTransactionEntity.description = detail;
                    oTransactionEntity.concept = detail;
                    String smonto = null;

                    String datestr = null;
                    datestr = cols[1].replaceAll("'", "");
                    datestr = datestr.replaceAll("['\"]", "");

                    smonto = cols[2].replaceAll("'", "");
                    smonto = smonto.replaceAll("['\"]", "");

                    String ssign = cols[3].replaceAll("'", "");
                    ssign = ssign.replaceAll("['\"]", "");

                    String saccount = cols[4].replaceAll("'", "");
                    saccount = saccount.replaceAll("['\"]", "");

                    String scategory = cols[5].replaceAll("'", "");
                    scategory = scategory.replaceAll("['\"]", "");

                    BigDecimal bdMonto = null;

                    // Only rows with a non-empty product and an amount text other than exactly "0"
                    // become transactions; "0.00" or "0,0" still pass this check.
                    if (detail != null && !detail.isEmpty() && detail.compareTo("") != 0) {
                        if ((smonto != null && !smonto.isEmpty() && smonto.compareTo("0") != 0)) {
                            // Account resolution goes from a by-name lookup that also loads the
                            // currency, to the account id passed in, to the app default account.
                            AppSettings target = db.getCuentaDao().findWithCurrencyByName(saccount);
                            if (target != null) {
                                oTransactionEntity.accountId = target.id;
                                oTransactionEntity.setAccount(target);
                            } else {
                                target = db.getCuentaDao().getById(account);
                                if (target == null)
                                    target = AppUtils.getDefaultAccount(result, sharedpref);
                                oTransactionEntity.setAccount(target);
                            }

                            // A name-like match is tried first, and a match of kind 2 and type 1
                            // is swapped for findFirstByTypeAndSign(). Otherwise
                            // findBestMatchingAccount picks a closest subcategory from the
                            // category text, and only then is the fallback from before the loop
                            // used. In every branch the row's type is copied from the chosen
                            // subcategory, replacing the -1 set above.
                            SubCategoryEntity subCategory = db.getDaoL().findFirstByNameLike(scategory);
                            if (subCategory != null) {
                                if (subCategory.kind == 2) {
                                    if (subCategory.type == 1) {
                                        subCategory = db.getDaoL().findFirstByTypeAndSign();
                                    }
                                    oTransactionEntity.setSubCategory(subCategory);
                                    oTransactionEntity.type = subCategory.type;
                                } else {
                                    oTransactionEntity.setSubCategory(subCategory);
                                    oTransactionEntity.type = subCategory.type;
                                }

                            } else {
                                subCategory = FileExportUtils.findBestMatchingAccount(db, scategory);
                                if (subCategory != null) {
                                    oTransactionEntity.setSubCategory(subCategory);
                                    oTransactionEntity.type = subCategory.type;
                                } else {
                                    oTransactionEntity.setSubCategory(cat);
                                    oTransactionEntity.type = cat.type;
                                }
                            }

                            // Dates are parsed only when the field contains a slash, otherwise
                            // today is used; any exception from parsing or setting the time also
                            // falls back to now. The same now instant is reused for createdAt.
                            Date now = Calendar.getInstance().getTime();
                            try {
                                if (datestr != null && datestr.contains("/"))
                                    oTransactionEntity.date = DateUtils.parseSimpleDate(datestr);
                                else
                                    oTransactionEntity.date = now;

                                // Conserva el día detectado con la hora actual
                                Date selectedDate = oTransactionEntity.date;
                                oTransactionEntity.date = DateUtils.withTime(DateUtils.getHour(now), DateUtils.getMinute(now), selectedDate);
                            } catch (Exception e) {
                                oTransactionEntity.date = now;
                            }

                            oTransactionEntity.createdAt = now;
                            // If cleaning or BigDecimal parsing fails the amount becomes zero
                            // instead of dropping the row; the value is then stored as its
                            // absolute value, so "-200" is kept as 200.
                            String scleanedAmount = "0";
                            try {
                                scleanedAmount = SylaraUtils.cleanAmount(decSep, smonto);
                                bdMonto = new BigDecimal(scleanedAmount);
                            } catch (Exception e) {
                                bdMonto = BigDecimal.ZERO;
                            }

                            oTransactionEntity.amount = bdMonto.abs();
                            oTransactionEntity.description = detail;
                            oTransactionEntity.concept = detail;
                            // imported and sourceName tie the row to the document named by
                            // docName.
                            oTransactionEntity.imported = true;
                            oTransactionEntity.sourceName = docName;

                            arrTransactions.add(oTransactionEntity);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }

        return arrTransactions;
    }

}
