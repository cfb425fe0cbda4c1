/*
 * Looks up a column index by name via Room's CursorUtil; an absent column throws instead of
 * returning -1.
 */
package app.cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** androidx.room.util.CursorUtil under an invented name. */
public final class CursorUtils {
    private CursorUtils() {
    }

    /** getColumnIndexOrThrow */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
