/*
 * App logic under a shrunk library name: transfers and exchange rates between Firestore
 * (usuarios/{uid}/transferencias, usuarios/{uid}/tipocambio) and the local Transferencia and
 * TipoCambio tables, and the per-account rate map used to show amounts in the default account's
 * currency, and n, which stores the rate a form or dialog set between two accounts. It is also
 * the base of the fingerprint callback (FingerprintAuthCallback): q error,
 * r failed attempt, s success.
 */
package android.support.v4.media.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.dates.SylaraUtils;

import finance.Account;
import finance.AccountBalance;
import finance.AppSettings;

public abstract class a_2 {
    /** Estado of a row that matches its Firestore copy. */
    private static final int SYNCED = 2;
    /** Estado of a row still to be uploaded. */
    private static final int PENDING = 1;
    /** TipoCambioOperacion: 2 multiplies the origin amount by the rate; any other value divides. */
    private static final int MULTIPLY = 2;

    /** Authentication error, with the error text. */
    public void q(CharSequence errorText) {
    }

    /** A fingerprint was read but not recognised. */
    public void r() {
    }

    /** Authentication succeeded. */
    public void s() {
    }

    private static SupportSQLiteDatabase db(Context context) {
        return FinanzasDataBase.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** Local id of the row whose fsColumn holds fsId, or null when there is none. */
    private static Integer idByFsId(SupportSQLiteDatabase db, String table, String idColumn, String fsColumn, Object fsId) {
        if (!(fsId instanceof String)) {
            return null;
        }
        Cursor cursor = db.query("SELECT " + idColumn + " FROM " + table + " WHERE " + fsColumn + " = ? LIMIT 1", new Object[]{fsId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static void upsert(SupportSQLiteDatabase db, String table, String idColumn, String fsColumn, String fsId, ContentValues values) {
        Integer id = idByFsId(db, table, idColumn, fsColumn, fsId);
        if (id != null) {
            db.update(table, SQLiteDatabase.CONFLICT_REPLACE, values, idColumn + " = ?", new Object[]{id});
        } else {
            db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
        }
    }

    private static void putId(ContentValues values, String column, Integer id) {
        if (id == null) {
            values.putNull(column);
        } else {
            values.put(column, id);
        }
    }

    private static int intOf(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static Double doubleOf(Object value) {
        try {
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Reads the user's transfers: usuarios/{uid}/transferencias. */
    public static void p(String uid, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("transferencias").get()
                .addOnCompleteListener(listener);
    }

    /**
     * Saves the transfers of a transferencias query task into Transferencia (insert, or update by
     * TransferenciaFSId). Accounts, movements, the card closing and the scheduled movement are
     * linked through their Firestore ids; a transfer whose two accounts are not on the device is
     * skipped.
     */
    public static void v(Context context, Task task) {
        SupportSQLiteDatabase db = db(context);
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Integer origin = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", document.get("CuentaOrigenFSId"));
            Integer destination = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", document.get("CuentaDestinoFSId"));
            if (origin == null || destination == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            Date date = document.getDate("TransferenciaFecha");
            values.put("TransferenciaFecha", date == null ? null : date.getTime());
            values.put("TransferenciaDescripcion", document.getString("TransferenciaDescripcion"));
            values.put("CuentaOrigenId", origin);
            values.put("CuentaDestinoId", destination);
            putId(values, "TransferenciaCierreId", idByFsId(db, "TarjetaCierre", "TarjetaCierreId", "TarjetaCierreFSId", document.get("TransferenciaCierreFSId")));
            Integer originMovement = idByFsId(db, "Movimiento", "MovimientoId", "MovimientoFSId", document.get("MovimientoOrigenFSId"));
            Integer destinationMovement = idByFsId(db, "Movimiento", "MovimientoId", "MovimientoFSId", document.get("MovimientoDestinoFSId"));
            values.put("MovimientoOrigenId", originMovement == null ? 0 : originMovement);
            values.put("MovimientoDestinoId", destinationMovement == null ? 0 : destinationMovement);
            String originAmount = document.getString("MovimientoOrigenImporte");
            String destinationAmount = document.getString("MovimientoDestinoImporte");
            String rate = document.getString("MovimientoTipoCambioImp");
            values.put("MovimientoOrigenMonto", originAmount);
            values.put("MovimientoDestinoMonto", destinationAmount);
            values.put("MovimientoOrigenImporte", originAmount);
            values.put("MovimientoDestinoImporte", destinationAmount);
            values.put("MovimientoTipoCambioImp", rate);
            values.put("MovimientoTipoCambio", doubleOf(rate));
            values.put("MovimientoTipoCambioOperacion", intOf(document.get("MovimientoTipoCambioOperacion")));
            putId(values, "TransferenciaMovProgId", idByFsId(db, "MovimientoProgramado", "MovimientoProgramadoId", "MovimientoProgramadoFSId", document.get("TransferenciaMovProgFSId")));
            values.put("TransferenciaFSId", document.getId());
            values.put("TransferenciaEstado", SYNCED);
            upsert(db, "Transferencia", "TransferenciaId", "TransferenciaFSId", document.getId(), values);
        }
    }

    /**
     * Saves the exchange rates of a tipocambio query task into TipoCambio (insert, or update by
     * TipoCambioFSId); a rate whose two accounts are not on the device is skipped.
     */
    public static void u(Context context, Task task) {
        SupportSQLiteDatabase db = db(context);
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Integer origin = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", document.get("CuentaOrigenFSId"));
            Integer destination = idByFsId(db, "Cuenta", "CuentaId", "CuentaFSId", document.get("CuentaDestinoFSId"));
            if (origin == null || destination == null) {
                continue;
            }
            Object rate = document.get("TipoCambioImp");
            ContentValues values = new ContentValues();
            values.put("TipoCambioFSId", document.getId());
            values.put("CuentaIdOrigen", origin);
            values.put("CuentaIdDestino", destination);
            values.put("TipoCambioImp", rate == null ? null : rate.toString());
            values.put("TipoCambio", doubleOf(rate));
            values.put("TipoCambioOperacion", intOf(document.get("TipoCambioOperacion")));
            values.put("TipoCambioEstado", SYNCED);
            upsert(db, "TipoCambio", "TipoCambioId", "TipoCambioFSId", document.getId(), values);
        }
    }

    /** Id, name, currency id and symbol of an account, or null when it does not exist. */
    private static Account account(SupportSQLiteDatabase db, int accountId, int[] currencyId) {
        Cursor cursor = db.query("SELECT c.CuentaId, c.CuentaNombre, c.CuentaMonedaId, m.MonedaSimbolo FROM Cuenta c "
                + "LEFT JOIN Moneda m ON m.MonedaId = c.CuentaMonedaId WHERE c.CuentaId = ? LIMIT 1", new Object[]{accountId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            account.id = cursor.getInt(0);
            account.name = cursor.isNull(1) ? null : cursor.getString(1);
            currencyId[0] = cursor.getInt(2);
            account.currencySymbol = cursor.isNull(3) ? null : cursor.getString(3);
            return account;
        } finally {
            cursor.close();
        }
    }

    /** The default account: the "CuentaDefecto" preference, or else the first account in CuentaOrden. */
    private static int defaultAccountId(Context context, SupportSQLiteDatabase db) {
        int id = context.getSharedPreferences("MisFinanzasPref", 0).getInt("CuentaDefecto", 0);
        if (id != 0) {
            return id;
        }
        Cursor cursor = db.query("SELECT CuentaId FROM Cuenta ORDER BY CuentaOrden ASC LIMIT 1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * For each account id, the factor that turns its amounts into the default account's currency,
     * with the account (fromAccount) and the default account (toAccount) for their currency
     * symbols. Accounts in the default account's currency get 1; an account with no stored rate
     * to the default account is left out, so its amounts are shown unconverted.
     */
    public static HashMap o(Context context, int[] accountIds) {
        HashMap<Integer, AccountBalance> rates = new HashMap<>();
        if (accountIds == null) {
            return rates;
        }
        SupportSQLiteDatabase db = db(context);
        int[] targetCurrency = new int[1];
        Account target = account(db, defaultAccountId(context, db), targetCurrency);
        if (target == null) {
            return rates;
        }
        for (int accountId : accountIds) {
            int[] currency = new int[1];
            Account from = account(db, accountId, currency);
            if (from == null) {
                continue;
            }
            BigDecimal rate = currency[0] == targetCurrency[0] ? BigDecimal.ONE : storedRate(db, accountId, target.id);
            if (rate == null) {
                continue;
            }
            AccountBalance balance = new AccountBalance();
            balance.accountId = accountId;
            balance.rate = rate;
            balance.fromAccount = from;
            balance.toAccount = target;
            rates.put(accountId, balance);
        }
        return rates;
    }

    /** The latest stored rate from one account to another, in either direction, or null. */
    private static BigDecimal storedRate(SupportSQLiteDatabase db, int fromId, int toId) {
        Cursor cursor = db.query("SELECT CuentaIdOrigen, TipoCambioImp, TipoCambioOperacion FROM TipoCambio "
                + "WHERE (CuentaIdOrigen = ? AND CuentaIdDestino = ?) OR (CuentaIdOrigen = ? AND CuentaIdDestino = ?) "
                + "ORDER BY TipoCambioId DESC LIMIT 1", new Object[]{fromId, toId, toId, fromId});
        try {
            if (!cursor.moveToFirst() || cursor.isNull(1)) {
                return null;
            }
            BigDecimal value;
            try {
                value = new BigDecimal(cursor.getString(1));
            } catch (NumberFormatException e) {
                return null;
            }
            if (value.signum() == 0) {
                return null;
            }
            // The stored rate converts origin into destination: times it for operation 2, divided
            // by it otherwise. Read from the other side, the factor is inverted.
            boolean multiply = cursor.getInt(2) == MULTIPLY;
            boolean forward = cursor.getInt(0) == fromId;
            return multiply == forward ? value : BigDecimal.ONE.divide(value, 10, RoundingMode.HALF_UP);
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the rate set on origin (rateText, else exchangeRate) from origin's account to
     * destination's: updates that pair's TipoCambio row or inserts one, as a multiplying rate.
     * With a signed-in uid the rate is also written to usuarios/{uid}/tipocambio (keeping the
     * row's document id) and the row is marked synced; otherwise it waits as pending.
     */
    public static void n(Context context, String uid, AppSettings origin, AppSettings destination) {
        String rate = origin.rateText != null ? origin.rateText : origin.exchangeRate == null ? null : origin.exchangeRate.toPlainString();
        if (rate == null || origin.id == destination.id) {
            return;
        }
        SupportSQLiteDatabase db = db(context);
        Integer id = null;
        String fsId = null;
        Cursor cursor = db.query("SELECT TipoCambioId, TipoCambioFSId FROM TipoCambio WHERE CuentaIdOrigen = ? AND CuentaIdDestino = ? "
                + "ORDER BY TipoCambioId DESC LIMIT 1", new Object[]{origin.id, destination.id});
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
                fsId = cursor.isNull(1) ? null : cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        boolean upload = SylaraUtils.isLoggedIn(uid) && origin.fsId != null && destination.fsId != null;
        if (upload) {
            DocumentReference document = fsId == null
                    ? FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("tipocambio").document()
                    : FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("tipocambio").document(fsId);
            fsId = document.getId();
            Map<String, Object> remote = new HashMap<>();
            remote.put("CuentaOrigenFSId", origin.fsId);
            remote.put("CuentaDestinoFSId", destination.fsId);
            remote.put("TipoCambioImp", rate);
            remote.put("TipoCambioOperacion", MULTIPLY);
            document.set(remote);
        }
        ContentValues values = new ContentValues();
        values.put("CuentaIdOrigen", origin.id);
        values.put("CuentaIdDestino", destination.id);
        values.put("TipoCambioImp", rate);
        values.put("TipoCambio", doubleOf(rate));
        values.put("TipoCambioOperacion", MULTIPLY);
        values.put("TipoCambioFSId", fsId);
        values.put("TipoCambioEstado", upload ? SYNCED : PENDING);
        if (id != null) {
            db.update("TipoCambio", SQLiteDatabase.CONFLICT_REPLACE, values, "TipoCambioId = ?", new Object[]{id});
        } else {
            db.insert("TipoCambio", SQLiteDatabase.CONFLICT_REPLACE, values);
        }
    }
}
