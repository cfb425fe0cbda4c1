package app.roomdb;

import androidx.room.RoomDatabase;

/** androidx.room.SharedSQLiteStatement under an invented name (see room.SharedStatement). */
public abstract class SharedStatement extends H0.x_2 {
    public SharedStatement(RoomDatabase database) {
        super(database);
    }
}
