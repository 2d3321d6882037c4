/*
 * Manages the app's local SQLite database through a greenDAO open helper. The static helpers reach
 * one shared instance through getInstance, which looks it up in the ServiceLocator on every call,
 * and then use its database and session fields. This class never assigns those fields, so they
 * must be set before any transaction, query or DAO helper runs. onUpgrade walks numbered schema
 * steps from the stored version upward. For versions below 79 it keeps offline scans and unsynced
 * rows through createTempTables, drops and recreates every table, then puts those rows back with
 * restoreFromTempTables. createFtsIndex adds fts4 search tables that triggers keep in step with
 * their source tables.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dbsupport.DaoSupport;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.BlockedUserDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DishDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.ExplorePriceDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.HomeMenuEntityDao;
import com.soltator.databasemanager.vivinomodels.HomeMenuSegmentEntityDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketSettingsDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.SortingDescriptionDao;
import com.soltator.databasemanager.vivinomodels.SponsoredWineryDao;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.TrackingEventDao;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserContextDao;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import app.api.RepositoryProvider;
import app.api.ServiceLocator;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import reporting.ErrorReporter;

import org.greenrobot.greendao.Property;

public final class DatabaseHelper extends DaoSupport.DatabaseOpenHelper {
    /**
     * Static, so it is shared by every instance. When true, beginNonExclusiveTransaction refuses
     * to open a transaction inside another one, and restoreFromTempTables runs extra count
     * queries. The constructor resets it to false, so building any new helper turns debug checks
     * off everywhere.
     */
    public static boolean debugMode;
    /**
     * Set to true at the start of onUpgrade and never cleared in this class, so after one upgrade
     * in a process it stays true.
     */
    public static boolean upgrading;
    /**
     * Kept so onUpgrade can write flags into the "wine_list" shared preferences, because the
     * upgrade callback itself receives no Context.
     */
    public final Context context;
    /**
     * The raw connection behind every static transaction helper and rawQuery. It is null until
     * something outside this class assigns it, and each helper dereferences it without a check.
     */
    public SQLiteDatabase database;
    /**
     * The greenDAO session that getDaoSession hands out. Every DAO accessor and deleteAll read it,
     * so it must be non-null before they are called.
     */
    public DaoSession session;

    public DatabaseHelper(Context context) {
        super(context);
        this.context = context;
        debugMode = false;
    }

    // Adds the column only when the table does not have it yet.
    public static void addColumn(Database database, String tableName, String columnName, String columnType) {
        ArrayList<String> columnNames = new ArrayList<>(10);
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        // If reading the cursor throws, it is closed and any error from close is attached as
        // suppressed, so the caller sees the original failure. The normal path closes it just
        // below.
        try {
            while (cursor.moveToNext()) {
                columnNames.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        cursor.close();
        // ArrayList.contains compares strings exactly, so columnName must be spelled with the same
        // case as the table declares it, or the ALTER runs and fails on a duplicate column.
        if (!columnNames.contains(columnName)) {
            // columnType is appended as-is. For example, ("USER", "IS_PREMIUM", "BOOLEAN") runs
            // ALTER TABLE USER ADD IS_PREMIUM BOOLEAN, and existing rows get NULL in the new
            // column.
            database.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType);
            return;
        }
        // Only logs when the column is already there, so the same migration step can run again
        // without error.
        Log.w("a", "Column exists !");
    }

    public static void beginNonExclusiveTransaction() {
        // In debug mode, opening a transaction while one is already open throws, which exposes
        // nested transactions during testing. In release mode nesting goes through unchecked.
        if (debugMode && isInTransaction()) {
            throw new RuntimeException("************************ Check code and make sure there are no inline transactions ************************");
        }
        // Non-exclusive here means Android's IMMEDIATE mode, which takes the write lock but still
        // lets other connections read. As with every begin, it must be paired with
        // setTransactionSuccessful and endTransaction on the same thread.
        getInstance().database.beginTransactionNonExclusive();
    }

    public static void beginTransaction() {
        // Opens an exclusive transaction with no nesting check. If endTransaction runs without
        // setTransactionSuccessful first, Android rolls the work back.
        getInstance().database.beginTransaction();
    }

    // Copies the local database file into the app's external files folder.
    public static File copyDatabaseToExternal(Context context) throws IOException {
        // The destination is opened, and so truncated, before the source is checked. When the
        // database file does not exist yet, an empty soltator.db is left and null is returned.
        File databasePath = context.getDatabasePath("soltator-db");
        File file = new File(context.getExternalFilesDir("database"), "soltator.db");
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Opening a FileOutputStream truncates any earlier copy at the destination before
            // anything is read.
            outputStream = new FileOutputStream(file);
            if (databasePath.exists()) {
                inputStream = new FileInputStream(databasePath);
                // Copies in 8192-byte chunks until read returns -1. A 20000-byte database, for
                // example, is written as 8192, 8192 and then 3616 bytes.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } else {
                // A missing source file is reported by returning null, not by throwing.
                file = null;
            }
        } catch (Exception e) {
            try {
                Log.e("a", "Exception: ", e);
            } catch (Throwable th) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream.close();
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream.close();
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream.close();
            }
            throw th;
        }
        // On the normal path the input stream is null only when the source was missing, which is
        // why it is checked and the output stream is not.
        if (inputStream != null) {
            inputStream.close();
        }
        outputStream.close();
        outputStream.close();
        return file;
    }

    /**
     * Indexes 13 tables, with CORRECTIONS indexed over four columns and each of the others over
     * one text column. ifNotExists is passed to every call, so passing true lets this run again on
     * a database that already has some of the indexes.
     */
    public static void createAllFtsIndexes(Database database, boolean ifNotExists) {
        DatabaseHelper.createFtsIndex(database, "CORRECTIONS", ifNotExists, CorrectionsDao.Properties.Vintage_year, CorrectionsDao.Properties.Wine_name, CorrectionsDao.Properties.Winery_name, CorrectionsDao.Properties.Region_name);
        DatabaseHelper.createFtsIndex(database, "VINTAGE", ifNotExists, VintageDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "WINE", ifNotExists, WineDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "WINERY", ifNotExists, WineryDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "REGION", ifNotExists, RegionDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "USER_VINTAGE", ifNotExists, UserVintageDao.Properties.Personal_note);
        DatabaseHelper.createFtsIndex(database, "FOOD", ifNotExists, FoodDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "PLACE", ifNotExists, PlaceDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "COUNTRY", ifNotExists, CountryDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "LIGHT_WINERY", ifNotExists, LightWineryDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "REVIEW", ifNotExists, ReviewDao.Properties.Note);
        DatabaseHelper.createFtsIndex(database, "WINE_STYLE", ifNotExists, WineStyleDao.Properties.Name);
        DatabaseHelper.createFtsIndex(database, "GRAPE", ifNotExists, GrapeDao.Properties.Name);
    }

    // Creates an FTS4 table over the given columns, kept in sync with the source table by triggers.
    public static void createFtsIndex(Database database, String tableName, boolean ifNotExists, Property... properties) {
        // The clause is placed into both the CREATE VIRTUAL TABLE and each CREATE TRIGGER
        // statement, so one flag governs all five statements.
        String ifNotExistsClause;
        if (ifNotExists) {
            ifNotExistsClause = "IF NOT EXISTS ";
        } else {
            ifNotExistsClause = "";
        }
        // The starting capacity assumes about 15 characters per column name. It is only a sizing
        // hint, and longer names just grow the builder.
        StringBuilder columns = new StringBuilder(properties.length * 15);
        StringBuilder newColumns = new StringBuilder(properties.length * 15);
        // For properties with columns X and Y, this builds "X,Y" for the column list and
        // "new.X,new.Y" for the trigger VALUES list.
        for (Property property : properties) {
            columns.append(property.columnName).append(",");
            newColumns.append("new.").append(property.columnName).append(",");
        }
        // Removes the trailing comma. With no properties the length is 0, and setLength(-1)
        // throws, so at least one property is required.
        columns.setLength(columns.length() - 1);
        newColumns.setLength(newColumns.length() - 1);
        // The virtual table name is the source name with a virt_ prefix; for example, WINE is
        // indexed as virt_WINE.
        String virtualTable = "virt_".concat(tableName);
        try {
            // content= makes this an external-content fts4 table: it stores only the index and
            // reads the text from the source table. Its docid is tied to the source rowid by the
            // triggers below.
            database.execSQL("CREATE VIRTUAL TABLE " + ifNotExistsClause + " " + virtualTable + " USING fts4(tokenize=unicode61, content=" + tableName + ", "
                    + columns + ")");
            // The BEFORE UPDATE and BEFORE DELETE triggers remove the old entry while the source
            // row still holds its old values. An external-content fts4 table reads those values to
            // know which tokens to drop.
            database.execSQL("CREATE TRIGGER " + ifNotExistsClause + " " + tableName + "_bu BEFORE UPDATE ON " + tableName + " BEGIN DELETE FROM " + virtualTable
                    + " WHERE docid=old.rowid; END;");
            database.execSQL("CREATE TRIGGER " + ifNotExistsClause + " " + tableName + "_bd BEFORE DELETE ON " + tableName + " BEGIN DELETE FROM " + virtualTable
                    + " WHERE docid=old.rowid; END;");
            // The AFTER UPDATE and AFTER INSERT triggers add the row's new values under its rowid.
            // Together with the BEFORE UPDATE delete, an update becomes a remove and then a
            // re-add.
            database.execSQL("CREATE TRIGGER " + ifNotExistsClause + " " + tableName + "_au AFTER UPDATE ON " + tableName + " BEGIN INSERT INTO " + virtualTable + "(docid, "
                    + columns + ") VALUES(new.rowid, " + newColumns + "); END;");
            database.execSQL("CREATE TRIGGER " + ifNotExistsClause + " " + tableName + "_ai AFTER INSERT ON " + tableName + " BEGIN INSERT INTO " + virtualTable + "(docid, "
                    + columns + ") VALUES(new.rowid, " + newColumns + "); END;");
        } catch (Exception e) {
            Log.e("a", "", e);
        }
    }

    // Keeps offline scans and unsynced reviews in temporary tables while the schema is recreated.
    public static void createTempTables(SQLiteDatabase database) {
        try {
            // The enum is turned into SQL text through its toString value, so the MATCH_STATUS
            // column must store that same string form.
            MatchStatus matchStatus = MatchStatus.Offline;
            // Keeps only the user vintages whose label scan is in the offline state. DISTINCT
            // collapses duplicate rows that the join produces.
            database.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT DISTINCT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = '" + matchStatus + "'");
            database.execSQL("CREATE TABLE LABEL_SCAN_TMP AS  SELECT DISTINCT * FROM LABEL_SCAN WHERE MATCH_STATUS = '" + matchStatus + "'");
            // Keeps review rows whose ID column is NULL.
            database.execSQL("CREATE TABLE REVIEW_TMP AS SELECT DISTINCT * FROM REVIEW WHERE ID IS NULL");
            // Keeps the price rows referenced by those offline user vintages, through the same
            // join chain as USER_VINTAGE_TMP.
            database.execSQL("CREATE TABLE PRICE_TMP AS SELECT DISTINCT p.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID JOIN PRICE p ON uv.price_id = p._id WHERE ls.MATCH_STATUS = '" + matchStatus + "'");
        } catch (Exception e) {
        }
    }

    /**
     * Each deleteAll is a separate statement with no transaction opened here. A caller that needs
     * all-or-nothing clearing must wrap this call in one. Tables not listed, such as COUNTRY or
     * REGION, keep their rows.
     */
    public static void deleteAllData() {
        getDaoSession().getCorrectionsDao().deleteAll();
        getDaoSession().getUserVintageDao().deleteAll();
        getDaoSession().getVintageDao().deleteAll();
        getDaoSession().getWineImageDao().deleteAll();
        getDaoSession().getWineryDao().deleteAll();
        getDaoSession().getWineDao().deleteAll();
        getDaoSession().getGrapeToWineDao().deleteAll();
        getDaoSession().getGrapeToVintageDao().deleteAll();
        getDaoSession().getGrapeToCorrectionsDao().deleteAll();
        getDaoSession().getFoodToWineDao().deleteAll();
        getDaoSession().getUserWineStyleDao().deleteAll();
        getDaoSession().getRankingDao().deleteAll();
        getDaoSession().getWineryStatisticsDao().deleteAll();
        getDaoSession().getVintageRankingDao().deleteAll();
        getDaoSession().getWineRankingDao().deleteAll();
        getDaoSession().getReviewDao().deleteAll();
        getDaoSession().getUserDao().deleteAll();
        getDaoSession().getUserStatisticsDao().deleteAll();
        getDaoSession().getUserPriceRangeDao().deleteAll();
        getDaoSession().getActivityDao().deleteAll();
        getDaoSession().getWineStatisticsDao().deleteAll();
        getDaoSession().getLabelScanDao().deleteAll();
        getDaoSession().getTopListDao().deleteAll();
        getDaoSession().getVintageTopListRankingDao().deleteAll();
        getDaoSession().getActivityStatisticsDao().deleteAll();
        getDaoSession().getWineryReviewDao().deleteAll();
        getDaoSession().getFollowingReviewDao().deleteAll();
        getDaoSession().getCommunityReviewDao().deleteAll();
        getDaoSession().getUserContextDao().deleteAll();
        getDaoSession().getVintageStatisticsDao().deleteAll();
        getDaoSession().getUserRelationshipDao().deleteAll();
        getDaoSession().getQuickCompareDao().deleteAll();
        getDaoSession().getPriceDao().deleteAll();
        getDaoSession().getDrinkingWindowDao().deleteAll();
        getDaoSession().getLightWineryDao().deleteAll();
        getDaoSession().getCorrectionCommentDao().deleteAll();
        getDaoSession().getCellarHistoryDao().deleteAll();
        getDaoSession().getUserCellarDao().deleteAll();
        getDaoSession().getWineStyleLevelUpDao().deleteAll();
        getDaoSession().getPlaceDao().deleteAll();
        getDaoSession().getNotificationDao().deleteAll();
        getDaoSession().getWineExplorerSearchDao().deleteAll();
        getDaoSession().getOtherFollowersDao().deleteAll();
        getDaoSession().getUsersFbFriendsDao().deleteAll();
        getDaoSession().getWineSearchHistoryDao().deleteAll();
        getDaoSession().getLatestReviewDao().deleteAll();
        getDaoSession().getHelpfulReviewDao().deleteAll();
        getDaoSession().getItemCountDao().deleteAll();
        getDaoSession().getPriceAvailabilityDao().deleteAll();
        getDaoSession().getMarketPriceDao().deleteAll();
        getDaoSession().getMedianDao().deleteAll();
        getDaoSession().getMerchantDao().deleteAll();
        getDaoSession().getPlanDao().deleteAll();
        getDaoSession().getUserNotificationDao().deleteAll();
        getDaoSession().getNotificationParametersDao().deleteAll();
        getDaoSession().getNotificationStatusDao().deleteAll();
        getDaoSession().getDetectionRuleDao().deleteAll();
        getDaoSession().getUserWinePreferenceDao().deleteAll();
        getDaoSession().getUserRatedRegionDao().deleteAll();
        getDaoSession().getUserRatedGrapeDao().deleteAll();
        getDaoSession().getCartDao().deleteAll();
        getDaoSession().getCartItemDao().deleteAll();
        getDaoSession().getUserAdventureDao().deleteAll();
        getDaoSession().getAdventureDao().deleteAll();
        getDaoSession().getWineBandInteractionDao().deleteAll();
        getDaoSession().getWinerySponsorshipDao().deleteAll();
        getDaoSession().getSmartOrderDao().deleteAll();
        getDaoSession().getBlockedUserDao().deleteAll();
        getDaoSession().getDishDao().deleteAll();
    }

    public static void endTransaction() {
        getInstance().database.endTransaction();
    }

    /**
     * Each of these accessors goes through getDaoSession, and so through a fresh ServiceLocator
     * lookup, on every call. Callers in a loop may want to keep the returned DAO.
     */
    public static ActivityDao getActivityDao2() {
        return getDaoSession().getActivityDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao2() {
        return getDaoSession().getActivityStatisticsDao();
    }

    public static CountryDao getCountryDao2() {
        return getDaoSession().getCountryDao();
    }

    @Deprecated
    public static DaoSession getDaoSession() {
        // Returns the session field as stored, which is null if it was never assigned.
        return getInstance().session;
    }

    public static DrinkingWindowDao getDrinkingWindowDao2() {
        return getDaoSession().getDrinkingWindowDao();
    }

    public static FoodDao getFoodDao2() {
        return getDaoSession().getFoodDao();
    }

    public static GrapeDao getGrapeDao2() {
        return getDaoSession().getGrapeDao();
    }

    @Deprecated
    public static DatabaseHelper getInstance() {
        // Resolves the shared helper through the RepositoryProvider registered for the
        // application. Each call repeats the lookup and returns whatever repositories() currently
        // gives.
        RepositoryProvider repositoryProvider = ServiceLocator.get(CoreApplication.getInstance(), RepositoryProvider.class);
        return repositoryProvider.repositories();
    }

    public static LabelScanDao getLabelScanDao2() {
        return getDaoSession().getLabelScanDao();
    }

    public static MarketSettingsDao getMarketSettingsDao2() {
        return getDaoSession().getMarketSettingsDao();
    }

    public static MedianDao getMedianDao2() {
        return getDaoSession().getMedianDao();
    }

    public static MerchantDao getMerchantDao2() {
        return getDaoSession().getMerchantDao();
    }

    public static OtherFollowersDao getOtherFollowersDao2() {
        return getDaoSession().getOtherFollowersDao();
    }

    public static PlaceDao getPlaceDao2() {
        return getDaoSession().getPlaceDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao2() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static QuickCompareDao getQuickCompareDao2() {
        return getDaoSession().getQuickCompareDao();
    }

    public static RankingDao getRankingDao2() {
        return getDaoSession().getRankingDao();
    }

    public static RegionDao getRegionDao2() {
        return getDaoSession().getRegionDao();
    }

    public static ReviewDao getReviewDao2() {
        return getDaoSession().getReviewDao();
    }

    public static StoryDao getStoryDao2() {
        return getDaoSession().getStoryDao();
    }

    public static TopListDao getTopListDao2() {
        return getDaoSession().getTopListDao();
    }

    public static UserAdventureDao getUserAdventureDao2() {
        return getDaoSession().getUserAdventureDao();
    }

    public static UserCellarDao getUserCellarDao2() {
        return getDaoSession().getUserCellarDao();
    }

    public static UserContextDao getUserContextDao2() {
        return getDaoSession().getUserContextDao();
    }

    public static UserDao getUserDao2() {
        return getDaoSession().getUserDao();
    }

    public static UserNotificationDao getUserNotificationDao2() {
        return getDaoSession().getUserNotificationDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao2() {
        return getDaoSession().getUserRatedGrapeDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao2() {
        return getDaoSession().getUserRatedRegionDao();
    }

    public static UserVintageDao getUserVintageDao2() {
        return getDaoSession().getUserVintageDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao2() {
        return getDaoSession().getUserWinePreferenceDao();
    }

    public static UserWineStyleDao getUserWineStyleDao2() {
        return getDaoSession().getUserWineStyleDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao2() {
        return getDaoSession().getUsersFbFriendsDao();
    }

    public static VintageDao getVintageDao2() {
        return getDaoSession().getVintageDao();
    }

    public static VolumeDao getVolumeDao2() {
        return getDaoSession().getVolumeDao();
    }

    public static WineDao getWineDao2() {
        return getDaoSession().getWineDao();
    }

    public static WineImageDao getWineImageDao2() {
        return getDaoSession().getWineImageDao();
    }

    public static WineStyleDao getWineStyleDao2() {
        return getDaoSession().getWineStyleDao();
    }

    public static WineryDao getWineryDao2() {
        return getDaoSession().getWineryDao();
    }

    public static boolean isInTransaction() {
        // Reports only on the shared connection in the database field.
        return getInstance().database.inTransaction();
    }

    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        // Runs on the shared connection. The caller owns the returned cursor and must close it.
        return getInstance().database.rawQuery(sql, selectionArgs);
    }

    /**
     * Each copy has its own try, so one table failing to restore does not stop the others. INSERT
     * ... SELECT * matches columns by position, so a recreated table whose column count differs
     * from its temp copy makes that insert fail silently and those rows are not restored.
     */
    public static void restoreFromTempTables(SQLiteDatabase database) {
        try {
            database.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
            if (debugMode) {
                // The count result is discarded; the query only runs when debugMode is on.
                DatabaseUtils.longForQuery(database, "SELECT count(*) FROM USER_VINTAGE", null);
            }
        } catch (Exception ignored) {
        }
        try {
            database.execSQL("INSERT INTO LABEL_SCAN SELECT * FROM LABEL_SCAN_TMP");
            if (debugMode) {
                DatabaseUtils.longForQuery(database, "SELECT count(*) FROM LABEL_SCAN", null);
            }
        } catch (Exception ignored) {
        }
        try {
            database.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
            if (debugMode) {
                DatabaseUtils.longForQuery(database, "SELECT count(*) FROM REVIEW", null);
            }
        } catch (Exception ignored) {
        }
        try {
            database.execSQL("INSERT INTO PRICE SELECT * FROM PRICE_TMP");
            if (debugMode) {
                DatabaseUtils.longForQuery(database, "SELECT count(*) FROM PRICE", null);
            }
        } catch (Exception ignored) {
        }
        try {
            database.execSQL("INSERT INTO PLACE SELECT * FROM PLACE_TMP");
            if (debugMode) {
                DatabaseUtils.longForQuery(database, "SELECT count(*) FROM PLACE", null);
            }
        } catch (Exception ignored) {
        }
        // These drops run outside any try. IF EXISTS keeps them from failing when createTempTables
        // never got to build a table.
        database.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
        database.execSQL("DROP TABLE IF EXISTS LABEL_SCAN_TMP");
        database.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");
        database.execSQL("DROP TABLE IF EXISTS PRICE_TMP");
    }

    public static void setTransactionSuccessful() {
        // Marks the current transaction on the shared connection to commit when endTransaction is
        // called.
        getInstance().database.setTransactionSuccessful();
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs. The schema and data are left as they are.
        Log.w("a", "onDowngrade");
    }

    @Override
    public final void onUpgrade(Database database, int oldVersion, int newVersion) {
        // The versions are recorded as crash-report keys before any migration runs, so a failure
        // partway through carries them.
        ErrorReporter.getInstance().setCustomKey("oldVersion", String.valueOf(oldVersion));
        ErrorReporter.getInstance().setCustomKey("newVersion", String.valueOf(newVersion));
        upgrading = true;
        Context context = this.context;
        // Databases older than 79 are rebuilt rather than migrated step by step. They return
        // early, because createAllTables already builds the current schema, so the later steps
        // would have nothing to add.
        if (oldVersion < 79) {
            DatabaseHelper.createTempTables((SQLiteDatabase) database.getRawDatabase());
            DaoMaster.dropAllTables(database, true);
            DaoMaster.createAllTables(database, true);
            DatabaseHelper.restoreFromTempTables((SQLiteDatabase) database.getRawDatabase());
            // apply() writes the flag to "wine_list" asynchronously. It is set only on the
            // full-rebuild path.
            context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putBoolean("force_upgrade", true).apply();
            return;
        }
        // The remaining blocks are not exclusive, so every step above the old version runs in
        // order. For example, upgrading from 85 runs the steps for 86 through 93.
        if (oldVersion < 80) {
            ExplorePriceDao.createTable(database, true);
        }
        if (oldVersion < 81) {
            database.execSQL("DROP TABLE IF EXISTS BADGES");
            database.execSQL("DROP TABLE IF EXISTS LAST_ACTIVITY");
            // Copies 13 columns of USER into USER_TMP, then drops USER and recreates it from the
            // current schema.
            database.execSQL("CREATE TABLE USER_TMP AS SELECT id, seo_name, alias, is_featured, image_id, bio, website, address, purchase_order_count, visibility, ranking, background_image_id, language FROM USER");
            database.execSQL("DROP TABLE USER");
            UserDao.createTable(database, true);
            // SELECT * from USER_TMP supplies 13 values and the literal 'false' supplies the 14th,
            // IS_PREMIUM, matching the 14 named columns. 'false' is stored as text.
            database.execSQL("INSERT INTO USER (ID, SEO_NAME, ALIAS, IS_FEATURED, IMAGE_ID, BIO, WEBSITE, ADDRESS, PURCHASE_ORDER_COUNT, VISIBILITY, RANKING, BACKGROUND_IMAGE_ID, LANGUAGE, IS_PREMIUM) SELECT *, 'false' FROM USER_TMP");
            database.execSQL("DROP TABLE USER_TMP");
            // Copies 20 friend columns so the table can be recreated with the current schema.
            database.execSQL("CREATE TABLE USERS_FB_FRIENDS_TMP AS SELECT _id, USER_ID, FRIEND_SOLTATOR_ID, FRIEND_FACEBOOK_ID, ALIAS, ICON_URL, IS_SOLTATOR_MEMBER, IS_FOLLOWING, REQUEST_STATUS, NO_OF_FOLLOWERS, NO_OF_FOLLOWING, VISIBILITY, WINE_RATING, REQUEST_ID, NEW_FRIEND, FOLLOWER_REQUEST_STATUS, SCREEN, BIO, FEATURED, BACKGROUND_IMAGE_URL FROM USERS_FB_FRIENDS");
            database.execSQL("DROP TABLE USERS_FB_FRIENDS");
            UsersFbFriendsDao.createTable(database, true);
            // This copy is positional and any failure is swallowed. The temp table is still
            // dropped just below, so if the copy fails the friend rows are gone.
            try {
                database.execSQL("INSERT INTO USERS_FB_FRIENDS SELECT * FROM USERS_FB_FRIENDS_TMP");
            } catch (Exception e) {
            }
            database.execSQL("DROP TABLE USERS_FB_FRIENDS_TMP");
            BlockedUserDao.createTable(database, true);
            // Adds the blocked-by-me flag that the current USER_RELATIONSHIP schema uses.
            DatabaseHelper.addColumn(database, "USER_RELATIONSHIP", UserRelationshipDao.Properties.Is_blocked_by_me.columnName, "BOOLEAN");
        }
        if (oldVersion < 82) {
            SortingDescriptionDao.createTable(database, true);
        }
        if (oldVersion < 83) {
            // When the upgrade started below 81, USER was already recreated with IS_PREMIUM above,
            // so this call only logs that the column exists.
            DatabaseHelper.addColumn(database, "USER", UserDao.Properties.Is_premium.columnName, "BOOLEAN");
        }
        if (oldVersion < 84) {
            // USERS_FB_FRIENDS is in the same position: if it was recreated in the step for 81,
            // this addColumn finds the column and skips it.
            DatabaseHelper.addColumn(database, "USERS_FB_FRIENDS", UsersFbFriendsDao.Properties.Is_premium.columnName, "BOOLEAN");
            DatabaseHelper.addColumn(database, "OTHER_FOLLOWERS", OtherFollowersDao.Properties.Is_premium.columnName, "BOOLEAN");
        }
        if (oldVersion < 84) {
            // Builds one row per local user vintage, preferring corrected names, years and regions
            // over catalog values through CASE chains. ACTION is chosen by the first timestamp
            // within 60000 of CREATED_AT; for example, SCANNED_AT - CREATED_AT = 30000 gives
            // WAS_SCANNED. An upgrade that starts below 84 creates this view and then drops it
            // again in the step for 86.
            database.execSQL("CREATE VIEW IF NOT EXISTS UNIFIED_USER_VINTAGE AS\nSELECT\n\tUV.LOCAL_ID AS _id,\n\tNULL AS SECTION,\n\tCASE WHEN C.VINTAGE_YEAR IS NOT NULL THEN C.VINTAGE_YEAR ELSE V.YEAR END AS VINTAGE_YEAR_UNI,\n\tCASE WHEN C.WINE_NAME IS NOT NULL THEN C.WINE_NAME ELSE W.NAME END AS WINE_NAME_UNI,\n\tCASE WHEN C.WINERY_NAME IS NOT NULL THEN C.WINERY_NAME WHEN LW.NAME IS NOT NULL THEN LW.NAME ELSE W2.NAME END AS WINERY_NAME_UNI,\n\tCASE WHEN C.REGION_NAME IS NOT NULL THEN C.REGION_NAME WHEN LW.REGION IS NOT NULL THEN LW.REGION ELSE R.NAME END AS REGION_NAME_UNI,\n\tCASE WHEN C.COUNTRY IS NOT NULL THEN C.COUNTRY WHEN LW.COUNTRY IS NOT NULL THEN LW.COUNTRY ELSE R.COUNTRY END AS COUNTRY_CODE,\n\tVS.RATINGS_AVERAGE AS VINTAGE_STATISTICS_AVG_RATING,\n\tCASE WHEN VS.STATUS = 'BELOW_THRESHOLD' THEN WS.RATINGS_AVERAGE ELSE VS.RATINGS_AVERAGE END AS STATISTICS_RATINGS_AVERAGE_UNI,\n\tM.AMOUNT AS MEDIAN_AMOUNT,\n\tM.TYPE AS MEDIAN_TYPE,\n\tMP._id AS MARKET_PRICE_ID,\n\tMP.AMOUNT AS MARKET_PRICE_AMOUNT,\n\tMP.TYPE AS MARKET_PRICE_TYPE,\n\tPA.CURRENCY AS CURRENCY,\n\tR2.id AS _REVIEW_ID,\n\tR2.LOCAL_ID AS LOCAL_REVIEW_ID,\n\tR2.NOTE AS REVIEW_NOTE,\n\tR2.CREATED_AT AS REVIEW_DATE,\n\tR2.RATING AS REVIEW_RATING,\n\tR2.ACTIVITY_ID AS REVIEW_ACTIVITY_ID,\n\tACS.COMMENTS_COUNT AS ACTIVITY_STATISTICS_COMMENTS_COUNT,\n\tACS.LIKES_COUNT AS ACTIVITY_STATISTICS_LIKES_COUNT,\n\tU.IMAGE_ID AS USER_IMAGE,\n\tU.IS_FEATURED AS FEATURED,\n\tPL.NAME AS PLACE_NAME,\n\tP.AMOUNT AS PRICE_AMOUNT,\n\tP.BOTTLE_QUANTITY AS PRICE_BOTTLE_QUANTITY,\n\tP.CURRENCY AS PRICE_CURRENCY,\n\tP2.NAME AS PRICE_PLACE_NAME,\n\tVS.RATINGS_COUNT AS VINTAGE_STATISTICS_RATING_COUNT,\n\tCASE WHEN (UV.SCANNED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_SCANNED' WHEN (R2.CREATED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_RATED' WHEN (UV.WISHLISTED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_WISHLISTED' WHEN (UV.CELLARED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_ADDED_CELLAR' ELSE 'WAS_ADDED' END AS ACTION,\n\tCASE WHEN LS.IMAGE_ID IS NOT NULL THEN LS.IMAGE_ID ELSE V.IMAGE_ID END AS IMAGE,\n\tD.START_YEAR AS DRINKING_WINDOW_START_YEAR,\n\tD.END_YEAR AS DRINKING_WINDOW_END_YEAR,\n\tLS.MATCH_STATUS AS MATCH_STATUS,\n\tLS.UPLOAD_STATUS AS UPLOAD_STATUS,\n\tCASE WHEN P.AMOUNT IS NOT NULL THEN P.AMOUNT / P.BOTTLE_QUANTITY ELSE M.AMOUNT END AS PRICE_AMOUNT_UNI,\n\tW.VINTAGE_TYPE AS VINTAGE_TYPE,\n\tUV.*\nFROM\n\tUSER_VINTAGE UV\n\tLEFT JOIN VINTAGE V ON V.id = UV.VINTAGE_ID\n\tLEFT JOIN WINE W ON W.id = V.WINE_ID\n\tLEFT JOIN WINERY W2 ON W2.id = W.WINERY_ID\n\tLEFT JOIN REGION R ON R.id = W.REGION_ID\n\tLEFT JOIN CORRECTIONS C ON C.USER_VINTAGE_ID = UV.LOCAL_ID\n\tLEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC.CORRECTIONS_ID = C.USER_VINTAGE_ID\n\tLEFT JOIN VINTAGE_STATISTICS VS ON VS.id = V.id\n\tLEFT JOIN WINE_STATISTICS WS ON WS.id = W.id\n\tLEFT JOIN PRICE_AVAILABILITY PA ON PA.VINTAGE_ID = V.id\n\tLEFT JOIN MARKET_PRICE MP ON MP._id = PA.MARKET_PRICE_ID\n\tLEFT JOIN MEDIAN M ON M._id = PA.MEDIAN_ID\n\tLEFT JOIN REVIEW R2 ON R2.LOCAL_ID = UV.REVIEW_ID\n\tLEFT JOIN USER U ON U.id = R2.USER_ID\n\tLEFT JOIN FOOD_TO_WINE FTW ON W.id = FTW.WINE_ID\n\tLEFT JOIN GRAPE_TO_WINE GTW ON W.id = GTW.WINE_ID\n\tLEFT JOIN PRICE P ON UV.PRICE_ID = P._id\n\tLEFT JOIN PLACE P2 ON P2.LOCAL_ID = P.LOCATION_ID\n\tLEFT JOIN LABEL_SCAN LS ON LS.LOCAL_ID = UV.LOCAL_LABEL_ID\n\tLEFT JOIN PLACE PL ON PL.LOCAL_ID = UV.SCAN_LOCATION_ID\n\tLEFT JOIN DRINKING_WINDOW D ON D._id = UV.DRINKING_WINDOW_ID\n\tLEFT JOIN LIGHT_WINERY LW ON LW.id = W.id\n\tLEFT JOIN ACTIVITY A ON A.OBJECT_ID = UV.id\n\tLEFT JOIN ACTIVITY_STATISTICS ACS ON ACS.id = A.id\n\tLEFT JOIN (\n\t\tSELECT\n\t\t\tUV.VINTAGE_ID AS VINTAGE_ID,\n\t\t\tMAX(UV.REVIEW_ID) AS latest_review_id,\n\t\t\tMAX(UV.id) AS latest_user_vintage,\n\t\t\tUV.LOCAL_ID AS _id,\n\t\t\tNULL AS SECTION,\n\t\t\tCASE WHEN C.VINTAGE_YEAR IS NOT NULL THEN C.VINTAGE_YEAR ELSE V.YEAR END AS VINTAGE_YEAR_UNI,\n\t\t\tCASE WHEN C.WINE_NAME IS NOT NULL THEN C.WINE_NAME ELSE W.NAME END AS WINE_NAME_UNI,\n\t\t\tCASE WHEN C.WINERY_NAME IS NOT NULL THEN C.WINERY_NAME WHEN LW.NAME IS NOT NULL THEN LW.NAME ELSE W2.NAME END AS WINERY_NAME_UNI,\n\t\t\tCASE WHEN C.REGION_NAME IS NOT NULL THEN C.REGION_NAME WHEN LW.REGION IS NOT NULL THEN LW.REGION ELSE R.NAME END AS REGION_NAME_UNI,\n\t\t\tCASE WHEN C.COUNTRY IS NOT NULL THEN C.COUNTRY WHEN LW.COUNTRY IS NOT NULL THEN LW.COUNTRY ELSE R.COUNTRY END AS COUNTRY_CODE,\n\t\t\tVS.RATINGS_AVERAGE AS VINTAGE_STATISTICS_AVG_RATING,\n\t\t\tCASE WHEN VS.STATUS = 'BELOW_THRESHOLD' THEN WS.RATINGS_AVERAGE ELSE VS.RATINGS_AVERAGE END AS STATISTICS_RATINGS_AVERAGE_UNI,\n\t\t\tM.AMOUNT AS MEDIAN_AMOUNT,\n\t\t\tM.TYPE AS MEDIAN_TYPE,\n\t\t\tMP._id AS MARKET_PRICE_ID,\n\t\t\tMP.AMOUNT AS MARKET_PRICE_AMOUNT,\n\t\t\tMP.TYPE AS MARKET_PRICE_TYPE,\n\t\t\tPA.CURRENCY AS CURRENCY,\n\t\t\tR2.id AS _REVIEW_ID,\n\t\t\tR2.LOCAL_ID AS LOCAL_REVIEW_ID,\n\t\t\tR2.NOTE AS REVIEW_NOTE,\n\t\t\tR2.CREATED_AT AS REVIEW_DATE,\n\t\t\tR2.RATING AS REVIEW_RATING,\n\t\t\tR2.ACTIVITY_ID AS REVIEW_ACTIVITY_ID,\n\t\t\tACS.COMMENTS_COUNT AS ACTIVITY_STATISTICS_COMMENTS_COUNT,\n\t\t\tACS.LIKES_COUNT AS ACTIVITY_STATISTICS_LIKES_COUNT,\n\t\t\tU.IMAGE_ID AS USER_IMAGE,\n\t\t\tU.IS_FEATURED AS FEATURED,\n\t\t\tPL.NAME AS PLACE_NAME,\n\t\t\tP.AMOUNT AS PRICE_AMOUNT,\n\t\t\tP.BOTTLE_QUANTITY AS PRICE_BOTTLE_QUANTITY,\n\t\t\tP.CURRENCY AS PRICE_CURRENCY,\n\t\t\tP2.NAME AS PRICE_PLACE_NAME,\n\t\t\tVS.RATINGS_COUNT AS VINTAGE_STATISTICS_RATING_COUNT,\n\t\t\tCASE WHEN (UV.SCANNED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_SCANNED' WHEN (R2.CREATED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_RATED' WHEN (UV.WISHLISTED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_WISHLISTED' WHEN (UV.CELLARED_AT - UV.CREATED_AT) <= 60000 THEN 'WAS_ADDED_CELLAR' ELSE 'WAS_ADDED' END AS ACTION,\n\t\t\tCASE WHEN LS.IMAGE_ID IS NOT NULL THEN LS.IMAGE_ID ELSE V.IMAGE_ID END AS IMAGE,\n\t\t\tD.START_YEAR AS DRINKING_WINDOW_START_YEAR,\n\t\t\tD.END_YEAR AS DRINKING_WINDOW_END_YEAR,\n\t\t\tLS.MATCH_STATUS AS MATCH_STATUS,\n\t\t\tLS.UPLOAD_STATUS AS UPLOAD_STATUS,\n\t\t\tCASE WHEN P.AMOUNT IS NOT NULL THEN P.AMOUNT / P.BOTTLE_QUANTITY ELSE M.AMOUNT END AS PRICE_AMOUNT_UNI,\n\t\t\tW.VINTAGE_TYPE AS VINTAGE_TYPE,\n\t\t\tUV.*\n\t\tFROM\n\t\t\tUSER_VINTAGE AS UV\n\t\t\tLEFT JOIN VINTAGE V ON V.id = UV.VINTAGE_ID\n\t\t\tLEFT JOIN WINE W ON W.id = V.WINE_ID\n\t\t\tLEFT JOIN WINERY W2 ON W2.id = W.WINERY_ID\n\t\t\tLEFT JOIN REGION R ON R.id = W.REGION_ID\n\t\t\tLEFT JOIN CORRECTIONS C ON C.USER_VINTAGE_ID = UV.LOCAL_ID\n\t\t\tLEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC.CORRECTIONS_ID = C.USER_VINTAGE_ID\n\t\t\tLEFT JOIN VINTAGE_STATISTICS VS ON VS.id = V.id\n\t\t\tLEFT JOIN WINE_STATISTICS WS ON WS.id = W.id\n\t\t\tLEFT JOIN PRICE_AVAILABILITY PA ON PA.VINTAGE_ID = V.id\n\t\t\tLEFT JOIN MARKET_PRICE MP ON MP._id = PA.MARKET_PRICE_ID\n\t\t\tLEFT JOIN MEDIAN M ON M._id = PA.MEDIAN_ID\n\t\t\tLEFT JOIN REVIEW R2 ON R2.LOCAL_ID = UV.REVIEW_ID\n\t\t\tLEFT JOIN USER U ON U.id = R2.USER_ID\n\t\t\tLEFT JOIN FOOD_TO_WINE FTW ON W.id = FTW.WINE_ID\n\t\t\tLEFT JOIN GRAPE_TO_WINE GTW ON W.id = GTW.WINE_ID\n\t\t\tLEFT JOIN PRICE P ON UV.PRICE_ID = P._id\n\t\t\tLEFT JOIN PLACE P2 ON P2.LOCAL_ID = P.LOCATION_ID\n\t\t\tLEFT JOIN LABEL_SCAN LS ON LS.LOCAL_ID = UV.LOCAL_LABEL_ID\n\t\t\tLEFT JOIN PLACE PL ON PL.LOCAL_ID = UV.SCAN_LOCATION_ID\n\t\t\tLEFT JOIN DRINKING_WINDOW D ON D._id = UV.DRINKING_WINDOW_ID\n\t\t\tLEFT JOIN LIGHT_WINERY LW ON LW.id = W.id\n\t\t\tLEFT JOIN ACTIVITY A ON A.OBJECT_ID = UV.id\n\t\t\tLEFT JOIN ACTIVITY_STATISTICS ACS ON ACS.id = A.id\n\t\tGROUP BY\n\t\t\tUV.VINTAGE_ID\n\t) AS LATEST ON UV.VINTAGE_ID = LATEST.VINTAGE_ID\nGROUP BY\n\tUV.LOCAL_ID");
        }
        if (oldVersion < 85) {
            TrackingEventDao.createTable(database, true);
        }
        if (oldVersion < 86) {
            // From here on the view no longer exists in any database that has passed this step.
            database.execSQL("DROP VIEW IF EXISTS UNIFIED_USER_VINTAGE");
        }
        if (oldVersion < 87) {
            DishDao.createTable(database, true);
        }
        if (oldVersion < 88) {
            RecommendedDrinkingWindowDao.createTable(database, true);
        }
        if (oldVersion < 89) {
            // Existing drinking-window rows get NULL in the new status column.
            DatabaseHelper.addColumn(database, "DRINKING_WINDOW", DrinkingWindowDao.Properties.Status.columnName, "INTEGER");
        }
        if (oldVersion < 90) {
            DatabaseHelper.addColumn(database, "TRACKING_EVENT", TrackingEventDao.Properties.Split.columnName, "BOOLEAN");
            // Both changes belong to the same version step: the split flag column and the
            // sponsored-winery table.
            SponsoredWineryDao.createTable(database, true);
        }
        if (oldVersion < 91) {
            DatabaseHelper.addColumn(database, "DISH", DishDao.Properties.ImageUrl.columnName, "TEXT");
        }
        if (oldVersion < 92) {
            // IF EXISTS lets this run on databases that never had the table.
            database.execSQL("DROP TABLE IF EXISTS DB_CURRENCY");
        }
        if (oldVersion < 93) {
            // createTable is called with true here, as everywhere in onUpgrade, so a table that
            // already exists is left as it is.
            HomeMenuSegmentEntityDao.createTable(database, true);
            HomeMenuEntityDao.createTable(database, true);
            // Both keys in "wine_list" are overwritten with 1000 whatever they held before.
            context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putLong("pref_key_last_modified", 1000L).apply();
            context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putLong("LAST_VINTAGES_REFRESHED_TIMESTAMP", 1000L).apply();
        }
    }
}
