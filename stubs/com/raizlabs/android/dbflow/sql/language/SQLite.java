/*
 * Stand-in for DBFlow's SQLite (com.raizlabs.android.dbflow, which no registry serves): where select
 * queries start.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    /** Selects the given columns, or all of them when none is given. */
    public static Select select(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
        }
        return new Select(columns.length() == 0 ? "*" : columns.toString());
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
