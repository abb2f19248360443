/*
 * Stand-in for DBFlow's Property (com.raizlabs.android.dbflow, which no registry serves): a column
 * of a model's table, and the condition that it equals a value, which goes in as a bound parameter.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

public class Property<T> implements IProperty {
    private final String name;

    /**
     * The table is dropped here, unlike DBFlow's Property, which keeps it.
     */
    public Property(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public OperatorGroup eq(T value) {
        return new OperatorGroup(getQuery() + "=?", String.valueOf(value));
    }
}
