package app.util;

import androidx.room.RoomDatabase;

/** The app's Room shared statements (f1.h_2) under an invented name; kind picks the SQL. */
public final class AccountUpdateAdapter extends f1.h_2 {
    public AccountUpdateAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
