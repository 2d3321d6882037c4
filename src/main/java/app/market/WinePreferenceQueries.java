/*
 * Reads the user's wine preferences and the grapes, regions and wine styles the user has rated
 * from the local database, through DatabaseHelper raw SQL and greenDAO query builders. Rows become
 * WineStyleLevelEntry display entries, greenDAO entities or count pairs. Rating lookups join a
 * per-user rating table to its catalog table to get names. Preference queries over
 * USER_WINE_PREFERENCE separate the INTERESTED and UNINTERESTED groups and let DECLARED rows take
 * precedence over INFERRED ones. The list and count methods read the cursors built by the query
 * methods and close them, while the query methods leave closing to their caller.
 */
package app.market;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import database.DatabaseHelper;
import app.fragments.WineStyleLevels.WineStyleLevelEntry;
import app.util.ComposeNodeUpdater;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;

/**
 * Queries over the user's wine preferences and the grapes, regions and wine styles the user has rated.
 */

public final class WinePreferenceQueries {

    /**
     * Returns the user's rating of one grape as a DECLARED entry, or null when no row matches; if
     * several rows matched, the loop would keep the last one. The DAO reads the USER_RATED_GRAPE
     * columns from offset 0, and the grape name is read at index 5, which presumes that table
     * contributes five columns ahead of it.
     */
    public static WineStyleLevelEntry findRatedGrape(long userId, long grapeId) {
        WineStyleLevelEntry grape = null;

        // The user id is tested in the ON clause of an inner join, which filters rows just as a
        // WHERE would.
        String query = "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID AND URG.USER_ID = ";
        query = query + userId + " AND G.ID = " + grapeId;
        Cursor c = DatabaseHelper.rawQuery(query, null);
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedGrape urg = DatabaseHelper.getUserRatedGrapeDao2().readEntity(c, 0);
                String name = c.getString(5);
                // The average is narrowed to float for the entry, and the entry is always tagged
                // DECLARED whatever produced the rating.
                grape = new WineStyleLevelEntry(urg.getGrapeId(), name, (float) urg.getRatingsAverage(), urg.getRatingsCount(), TypeOf.DECLARED);
            }
            c.close();
        }
        return grape;
    }

    /**
     * Lists every grape the user has rated, most ratings first, ties broken by higher average and
     * then by name; returns an empty list when there are no rows or the cursor is null.
     */
    public static ArrayList<WineStyleLevelEntry> listRatedGrapes(long userId) {
        ArrayList<WineStyleLevelEntry> grapes = new ArrayList<>();

        Cursor c = DatabaseHelper.rawQuery("SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID WHERE URG.USER_ID = " + userId + " ORDER BY URG.RATINGS_COUNT DESC, URG.RATINGS_AVERAGE DESC, G.NAME", null);
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedGrape urg = DatabaseHelper.getUserRatedGrapeDao2().readEntity(c, 0);
                String name = c.getString(5);
                grapes.add(new WineStyleLevelEntry(urg.getGrapeId(), name, (float) urg.getRatingsAverage(), urg.getRatingsCount(), TypeOf.DECLARED));
            }
            c.close();
        }

        return grapes;
    }

    /**
     * Turns the rows of queryUninterestedPreferences into entries, reading columns in its SELECT
     * order: 0 ID, 1 NAME, 2 RATINGS_AVERAGE, 3 RATINGS_COUNT, 4 TYPE_OF, 5 SOURCE, and for
     * regions also 6 COUNTRY and 7 ID. The rating columns come from a LEFT JOIN, so they are NULL
     * when the user has no rating row for the object.
     */
    public static ArrayList<WineStyleLevelEntry> listUninterestedPreferences(String objectTable, String joinTable, String joinColumn, long userId, ObjectTypeId objectTypeId) {
        ArrayList<WineStyleLevelEntry> list = new ArrayList<>();

        Cursor c = queryUninterestedPreferences(objectTable, joinTable, joinColumn, userId, objectTypeId);
        if (c != null) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String name = c.getString(1);
                float rating = c.getFloat(2);
                int count = c.getInt(3);

                String temp = c.getString(4);
                // Unlike SOURCE below, a TYPE_OF string that matches no TypeOf constant is not
                // caught here, so the IllegalArgumentException from valueOf propagates to the
                // caller.
                TypeOf typeOf = temp != null ? TypeOf.valueOf(temp) : null;

                temp = c.getString(5);
                Source source = null;
                try {
                    source = temp != null ? Source.valueOf(temp) : null;
                } catch (Exception e) {
                    // unrecognised source values are left unset
                }

                String country = null;
                Long region_id = null;
                // Columns 6 and 7 exist only in the region form of the query, so reading them for
                // any other type would go past the selected columns.
                if (ObjectTypeId.REGION.equals(objectTypeId)) {
                    country = c.getString(6);

                    // Column 7 is WS.ID selected a second time, so for regions region_id always
                    // equals id.
                    region_id = c.getLong(7);
                }

                list.add(new WineStyleLevelEntry(id, name, rating, count, typeOf, source, country, region_id));
            }
            c.close();
        }

        return list;
    }

    /**
     * Same column mapping as listUninterestedPreferences, applied to the cursor from
     * queryInterestedPreferences; the two methods differ only in which query supplies the rows.
     */
    public static ArrayList<WineStyleLevelEntry> listInterestedPreferences(String objectTable, String joinTable, String joinColumn, long userId, ObjectTypeId objectTypeId) {
        ArrayList<WineStyleLevelEntry> list = new ArrayList<>();

        Cursor c = queryInterestedPreferences(objectTable, joinTable, joinColumn, userId, objectTypeId);
        if (c != null) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String name = c.getString(1);
                float rating = c.getFloat(2);
                int count = c.getInt(3);

                String temp = c.getString(4);
                TypeOf typeOf = temp != null ? TypeOf.valueOf(temp) : null;

                temp = c.getString(5);
                Source source = null;
                try {
                    source = temp != null ? Source.valueOf(temp) : null;
                } catch (Exception e) {
                    // unrecognised source values are left unset
                }

                String country = null;
                Long region_id = null;
                if (ObjectTypeId.REGION.equals(objectTypeId)) {
                    country = c.getString(6);

                    region_id = c.getLong(7);
                }

                list.add(new WineStyleLevelEntry(id, name, rating, count, typeOf, source, country, region_id));
            }
            c.close();
        }

        return list;
    }

    /**
     * Returns the user's rating of one region with its name (index 5) and country (index 6), or
     * null when no row matches. The region id is passed both as the entry id and as its region id.
     */
    public static WineStyleLevelEntry findRatedRegion(long userId, long regionId) {
        WineStyleLevelEntry region = null;

        String query = "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID AND URR.USER_ID = ";
        query = query + userId + " AND R.ID = " + regionId;
        Cursor c = DatabaseHelper.rawQuery(query, null);
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedRegion urr = DatabaseHelper.getUserRatedRegionDao2().readEntity(c, 0);
                String name = c.getString(5);
                String country = c.getString(6);
                region = new WineStyleLevelEntry(urr.getRegionId(), name, (float) urr.getRatingsAverage(), urr.getRatingsCount(), TypeOf.DECLARED, country, urr.regionId);
            }
            c.close();
        }
        return region;
    }

    /**
     * Lists every region the user has rated, ordered by rating count descending, then average
     * descending, then name, each carrying the region's country.
     */
    public static ArrayList<WineStyleLevelEntry> listRatedRegions(long userId) {
        ArrayList<WineStyleLevelEntry> regions = new ArrayList<>();

        Cursor c = DatabaseHelper.rawQuery("SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID WHERE URR.USER_ID = " + userId + " ORDER BY URR.RATINGS_COUNT DESC, URR.RATINGS_AVERAGE DESC, R.NAME", null);
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedRegion urr = DatabaseHelper.getUserRatedRegionDao2().readEntity(c, 0);
                String name = c.getString(5);
                String country = c.getString(6);
                regions.add(new WineStyleLevelEntry(urr.getRegionId(), name, (float) urr.getRatingsAverage(), urr.getRatingsCount(), TypeOf.DECLARED, country, urr.regionId));
            }
            c.close();
        }

        return regions;
    }

    /**
     * Returns the user's rating of one wine style, or null when no row matches. The style name
     * sits at index 8, right after the USER_WINE_STYLE columns that the DAO reads from offset 0.
     */
    public static WineStyleLevelEntry findRatedWineStyle(long userId, long styleId) {
        WineStyleLevelEntry style = null;

        String query = "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID AND UWS.USER_ID = ";
        query = query + userId + " AND WS.ID = " + styleId;
        Cursor c = DatabaseHelper.rawQuery(query, null);
        if (c != null) {
            while (c.moveToNext()) {
                UserWineStyle uws = DatabaseHelper.getUserWineStyleDao2().readEntity(c, 0);
                String name = c.getString(8);
                style = new WineStyleLevelEntry(uws.getStyle_id(), name, uws.getRatings_average(), uws.getRatings_count(), TypeOf.DECLARED);
            }
            c.close();
        }
        return style;
    }

    /**
     * Lists the user's rated wine styles in the same order as grapes and regions, but, unlike
     * those two, leaves out styles whose RATINGS_COUNT is 0.
     */
    public static ArrayList<WineStyleLevelEntry> listRatedWineStyles(long userId) {

        ArrayList<WineStyleLevelEntry> styles = new ArrayList<>();

        Cursor c = DatabaseHelper.rawQuery("SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID WHERE UWS.USER_ID = " + userId +
                " AND UWS.RATINGS_COUNT > 0 ORDER BY UWS.RATINGS_COUNT DESC, UWS.RATINGS_AVERAGE DESC, WS.NAME", null);
        if (c != null) {
            while (c.moveToNext()) {
                UserWineStyle uws = DatabaseHelper.getUserWineStyleDao2().readEntity(c, 0);
                String name = c.getString(8);
                styles.add(new WineStyleLevelEntry(uws.getStyle_id(), name, uws.getRatings_average(), uws.getRatings_count(), TypeOf.DECLARED));
            }
            c.close();
        }

        return styles;
    }

    /**
     * Returns the one grape the user prefers in the given group, or null when there is none.
     * Because TYPE_OF holds text such as 'DECLARED' and 'INFERRED' and sorts alphabetically, a
     * declared row comes before an inferred one, and among rows of the same type the highest
     * UWP.ID wins.
     */
    public static Grape findGrapePreference(long userId, WinePreferenceGroup preferenceGroup) {
        Grape object = null;

        String query = "SELECT G.* from USER_WINE_PREFERENCE UWP JOIN GRAPE G ON G.ID = UWP.OBJECT_ID AND UWP.USER_ID = ";
        // The enum values are written into quoted literals through their string form, and LIMIT 1
        // means the cursor holds either zero rows or one.
        query = query + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.GRAPE + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DatabaseHelper.rawQuery(query, null);
        // The count test guards the read, moveToNext positions the cursor on the single row before
        // the DAO reads it, and the separate check below closes the cursor whether or not a row
        // was found.
        if (c != null && c.getCount() == 1) {
            c.moveToNext();
            object = DatabaseHelper.getGrapeDao2().readEntity(c, 0);
        }
        if (c != null) {
            c.close();
        }

        return object;
    }

    /**
     * Same selection rule as findGrapePreference, applied to REGION preferences and read through
     * the region DAO.
     */
    public static Region findRegionPreference(long userId, WinePreferenceGroup preferenceGroup) {
        Region object = null;

        String query = "SELECT R.* from USER_WINE_PREFERENCE UWP JOIN REGION R ON R.ID = UWP.OBJECT_ID AND UWP.USER_ID = ";
        query = query + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.REGION + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DatabaseHelper.rawQuery(query, null);
        if (c != null && c.getCount() == 1) {
            c.moveToNext();
            object = DatabaseHelper.getRegionDao2().readEntity(c, 0);
        }
        if (c != null) {
            c.close();
        }

        return object;
    }

    /**
     * Same selection rule as findGrapePreference, applied to STYLE preferences and read through
     * the wine style DAO.
     */
    public static WineStyle findStylePreference(long userId, WinePreferenceGroup preferenceGroup) {
        WineStyle object = null;

        String query = "SELECT WS.* from USER_WINE_PREFERENCE UWP JOIN WINE_STYLE WS ON WS.ID = UWP.OBJECT_ID AND UWP.USER_ID = ";
        query = query + userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.STYLE + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DatabaseHelper.rawQuery(query, null);
        if (c != null && c.getCount() == 1) {
            c.moveToNext();
            object = DatabaseHelper.getWineStyleDao2().readEntity(c, 0);
        }
        if (c != null) {
            c.close();
        }

        return object;
    }

    /**
     * The first value counts the user's USER_RATED_GRAPE rows whose LevelId is not null, and the
     * second counts every row in the grape table for all users, so a result of (12, 300) means 12
     * of 300 grapes have a level for this user.
     */
    public static Pair<Long, Long> countGrapeRatings(long userId) {
        Pair<Long, Long> counts;
        QueryBuilder<UserRatedGrape> query;

        query = DatabaseHelper.getUserRatedGrapeDao2().queryBuilder();
        query.where(UserRatedGrapeDao.Properties.LevelId.isNotNull(), UserRatedGrapeDao.Properties.UserId.eq(userId));
        long atLeastOneRatingCount = query.count();
        long totalCount = DatabaseHelper.getGrapeDao2().count();

        counts = new Pair<>(atLeastOneRatingCount, totalCount);

        return counts;
    }

    /**
     * Same pair as countGrapeRatings, built from USER_RATED_REGION rows with a LevelId and the
     * total number of regions.
     */
    public static Pair<Long, Long> countRegionRatings(long userId) {
        Pair<Long, Long> counts;
        QueryBuilder<UserRatedRegion> query;

        query = DatabaseHelper.getUserRatedRegionDao2().queryBuilder();
        query.where(UserRatedRegionDao.Properties.LevelId.isNotNull(), UserRatedRegionDao.Properties.UserId.eq(userId));
        long atLeastOneRatingCount = query.count();
        long totalCount = DatabaseHelper.getRegionDao2().count();

        counts = new Pair<>(atLeastOneRatingCount, totalCount);

        return counts;

    }

    /**
     * Same pair as countGrapeRatings, built from user wine style rows with a Level_id and the
     * total number of wine styles.
     */
    public static Pair<Long, Long> countStyleRatings(long userId) {
        Pair<Long, Long> counts;
        QueryBuilder<UserWineStyle> query;

        query = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
        query.where(UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq(userId));
        long atLeastOneRatingCount = query.count();
        long totalCount = DatabaseHelper.getWineStyleDao2().count();

        counts = new Pair<>(atLeastOneRatingCount, totalCount);

        return counts;
    }

    /**
     * Looks up preference rows for one object of one type with no user filter, so a row of any
     * user can match. The builder is handed to ComposeNodeUpdater.findFirstOrdered with an
     * ascending order on the TypeOf property, and the TypeOf of the row it yields is returned, or
     * null when it yields none.
     */
    public static TypeOf findPreferenceType(ObjectTypeId objectTypeId, long objectId) {
        TypeOf typeOf = null;
        QueryBuilder<UserWinePreference> uwpb = DatabaseHelper.getUserWinePreferenceDao2().queryBuilder();
        uwpb.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId),
                UserWinePreferenceDao.Properties.ObjectId.eq(objectId));
        UserWinePreference object = (UserWinePreference) ComposeNodeUpdater.findFirstOrdered(uwpb, " ASC", new Property[]{UserWinePreferenceDao.Properties.TypeOf}, 1);

        if (object != null) {
            typeOf = object.getTypeOf();
        }

        return typeOf;
    }

    /**
     * Lists the user's wine styles that either rank 10 or better in their ranking row or have
     * LEVEL_ID 4, ordered by rating count in the direction isDesc picks. Because RANKING is LEFT
     * JOINed, a style with no ranking row has a NULL rank and is included only through the
     * LEVEL_ID test.
     */
    public static ArrayList<WineStyleLevelEntry> listTopWineStyles(long userId, boolean isDesc) {
        ArrayList<WineStyleLevelEntry> entries = new ArrayList<>();

        Cursor c = DatabaseHelper.rawQuery("SELECT UWS.*, WS.NAME, R.CURRENT_RANK FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID "
                + "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = " + userId + " ORDER BY UWS.RATINGS_COUNT " + (isDesc ? "DESC" : "ASC"), null);
        if (c != null) {
            while (c.moveToNext()) {
                UserWineStyle uws = DatabaseHelper.getUserWineStyleDao2().readEntity(c, 0);
                String name = c.getString(8);
                // The rank is CURRENT_RANK at index 9, the column after the style name.
                int rank = c.getInt(9);
                entries.add(new WineStyleLevelEntry(uws.getStyle_id(), name, uws.getRatings_average(), uws.getRatings_count(), rank, TypeOf.DECLARED));
            }
            c.close();
        }

        return entries;
    }


    /**
     * Counts the rows the uninterested query returns, which after its GROUP BY is one per object,
     * and closes the cursor itself.
     */
    public static int countUninterestedPreferences(String objectTable, String joinTable, String joinColumnId, long userId, ObjectTypeId objectTypeId) {
        Cursor c = queryUninterestedPreferences(objectTable, joinTable, joinColumnId, userId, objectTypeId);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Objects with an UNINTERESTED row for this user, minus objects of the same type with a
     * DECLARED INTERESTED row of this user. objectTable needs ID and NAME, plus COUNTRY for regions. joinTable
     * needs USER_ID, RATINGS_AVERAGE, RATINGS_COUNT and the joinColumnId column. The returned
     * cursor is not closed here.
     */
    public static Cursor queryUninterestedPreferences(String objectTable, String joinTable, String joinColumnId, long userId, ObjectTypeId objectTypeId) {

        StringBuilder sb;

        sb = new StringBuilder();
        sb.append("SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        // Regions also select COUNTRY, plus ID a second time, so that the list readers find them
        // at indexes 6 and 7.
        if (ObjectTypeId.REGION.equals(objectTypeId)) {
            sb.append(", WS.COUNTRY, WS.ID");
        }
        sb.append(" FROM ");
        sb.append(objectTable);
        // Although USER_WINE_PREFERENCE is LEFT JOINed, the WHERE clause tests UWP columns, so
        // objects with no preference row of this user are dropped and the join acts as an inner
        // one.
        sb.append(" WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = ");
        sb.append(userId);
        sb.append(" LEFT JOIN ");
        sb.append(joinTable);
        // joinColumnId names the column of joinTable that holds the object id; for example,
        // USER_RATED_GRAPE with GRAPE_ID would attach the user's grape ratings to each grape.
        sb.append(" UWS ON UWS.");
        sb.append(joinColumnId);
        sb.append(" = UWP.OBJECT_ID AND UWS.USER_ID = ");
        sb.append(userId);
        sb.append(" WHERE UWP.OBJECT_TYPE_ID = '").append(objectTypeId);
        sb.append("' AND UWP.WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.UNINTERESTED);
        // The subquery removes objects that the user has DECLARED as INTERESTED, so an inferred
        // interest does not hide an uninterested row. Its user id is bound through the single ?
        // placeholder, which the one-element argument array below fills.
        sb.append("' AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '").append(objectTypeId);
        sb.append("' AND WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.INTERESTED);
        sb.append("' AND TYPE_OF = 'DECLARED' AND USER_ID = ?)");

        // GROUP BY collapses several UNINTERESTED rows for the same object into one result row,
        // and the newest preference rows come first.
        sb.append(" GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");

        return DatabaseHelper.rawQuery(sb.toString(), new String[]{String.valueOf(userId)});

    }

    /**
     * Counts one row per object that queryInterestedPreferences returns and closes the cursor
     * itself.
     */
    public static int countInterestedPreferences(String objectTable, String joinTable, String joinColumnId, long userId, ObjectTypeId objectTypeId) {
        Cursor c = queryInterestedPreferences(objectTable, joinTable, joinColumnId, userId, objectTypeId);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Mirror of queryUninterestedPreferences with the groups swapped: it selects objects with an
     * INTERESTED row for this user and removes those the user has DECLARED as UNINTERESTED. It
     * uses the same column layout, the same table requirements and the same single bound argument,
     * and it also leaves the cursor open for the caller.
     */
    public static Cursor queryInterestedPreferences(String objectTable, String joinTable, String joinColumnId, long userId, ObjectTypeId objectTypeId) {

        StringBuilder sb;

        sb = new StringBuilder();
        sb.append("SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        if (ObjectTypeId.REGION.equals(objectTypeId)) {
            sb.append(", WS.COUNTRY, WS.ID");
        }
        sb.append(" FROM ");
        sb.append(objectTable);
        sb.append(" WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = ");
        sb.append(userId);
        sb.append(" LEFT JOIN ");
        sb.append(joinTable);
        sb.append(" UWS ON UWS.");
        sb.append(joinColumnId);
        sb.append(" = UWP.OBJECT_ID AND UWS.USER_ID = ");
        sb.append(userId);
        sb.append(" WHERE UWP.OBJECT_TYPE_ID = '").append(objectTypeId);
        sb.append("' AND UWP.WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.INTERESTED);
        sb.append("' AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '").append(objectTypeId);
        sb.append("' AND WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.UNINTERESTED);
        sb.append("' AND TYPE_OF = 'DECLARED' AND USER_ID = ?)");

        sb.append(" GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");

        return DatabaseHelper.rawQuery(sb.toString(), new String[]{String.valueOf(userId)});

    }

    /**
     * DECLARED rows win over INFERRED ones. Only rows for objectIDs are read, and an inferred row is
     * kept only when its object has no declared row. The ids are comma-joined into the declared rows'
     * IN clauses and passed as arguments to the inferred rows' own, and UNION drops exact duplicate
     * rows.
     */
    public static ArrayList<UserWinePreference> listPreferencesForObjects(long userId, ObjectTypeId objectTypeId, ArrayList<Long> objectIDs) {
        ArrayList<UserWinePreference> objects = new ArrayList<>();
        // Builds one string argument per id, in list order, to fill the ? placeholders of the
        // inferred branch.
        String[] objectArgs = new String[objectIDs.size()];
        for (int i = 0; i < objectArgs.length; i++) {
            objectArgs[i] = String.valueOf(objectIDs.get(i));
        }

        // For objectIDs [7, 9], the declared branch and the exclusion subquery get IN (7,9)
        // written into the text, while the inferred branch gets IN (?,?) with arguments {"7",
        // "9"}. The second IN is the only place with placeholders, so the number of arguments
        // always equals the number of ids.
        Cursor c = DatabaseHelper.rawQuery(
                "SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId +
                        " AND OBJECT_ID IN (" + TextUtils.join(",", objectIDs) + ") " +
                        "UNION " +
                        "SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'INFERRED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId +
                        " AND OBJECT_ID IN (" + TextUtils.join(",", java.util.Collections.nCopies(objectArgs.length, "?")) + ")" +
                        " AND object_id NOT IN (SELECT object_id FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId +
                        " AND OBJECT_ID IN (" + TextUtils.join(",", objectIDs) + "))", objectArgs);
        if (c != null) {
            while (c.moveToNext()) {
                // SELECT * returns the full USER_WINE_PREFERENCE row, so the DAO reads the entity
                // from offset 0.
                UserWinePreference object = DatabaseHelper.getUserWinePreferenceDao2().readEntity(c, 0);
                objects.add(object);
            }
            c.close();
        }

        return objects;
    }

    /**
     * Same DECLARED-over-INFERRED rule as listPreferencesForObjects, applied to every object of
     * the given type for this user; an inferred row is returned only for objects that have no
     * declared row. Returns an empty list when there are no rows or the cursor is null.
     */
    public static ArrayList<UserWinePreference> listAllPreferences(ObjectTypeId objectTypeId, long userId) {
        ArrayList<UserWinePreference> objects = new ArrayList<>();

        Cursor c = DatabaseHelper.rawQuery(
                "SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId + " " +
                        "UNION " +
                        "SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'INFERRED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId +
                        " AND object_id NOT IN (SELECT object_id FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId + "' AND USER_ID = " + userId + ")", null);
        if (c != null) {
            while (c.moveToNext()) {
                UserWinePreference uwp = DatabaseHelper.getUserWinePreferenceDao2().readEntity(c, 0);
                objects.add(uwp);
            }
            c.close();
        }

        return objects;

    }

}
