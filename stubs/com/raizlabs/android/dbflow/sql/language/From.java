/*
 * Stand-in for DBFlow's From and Where (com.raizlabs.android.dbflow, which no registry serves): a
 * query on one model's table, run in Android's SQLite with its values as bound parameters; the rows
 * come back as models that the table's ModelAdapter fills.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<TModel> {
    private final ModelAdapter<TModel> adapter;
    private final StringBuilder query;
    private final List<String> args = new ArrayList<>();

    From(String select, Class<TModel> table) {
        adapter = FlowManager.getModelAdapter(table);
        query = new StringBuilder(select).append(" FROM ").append(adapter.getTableName());
    }

    /**
     * A second where call adds a second WHERE here, while DBFlow's where returns a Where that
     * joins more conditions to the first.
     */
    public From<TModel> where(OperatorGroup... conditions) {
        OperatorGroup all = OperatorGroup.clause();
        for (OperatorGroup condition : conditions) {
            all.and(condition);
        }
        query.append(" WHERE ").append(all.query);
        args.addAll(all.args);
        return this;
    }

    public From<TModel> orderBy(IProperty property, boolean ascending) {
        query.append(" ORDER BY ").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    /** The first row, or null when there is none. */
    public TModel querySingle() {
        List<TModel> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<TModel> queryList() {
        return query("");
    }

    /** Whether a count query counts more than nothing. */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = wrapper.query(query.toString(), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<TModel> query(String limit) {
        List<TModel> models = new ArrayList<>();
        FlowCursor cursor = FlowManager.getWritableDatabase().query(query + limit, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
