/*
 * Stand-in for DBFlow's OperatorGroup and Operator (com.raizlabs.android.dbflow, which no registry
 * serves): conditions joined by AND, with their values kept apart as bound parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup {
    final StringBuilder query = new StringBuilder();
    final List<String> args = new ArrayList<>();

    public OperatorGroup(String condition, String arg) {
        query.append(condition);
        args.add(arg);
    }

    private OperatorGroup() {
    }

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * AND is the only join here, and DBFlow's groups also offer or.
     */
    public OperatorGroup and(OperatorGroup condition) {
        query.append(query.length() == 0 ? "" : " AND ").append(condition.query);
        args.addAll(condition.args);
        return this;
    }
}
