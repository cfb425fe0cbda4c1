/*
 * Looks up cursor column indexes by name for the code that reads Room query results.
 */
package Y5;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** androidx.room.util.CursorUtil under its minified name. */
public final class b_2 {
    private b_2() {
    }

    /** getColumnIndexOrThrow */
    public static int l(Cursor cursor, String name) {
        // Throws IllegalArgumentException when the column is missing, whereas k returns -1.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** getColumnIndex */
    public static int k(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
