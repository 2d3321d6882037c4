package androidx.fragment.app;

import org.greenrobot.greendao.database.Database;

/**
 * SQL outline of the app's DAOs (not a fragment class).
 */
public final class i_2 {

    private i_2() {
    }

    /** Appends the two parts to {@code sql} and runs the statement. */
    public static void b(StringBuilder sql, String first, String second, Database db) {
        sql.append(first);
        sql.append(second);
        db.execSQL(sql.toString());
    }
}
