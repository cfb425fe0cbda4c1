/*
 * Checks a database name, then builds a new n_2 from the context, database class and name; a null
 * or blank name fails first.
 */
package app.finance.helpers;

import android.content.Context;

import androidx.room.RoomDatabase;

import H0.n_2;

/** Room.databaseBuilder under its minified name o, giving the minified builder H0.n_2. */
public final class m_2 {
    private m_2() {
    }

    /** Room.databaseBuilder */
    public static <T extends RoomDatabase> n_2<T> o(Context context, Class<T> klass, String name) {
        // trim() makes a name of spaces only, such as "  ", count as empty.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return new n_2<>(context, klass, name);
    }
}
