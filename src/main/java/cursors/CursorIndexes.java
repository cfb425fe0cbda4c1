/*
 * Gives a named column's index in a query cursor, throwing IllegalArgumentException when no column
 * has that name.
 */
package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** androidx.room.util.CursorUtil under an invented name. */
public final class CursorIndexes {
    private CursorIndexes() {
    }

    /** getColumnIndexOrThrow */
    public static int indexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
