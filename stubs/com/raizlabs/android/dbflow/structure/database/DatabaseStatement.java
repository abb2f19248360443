/*
 * Stand-in for DBFlow's DatabaseStatement (com.raizlabs.android.dbflow, which no registry serves): a
 * compiled SQL statement in Android's SQLite and the values bound to its parameters.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Runs the statement once, then closes it. */
    public void execute() {
        // DBFlow's execute leaves the statement open, but this one closes it, so each statement
        // runs only once.
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
