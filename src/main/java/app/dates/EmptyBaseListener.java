package app.dates;

import database.BaseListener;
import sqlite.SupportDatabase;

public final class EmptyBaseListener extends BaseListener {
    @Override
    public final void onDatabase(SupportDatabase db) {
        // Does nothing with the database it is handed.
        return;
    }
}
