/*
 * Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow, which no registry serves): a column
 * that a query can name.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column's name, quoted for SQL. */
    String getQuery();
}
