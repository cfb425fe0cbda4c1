/*
 * Room database callback whose onCreate runs nothing when the database is first created.
 */
package app.dates;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class EmptyBaseListener extends RoomDatabase.Callback {
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        return;
    }
}
