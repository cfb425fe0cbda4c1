package util;

import androidx.room.RoomDatabase;

/** The app's Room deletion or update adapters (f1.q_2) under an invented name; kind picks the SQL. */
public final class EntityUpdateAdapter extends f1.q_2<Object> {
    public EntityUpdateAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
