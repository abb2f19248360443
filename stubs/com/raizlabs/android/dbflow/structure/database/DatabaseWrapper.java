/*
 * Stand-in for DBFlow's DatabaseWrapper (com.raizlabs.android.dbflow, which no registry serves): an
 * open database in Android's SQLite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public FlowCursor query(String query, String[] args) {
        return new FlowCursor(database.rawQuery(query, args));
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }
}
