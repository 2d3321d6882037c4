package androidx.appcompat.widget;

import org.greenrobot.greendao.database.Database;

/**
 * SQL outline of the app's DAOs (not an appcompat class).
 */
public final class k_2 {

    private k_2() {
    }

    /**
     * Runs the statement made of the three parts, then starts the next statement with
     * {@code next}.
     */
    public static StringBuilder b(String first, String second, String third, Database db, String next) {
        db.execSQL(first + second + third);
        return new StringBuilder(next);
    }
}
