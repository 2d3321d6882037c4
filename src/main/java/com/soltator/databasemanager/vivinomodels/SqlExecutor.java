package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.database.Database;

/**
 * Runs a DDL statement given in parts (statement head, optional IF [NOT] EXISTS clause, body).
 */
final class SqlExecutor {

    private SqlExecutor() {
    }

    static void executeSql(String head, String constraint, String body, Database db) {
        db.execSQL(head + constraint + body);
    }
}
