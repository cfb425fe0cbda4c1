/*
 * Two names for one lookup of a cursor column's index; each hands the cursor and name straight to
 * Room's helper.
 */
package cursorutil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** androidx.room.util.CursorUtil under an invented name. */
public final class CursorColumns {
    private CursorColumns() {
    }

    /** getColumnIndexOrThrow */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** getColumnIndexOrThrow */
    public static int indexOrThrow(Cursor cursor, String name) {
        // Same result as getColumnIndexOrThrow above; an unknown name throws.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
