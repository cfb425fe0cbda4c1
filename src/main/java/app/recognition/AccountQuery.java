/*
 * Runs a prepared Room query against the database held by an AccountDao and turns the account
 * rows, together with the columns mapped to currency fields, into AppSettings objects. The mode
 * passed to the constructor decides the shape of the result. Mode 0 returns an ArrayList with one
 * AppSettings per row. Any other mode returns only the first row's AppSettings, or null when the
 * cursor is empty. Each call opens its own cursor and closes it in a finally block, while the
 * query itself is released only from finalize. Nullable columns are checked with isNull before
 * they are read, so SQL NULL becomes Java null.
 */
package app.recognition;

import H0.RoomDatabase;
import H0.RoomSQLiteQuery;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import app.dates.FileExportUtils;
import finance.AppSettings;

/**
 * Because it is a Callable, the query runs wherever the caller submits it. The returned Object is
 * an ArrayList of AppSettings or a single AppSettings, depending on type.
 */
public final class AccountQuery implements Callable {
    /**
     * 0 selects the list mapping in call and every other value selects the single-row mapping;
     * finalize treats all values the same way.
     */
    public final int type;
    public final AccountDao dao;
    /**
     * call reads this query but never releases it, so the same query can be executed by more than
     * one call until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the DAO whose database the query runs on, the prepared query and the mode; nothing is
     * executed here.
     */
    public AccountQuery(AccountDao accountDao, RoomSQLiteQuery roomSqlQuery, int i) {
        this.type = i;
        this.dao = accountDao;
        this.query = roomSqlQuery;
    }

