package adapters;

import androidx.room.RoomDatabase;

/** The app's Room insertion adapters (f1.b_2) under an invented name; kind picks the SQL. */
public final class InsertAdapter extends f1.b_2<Object> {
    public InsertAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
