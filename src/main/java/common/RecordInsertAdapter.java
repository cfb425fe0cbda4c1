package common;

import androidx.room.RoomDatabase;

/** The app's Room insertion adapters (f1.b_2) under an invented name; kind picks the SQL. */
public final class RecordInsertAdapter extends f1.b_2<Object> {
    public RecordInsertAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
