package H0;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * androidx.room.RoomDatabase.Builder under its minified name. Callers set its settings as
 * fields; b() (build) hands them to the real builder. A null name builds an in-memory database.
 */
public class n_2<T extends RoomDatabase> extends RoomDatabase.Builder<T> {
    /** addCallback */
    public final ArrayList<RoomDatabase.Callback> d = new ArrayList<>();
    /** setQueryExecutor */
    public Executor g;
    /** openHelperFactory */
    public SupportSQLiteOpenHelper.Factory i;
    /** allowMainThreadQueries */
    public boolean j;
    /** requireMigration; false with m true is fallbackToDestructiveMigration */
    public boolean l = true;
    /** allowDestructiveMigrationOnDowngrade */
    public boolean m;

    public n_2(Context context, Class<T> klass, String name) {
        super(context, klass, name);
    }

    /** addMigrations */
    public final void a(Migration... migrations) {
        addMigrations(migrations);
    }

    /** build */
    public final T b() {
        for (RoomDatabase.Callback callback : d) {
            addCallback(callback);
        }
        if (g != null) {
            setQueryExecutor(g);
        }
        if (i != null) {
            openHelperFactory(i);
        }
        if (j) {
            allowMainThreadQueries();
        }
        if (!l) {
            fallbackToDestructiveMigration();
        } else if (m) {
            fallbackToDestructiveMigrationOnDowngrade();
        }
        return build();
    }
}
