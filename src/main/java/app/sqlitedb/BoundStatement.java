package app.sqlitedb;

import androidx.sqlite.db.SupportSQLiteStatement;

/** androidx.sqlite.db.SupportSQLiteStatement under an invented name; M0.j_2 extends it. */
public interface BoundStatement extends SupportSQLiteStatement {
}
