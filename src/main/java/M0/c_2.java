package M0;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** androidx.sqlite.db.SupportSQLiteDatabase under its minified name, with the minified members callers use. */
public interface c_2 extends SupportSQLiteDatabase {
    /** query */
    default Cursor b0(String sql) {
        return query(sql);
    }

    /** execSQL */
    default void U(String sql) {
        execSQL(sql);
    }
}
