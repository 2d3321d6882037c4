package dbsupport;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.DaoMaster;

import database.DatabaseHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Ties the app's open helper to the one database file the app keeps.
 */
public final class DaoSupport {
    /** Name of the app's database file under the app's database folder. */
    public static final String DATABASE_NAME = "soltator-db";

    private DaoSupport() {
    }

    /**
     * Creates every table and its full-text index on a new file; upgrades are left to the subclass.
     */
    public abstract static class DatabaseOpenHelper extends DaoMaster.OpenHelper {
        public DatabaseOpenHelper(Context context) {
            super(context, DATABASE_NAME);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
            DatabaseHelper.createAllFtsIndexes(db, false);
        }
    }
}
