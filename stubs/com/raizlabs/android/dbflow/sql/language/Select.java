/*
 * Stand-in for DBFlow's Select (com.raizlabs.android.dbflow, which no registry serves): the columns
 * of a query, waiting for its table.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>("SELECT " + columns, table);
    }
}
