package roomdb;

import android.content.Context;

/** androidx.room.RoomDatabase.Builder under an invented name (see H0.n_2). */
public class DatabaseBuilder<T extends androidx.room.RoomDatabase> extends H0.n_2<T> {
    public DatabaseBuilder(Context context, Class<T> klass, String name) {
        super(context, klass, name);
    }
}
