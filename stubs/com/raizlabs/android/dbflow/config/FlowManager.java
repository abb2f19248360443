/*
 * Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, which no registry serves): holds
 * the app's one database, given by init before the first query.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    private static DatabaseDefinition database;

    public static void init(DatabaseDefinition databaseDefinition) {
        database = databaseDefinition;
    }

    /**
     * An unregistered model gives null here, where DBFlow's FlowManager throws.
     */
    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return database.getModelAdapter(table);
    }

    public static DatabaseWrapper getWritableDatabase() {
        return database.getWritableDatabase();
    }
}
