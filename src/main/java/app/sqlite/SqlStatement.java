package app.sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

/** androidx.sqlite.db.SupportSQLiteStatement under an invented name; M0.j_2 extends it. */
public interface SqlStatement extends SupportSQLiteStatement {
}
