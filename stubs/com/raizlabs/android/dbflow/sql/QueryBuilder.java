/*
 * Stand-in for DBFlow's QueryBuilder (com.raizlabs.android.dbflow, which no registry serves): only
 * the quoting of names in backticks.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /**
     * A null name throws here, while DBFlow returns it.
     */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
