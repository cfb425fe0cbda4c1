package database;

import androidx.room.RoomDatabase;

/** androidx.room.SharedSQLiteStatement under an invented name (see room.SharedStatement). */
public abstract class ReusableStatement extends app.database.SharedStatement {
    public ReusableStatement(RoomDatabase database) {
        super(database);
    }
}