    /**
     * Both switch branches release the query, so the type has no effect here; the release happens
     * when finalize runs and not earlier in this class.
     */
    @Override
    public final void finalize() {
        switch (this.type) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    /**
     * Opens a cursor over the stored query and looks up each needed column index by name once,
     * then converts the rows to AppSettings. The cursor is closed in finally on both normal return
     * and exception, but the query is left unreleased for later calls.
     */
    @Override
    public final Object call() {
        AccountDao accountDao;
        // The switch picks the shape of the result; both branches use the same DAO database and
        // the same stored query.
        switch (this.type) {
            case 0:
                accountDao = this.dao;
                RoomDatabase roomDatabase = (RoomDatabase) accountDao.database;
                RoomSQLiteQuery roomSqlQuery = this.query;
                // Both branches pass false as the third argument. The finally below closes this
                // cursor, so an exception raised while mapping still frees it.
                Cursor queryCursor = AppUtils.queryCursor(roomDatabase, roomSqlQuery, false);
                try {
                    // Indexes are resolved once before the loop, so each row is read by position
                    // rather than by looking up the name again for every row.
                    int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaId");
                    int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaNombre");
                    int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDescripcion");
                    int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaMonedaSimbolo");
                    int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaMonedaId");
                    int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaSaldoIni");
                    int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaIconoIsColorful");
                    int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaIcono");
                    int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaColor");
                    int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaColorLight");
                    int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaEsTarjeta");
                    int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaFechaCierre");
                    int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaFechaPago");
                    int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaCuentaPagoId");
                    int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaTipoCambioId");
                    int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaLimiteCredito");
                    int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaPagoAutomatico");
                    int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaTarjetaCreacion");
                    int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaFSId");
                    int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaEstado");
                    int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrden");
                    int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOcultarSaldo");
                    // CuentaMonedaFSId is looked up only in this list branch; the single-row
                    // branch has no such lookup and never assigns currencyFsId.
                    int columnIndexOrThrow26 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaMonedaFSId");
                    int columnIndexOrThrow27 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaMonedaDescripcion");
                    int columnIndexOrThrow28 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaMonedaCodigo");
                    // Presized to the cursor's row count. For example, a 3-row cursor yields a
                    // 3-element list in cursor order with no regrowth, and an empty cursor yields
                    // an empty list, never null.
                    ArrayList arrayList = new ArrayList(queryCursor.getCount());
                    // A new cursor is positioned before the first row, so the first moveToNext
                    // lands on row 0 and the loop ends after the last row.
                    while (queryCursor.moveToNext()) {
                        // Each row gets a new AppSettings, so no object is shared between rows.
                        AppSettings appSettings2 = new AppSettings();
                        // id, currencyId, state, order and the iconColorful, card and hideBalance
                        // flags are read with getInt directly, without the isNull check used for
                        // the nullable columns.
                        appSettings2.id = queryCursor.getInt(columnIndexOrThrow4);
                        if (queryCursor.isNull(columnIndexOrThrow5)) {
                            appSettings2.name = null;
                        } else {
                            appSettings2.name = queryCursor.getString(columnIndexOrThrow5);
                        }
                        if (queryCursor.isNull(columnIndexOrThrow6)) {
                            appSettings2.description = null;
                        } else {
                            appSettings2.description = queryCursor.getString(columnIndexOrThrow6);
                        }
                        if (queryCursor.isNull(columnIndexOrThrow7)) {
                            appSettings2.currencySymbol = null;
                        } else {
                            appSettings2.currencySymbol = queryCursor.getString(columnIndexOrThrow7);
                        }
                        appSettings2.currencyId = queryCursor.getInt(columnIndexOrThrow8);
                        // CuentaSaldoIni is read as text, not as a number, and handed to
                        // toBigDecimal; a NULL column reaches toBigDecimal as null and whatever it
                        // returns is stored.
                        String string6 = queryCursor.isNull(columnIndexOrThrow9) ? null : queryCursor.getString(columnIndexOrThrow9);
                        appSettings2.initialBalance = FileExportUtils.toBigDecimal(string6);
                        // Integer columns stand for booleans here: any non-zero value is true, so
                        // 1 and 2 both give true and only 0 gives false.
                        appSettings2.iconColorful = queryCursor.getInt(columnIndexOrThrow10) != 0;
                        String str21;
                        // Icon, color and colorLight are nullable strings. Each is read only when
                        // its column is not NULL and is null otherwise, so an empty string stored
                        // in the database stays an empty string.
                        if (queryCursor.isNull(columnIndexOrThrow11)) {
                            str21 = null;
                        } else {
                            str21 = queryCursor.getString(columnIndexOrThrow11);
                        }
                        appSettings2.icon = str21;
                        String str22;
                        if (queryCursor.isNull(columnIndexOrThrow12)) {
                            str22 = null;
                        } else {
                            str22 = queryCursor.getString(columnIndexOrThrow12);
                        }
                        appSettings2.color = str22;
                        String str23;
                        if (queryCursor.isNull(columnIndexOrThrow13)) {
                            str23 = null;
                        } else {
                            str23 = queryCursor.getString(columnIndexOrThrow13);
                        }
                        appSettings2.colorLight = str23;
                        // The card flag goes through setCard instead of a direct field write,
                        // unlike the other booleans.
                        appSettings2.setCard(queryCursor.getInt(columnIndexOrThrow14) != 0);
                        Integer num;
                        // closingDay, paymentDay, paymentAccountId and exchangeTypeId map NULL to
                        // a null Integer, so callers see no value instead of 0.
                        if (queryCursor.isNull(columnIndexOrThrow15)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(queryCursor.getInt(columnIndexOrThrow15));
                        }
                        appSettings2.closingDay = num;
                        Integer num2;
                        if (queryCursor.isNull(columnIndexOrThrow16)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(queryCursor.getInt(columnIndexOrThrow16));
                        }
                        appSettings2.paymentDay = num2;
                        Integer num3;
                        if (queryCursor.isNull(columnIndexOrThrow17)) {
                            num3 = null;
                        } else {
                            num3 = Integer.valueOf(queryCursor.getInt(columnIndexOrThrow17));
                        }
                        appSettings2.paymentAccountId = num3;
                        Integer valueOf;
                        if (queryCursor.isNull(columnIndexOrThrow18)) {
                            valueOf = null;
                        } else {
                            valueOf = Integer.valueOf(queryCursor.getInt(columnIndexOrThrow18));
                        }
                        appSettings2.exchangeTypeId = valueOf;
                        String string5;
                        if (queryCursor.isNull(columnIndexOrThrow19)) {
                            string5 = null;
                        } else {
                            string5 = queryCursor.getString(columnIndexOrThrow19);
                        }
                        // CuentaLimiteCredito follows the same text-to-toBigDecimal path as the
                        // initial balance.
                        appSettings2.creditLimit = FileExportUtils.toBigDecimal(string5);
                        Integer valueOf2;
                        // CuentaPagoAutomatico has three outcomes: NULL gives a null Boolean, 0
                        // gives FALSE and any other integer, such as 1, gives TRUE.
                        if (queryCursor.isNull(columnIndexOrThrow20)) {
                            valueOf2 = null;
                        } else {
                            valueOf2 = Integer.valueOf(queryCursor.getInt(columnIndexOrThrow20));
                        }
                        Boolean bool2;
                        if (valueOf2 == null) {
                            bool2 = null;
                        } else {
                            bool2 = Boolean.valueOf(valueOf2.intValue() != 0);
                        }
                        appSettings2.autoPayment = bool2;
                        Long l;
                        if (queryCursor.isNull(columnIndexOrThrow21)) {
                            l = null;
                        } else {
                            l = Long.valueOf(queryCursor.getLong(columnIndexOrThrow21));
                        }
                        // longToDate receives a null Long for a NULL column, so getLong is never
                        // called on a NULL value.
                        appSettings2.creationDate = FileExportUtils.longToDate(l);
                        String string;
                        if (queryCursor.isNull(columnIndexOrThrow22)) {
                            string = null;
                        } else {
                            string = queryCursor.getString(columnIndexOrThrow22);
                        }
                        appSettings2.fsId = string;
                        // state, order and hideBalance are read as plain ints; hideBalance follows
                        // the same rule that non-zero means true.
                        appSettings2.state = queryCursor.getInt(columnIndexOrThrow23);
                        appSettings2.order = queryCursor.getInt(columnIndexOrThrow24);
                        appSettings2.hideBalance = queryCursor.getInt(columnIndexOrThrow25) != 0;
                        String string2;
                        // The three trailing columns fill currencyFsId, currencyDescription and
                        // currencyCode, each kept as null when its column is NULL.
                        if (queryCursor.isNull(columnIndexOrThrow26)) {
                            string2 = null;
                        } else {
                            string2 = queryCursor.getString(columnIndexOrThrow26);
                        }
                        appSettings2.currencyFsId = string2;
                        String string3;
                        if (queryCursor.isNull(columnIndexOrThrow27)) {
                            string3 = null;
                        } else {
                            string3 = queryCursor.getString(columnIndexOrThrow27);
                        }
                        appSettings2.currencyDescription = string3;
                        String string4;
                        if (queryCursor.isNull(columnIndexOrThrow28)) {
                            string4 = null;
                        } else {
                            string4 = queryCursor.getString(columnIndexOrThrow28);
                        }
                        appSettings2.currencyCode = string4;
                        // Rows are appended in cursor order, so any ORDER BY in the query is
                        // preserved in the list.
                        arrayList.add(appSettings2);
                    }
                    return arrayList;
                } finally {
                    queryCursor.close();
                }
            // Every type other than 0 lands here. The mapping is the same as above, but it covers
            // only the first row.
            default:
                accountDao = this.dao;
                RoomDatabase roomDatabase2 = (RoomDatabase) accountDao.database;
                RoomSQLiteQuery roomSqlQuery2 = this.query;
                Cursor queryCursor2 = AppUtils.queryCursor(roomDatabase2, roomSqlQuery2, false);
                try {
                    // This branch looks up 24 names and leaves out CuentaMonedaFSId, so that
                    // column is never read in this mode.
                    int columnIndexOrThrow29 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaId");
                    int columnIndexOrThrow30 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaNombre");
                    int columnIndexOrThrow31 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaDescripcion");
                    int columnIndexOrThrow32 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaMonedaSimbolo");
                    int columnIndexOrThrow33 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaMonedaId");
                    int columnIndexOrThrow34 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaSaldoIni");
                    int columnIndexOrThrow35 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaIconoIsColorful");
                    int columnIndexOrThrow36 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaIcono");
                    int columnIndexOrThrow37 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaColor");
                    int columnIndexOrThrow38 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaColorLight");
                    int columnIndexOrThrow39 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaEsTarjeta");
                    int columnIndexOrThrow40 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaFechaCierre");
                    int columnIndexOrThrow41 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaFechaPago");
                    int columnIndexOrThrow42 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaCuentaPagoId");
                    int columnIndexOrThrow43 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaTipoCambioId");
                    int columnIndexOrThrow44 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaLimiteCredito");
                    int columnIndexOrThrow45 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaPagoAutomatico");
                    int columnIndexOrThrow46 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaTarjetaCreacion");
                    int columnIndexOrThrow47 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaFSId");
                    int columnIndexOrThrow48 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaEstado");
                    int columnIndexOrThrow49 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaOrden");
                    int columnIndexOrThrow50 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaOcultarSaldo");
                    int columnIndexOrThrow51 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaMonedaDescripcion");
                    int columnIndexOrThrow52 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor2, "CuentaMonedaCodigo");
                    AppSettings appSettings;
                    // moveToFirst is false on an empty cursor, which makes call return null; with
                    // two or more rows, every row after the first is ignored.
                    if (queryCursor2.moveToFirst()) {
                        AppSettings appSettings3 = new AppSettings();
                        appSettings3.id = queryCursor2.getInt(columnIndexOrThrow29);
                        String str3;
                        // Every nullable string column in this branch uses the same
                        // isNull-then-getString pattern, giving null for NULL and the stored text
                        // otherwise.
                        if (queryCursor2.isNull(columnIndexOrThrow30)) {
                            str3 = null;
                        } else {
                            str3 = queryCursor2.getString(columnIndexOrThrow30);
                        }
                        appSettings3.name = str3;
                        String str4;
                        if (queryCursor2.isNull(columnIndexOrThrow31)) {
                            str4 = null;
                        } else {
                            str4 = queryCursor2.getString(columnIndexOrThrow31);
                        }
                        appSettings3.description = str4;
                        String str5;
                        if (queryCursor2.isNull(columnIndexOrThrow32)) {
                            str5 = null;
                        } else {
                            str5 = queryCursor2.getString(columnIndexOrThrow32);
                        }
                        appSettings3.currencySymbol = str5;
                        appSettings3.currencyId = queryCursor2.getInt(columnIndexOrThrow33);
                        // CuentaSaldoIni gets the same NULL-to-null and text-to-toBigDecimal
                        // conversion as in the list branch.
                        String string7 = queryCursor2.isNull(columnIndexOrThrow34) ? null : queryCursor2.getString(columnIndexOrThrow34);
                        appSettings3.initialBalance = FileExportUtils.toBigDecimal(string7);
                        appSettings3.iconColorful = queryCursor2.getInt(columnIndexOrThrow35) != 0;
                        String str6;
                        if (queryCursor2.isNull(columnIndexOrThrow36)) {
                            str6 = null;
                        } else {
                            str6 = queryCursor2.getString(columnIndexOrThrow36);
                        }
                        appSettings3.icon = str6;
                        String str7;
                        if (queryCursor2.isNull(columnIndexOrThrow37)) {
                            str7 = null;
                        } else {
                            str7 = queryCursor2.getString(columnIndexOrThrow37);
                        }
                        appSettings3.color = str7;
                        String str8;
                        if (queryCursor2.isNull(columnIndexOrThrow38)) {
                            str8 = null;
                        } else {
                            str8 = queryCursor2.getString(columnIndexOrThrow38);
                        }
                        appSettings3.colorLight = str8;
                        // As in the list branch, the card flag is set through setCard, and any
                        // non-zero integer counts as true.
                        appSettings3.setCard(queryCursor2.getInt(columnIndexOrThrow39) != 0);
                        Integer num9;
                        if (queryCursor2.isNull(columnIndexOrThrow40)) {
                            num9 = null;
                        } else {
                            num9 = Integer.valueOf(queryCursor2.getInt(columnIndexOrThrow40));
                        }
                        appSettings3.closingDay = num9;
                        Integer num10;
                        if (queryCursor2.isNull(columnIndexOrThrow41)) {
                            num10 = null;
                        } else {
                            num10 = Integer.valueOf(queryCursor2.getInt(columnIndexOrThrow41));
                        }
                        appSettings3.paymentDay = num10;
                        Integer num11;
                        if (queryCursor2.isNull(columnIndexOrThrow42)) {
                            num11 = null;
                        } else {
                            num11 = Integer.valueOf(queryCursor2.getInt(columnIndexOrThrow42));
                        }
                        appSettings3.paymentAccountId = num11;
                        Integer num12;
                        if (queryCursor2.isNull(columnIndexOrThrow43)) {
                            num12 = null;
                        } else {
                            num12 = Integer.valueOf(queryCursor2.getInt(columnIndexOrThrow43));
                        }
                        appSettings3.exchangeTypeId = num12;
                        String str13;
                        if (queryCursor2.isNull(columnIndexOrThrow44)) {
                            str13 = null;
                        } else {
                            str13 = queryCursor2.getString(columnIndexOrThrow44);
                        }
                        // A NULL credit limit still goes through toBigDecimal, passed in as null.
                        appSettings3.creditLimit = FileExportUtils.toBigDecimal(str13);
                        Integer num14;
                        if (queryCursor2.isNull(columnIndexOrThrow45)) {
                            num14 = null;
                        } else {
                            num14 = Integer.valueOf(queryCursor2.getInt(columnIndexOrThrow45));
                        }
                        // NULL stays null, 0 becomes FALSE and any other value becomes TRUE,
                        // matching the list branch.
                        appSettings3.autoPayment = num14 == null ? null : Boolean.valueOf(num14.intValue() != 0);
                        Long long15;
                        if (queryCursor2.isNull(columnIndexOrThrow46)) {
                            long15 = null;
                        } else {
                            long15 = Long.valueOf(queryCursor2.getLong(columnIndexOrThrow46));
                        }
                        // The creation date follows the same nullable long-to-Date path, so a NULL
                        // column never reaches getLong.
                        appSettings3.creationDate = FileExportUtils.longToDate(long15);
                        String str16;
                        if (queryCursor2.isNull(columnIndexOrThrow47)) {
                            str16 = null;
                        } else {
                            str16 = queryCursor2.getString(columnIndexOrThrow47);
                        }
                        appSettings3.fsId = str16;
                        // These required ints are read directly: state, order and the hideBalance
                        // flag, where 0 is false and any other value is true.
                        appSettings3.state = queryCursor2.getInt(columnIndexOrThrow48);
                        appSettings3.order = queryCursor2.getInt(columnIndexOrThrow49);
                        appSettings3.hideBalance = queryCursor2.getInt(columnIndexOrThrow50) != 0;
                        String str17;
                        if (queryCursor2.isNull(columnIndexOrThrow51)) {
                            str17 = null;
                        } else {
                            str17 = queryCursor2.getString(columnIndexOrThrow51);
                        }
                        appSettings3.currencyDescription = str17;
                        String str18;
                        if (queryCursor2.isNull(columnIndexOrThrow52)) {
                            str18 = null;
                        } else {
                            str18 = queryCursor2.getString(columnIndexOrThrow52);
                        }
                        appSettings3.currencyCode = str18;
                        // appSettings is the single result variable, set here or to null below, so
                        // both outcomes leave through the one return.
                        appSettings = appSettings3;
                    } else {
                        appSettings = null;
                    }
                    // Returns the first row, mapped, or null. The caller casts the Object result
                    // to AppSettings in this mode and to ArrayList in mode 0.
                    return appSettings;
                } finally {
                    // Closed on every exit from this branch, as in mode 0; the query object is
                    // left for finalize.
                    queryCursor2.close();
                }
        }
    }
}
