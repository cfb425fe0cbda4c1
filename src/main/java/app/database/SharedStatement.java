package app.database;

import androidx.room.RoomDatabase;

/** androidx.room.SharedSQLiteStatement under an invented name (see room.SharedStatement). */
public abstract class SharedStatement extends app.db.SharedStatement {
    public SharedStatement(RoomDatabase database) {
        super(database);
    }
}
