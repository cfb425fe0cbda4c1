package db;

/**
 * androidx.room.RoomDatabase under an invented name: one link of the chain of the database's
 * names (app.roomdb.RoomDb, H0.p_2, ..., H0.RoomDatabase), which hold the members. FinanzasDataBase
 * extends the last link, so it is each of them.
 */
public abstract class AppDatabase extends db.Database {
}
