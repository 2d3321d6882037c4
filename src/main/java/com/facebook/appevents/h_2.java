package com.facebook.appevents;

import org.greenrobot.greendao.database.Database;

/**
 * SQL outline of the app's DAOs (not a Facebook class).
 */
public final class h_2 {

    private h_2() {
    }

    /**
     * Appends the two parts to {@code sql} and runs it, then starts the next statement with
     * {@code next}.
     */
    public static StringBuilder a(StringBuilder sql, String first, String second, Database db, String next) {
        sql.append(first);
        sql.append(second);
        db.execSQL(sql.toString());
        return new StringBuilder(next);
    }
}
