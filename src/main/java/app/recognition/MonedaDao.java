/*
 * Maps the Moneda table to Address objects on reads and takes ProductInfo on writes. Each lookup
 * passes its SQL and one optional argument to read, which binds the argument, walks the cursor and
 * copies every column into all the Address aliases the currency screens use. Single lookups keep
 * only the first row, or return null when there is none. insert and update call their adapter
 * between the same calls on database, with j in a finally block so it runs even when the adapter
 * throws. database, insertAdapter and updateAdapter are never assigned here, so they must be set
 * before any method is called.
 */
package app.recognition;

import android.database.Cursor;

import finance.Address;

import java.util.ArrayList;

/**
 * Reads and writes the Moneda table (UserRepo is this DAO as FinanzasDataBase_Impl builds it).
 * Rows come back as Address; inserts and updates take ProductInfo.
 */
public class MonedaDao {
    public Object database;
    public Object insertAdapter;
    public Object updateAdapter;

    public Address getById(int monedaId) {
        ArrayList<Address> list = read("SELECT * FROM Moneda WHERE MonedaId = ?", monedaId);
        // A MonedaId with no row gives an empty list and so null; for example, getById(7) with no
        // currency 7 returns null.
        return list.isEmpty() ? null : list.get(0);
    }

    public Address findById(int monedaId) {
        // Returns exactly what getById returns for the same id.
        return getById(monedaId);
    }

    public Address findByFsId(String fsId) {
        ArrayList<Address> list = read("SELECT * FROM Moneda WHERE MonedaFSId = ?", fsId);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<Address> getAll() {
        // A null arg makes read build a query with zero parameters and bind nothing, so every row
        // comes back.
        return read("SELECT * FROM Moneda", null);
    }

    /** Returns the new row's id. */
    public long insert(ProductInfo moneda) {
        H0.p_2 db = (H0.p_2) database;
        db.b();
        db.c();
        try {
            // n is reached only when i returns, so an insert that throws skips it and goes
            // straight to j.
            long id = ((f1.b_2) insertAdapter).i(moneda);
            db.n();
            return id;
        } finally {
            db.j();
        }
    }

    public void update(ProductInfo moneda) {
        H0.p_2 db = (H0.p_2) database;
        db.b();
        db.c();
        try {
            ((f1.q_2) updateAdapter).f(moneda);
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * arg is the one parameter (an Integer or a String), or null for none. Each column fills
     * every Address field the currency screens read it under.
     */
    private ArrayList<Address> read(String sql, Object arg) {
        // The parameter count follows arg: one slot for a value, none for null.
        H0.r query = H0.r.r(arg == null ? 0 : 1, sql);
        if (arg instanceof String) {
            query.j(1, (String) arg);
        } else if (arg != null) {
            // Any arg that is not a String is cast to Integer, so passing a Long here would throw
            // ClassCastException.
            query.v(1, (Integer) arg);
        }
        H0.p_2 db = (H0.p_2) database;
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        try {
            int id = Y5.b_2.l(cursor, "MonedaId");
            int simbolo = Y5.b_2.l(cursor, "MonedaSimbolo");
            int descripcion = Y5.b_2.l(cursor, "MonedaDescripcion");
            int fsId = Y5.b_2.l(cursor, "MonedaFSId");
            int codigo = Y5.b_2.l(cursor, "MonedaCodigo");
            // The list is sized to the row count up front, so it does not grow while the rows are
            // added.
            ArrayList<Address> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Address moneda = new Address();
                moneda.id = cursor.getInt(id);
                // One column fills several fields: MonedaSimbolo goes into five, MonedaDescripcion
                // into four and MonedaCodigo into three. A NULL column leaves all of its fields
                // null.
                moneda.symbol = moneda.simbolo = moneda.currencySymbol = moneda.amount = moneda.subtitle =
                        cursor.isNull(simbolo) ? null : cursor.getString(simbolo);
                moneda.name = moneda.descripcion = moneda.description = moneda.title =
                        cursor.isNull(descripcion) ? null : cursor.getString(descripcion);
                moneda.fsId = cursor.isNull(fsId) ? null : cursor.getString(fsId);
                moneda.code = moneda.note = moneda.detail = cursor.isNull(codigo) ? null : cursor.getString(codigo);
                list.add(moneda);
            }
            return list;
        } finally {
            // Runs on success or failure, so the cursor is closed and the query released even if a
            // getter throws.
            cursor.close();
            query.release();
        }
    }
}
