/*
 * Builds the raw SQL that reads a user's wine cellar and related counts from the local SQLite
 * database, mostly by joining column names taken from the greenDAO property constants. The central
 * method assembles one large SELECT over USER_VINTAGE with a fixed set of table aliases. It asks
 * the sort-expression method for a SECTION column whose value groups rows under localized
 * headings, and that expression only works because it names the same aliases. The counting and
 * list helpers run their SQL at once, through a passed DaoSession, the database held by the
 * DatabaseHelper singleton, or a greenDAO query builder. Each query they run is limited to one
 * user id, taken from a parameter or from CoreApplication.
 */
package app.di2;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified.ActionType;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified.CustomColumns;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import database.DatabaseHelper;
import app.model.offer.PriceRangeHelper;
import sorting.SortOption;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static android.database.DatabaseUtils.sqlEscapeString;

public final class CellarQueries {
    public static final int ZERO;

    static {
        ZERO = 0;
        new HashSet<>();
    }

    /**
     * Returns one entry of a SELECT list with a trailing comma, so entries can simply be
     * concatenated. For example, expression UV.X with column _id gives " UV.X AS _id,". The
     * column's string form becomes the alias, so callers must end the list with a non-aliased
     * item, as the cellar query does with UV.*.
     */
    public static String aliasColumn(String expr, UserVintageUnified.CustomColumns col) {
        return " " + expr + " AS " +  col + ",";
    }

    /**
     * Gets a total cellar count and a vintage count from one query.
     */
    public static int[] getCellarCounts(DaoSession daoSession, long currentUserId) {
        // Both counts stay 0 when the cursor is null or has no first row.
        int vintageCount = 0;
        int bottleCount = 0;
        // The inner query keeps the user's rows with a positive cellar count and groups them by
        // vintage, so the outer COUNT() counts distinct vintages and SUM adds one cellar count per
        // vintage. For example, vintage A with count 2 and vintage B with count 3 give {2, 5}.
        // When two rows share a vintage, SQLite takes the bare column from one row of the group,
        // so only one of their counts is summed. With no matching rows, COUNT() is 0 and SUM is
        // NULL.
        Cursor c = daoSession.getDatabase().rawQuery(
                "SELECT SUM(" + Properties.Cellar_count.columnName + ") as cellar,"
                        + "COUNT() as count FROM (SELECT T." + Properties.Cellar_count.columnName
                        + " FROM USER_VINTAGE T WHERE T." + Properties.Cellar_count.columnName
                        + " > 0  AND T." + Properties.User_id.columnName
                        + " = " + currentUserId + " GROUP BY " + Properties.Vintage_id.columnName + ")",
                null);
        // The cursor is closed only inside this branch, after both values are read.
        if (c != null && c.moveToFirst()) {
            // The column names "count" and "cellar" must match the aliases in the SQL above. The
            // result array holds the vintage count first and the bottle count second.
            vintageCount = c.getInt(c.getColumnIndex("count"));
            bottleCount = c.getInt(c.getColumnIndexOrThrow("cellar"));
            c.close();
        }
        return new int[]{vintageCount, bottleCount};
    }

    public static int countUserReviews() {
        // Counts joined review and user-vintage rows for the current user. A review referenced by
        // several user-vintage rows is counted once per referencing row.
        return (int) DatabaseUtils.longForQuery(DatabaseHelper.getInstance().database,
                "SELECT count(*) FROM REVIEW r JOIN USER_VINTAGE uv ON uv.review_id=r.local_id WHERE uv.user_id = "
                        + CoreApplication.getCurrentUserId(), null);
    }

    public static int countWishlistedVintages() {
        // Counts each vintage once, even when several of the user's rows for it are wishlisted.
        // Rows with a NULL Wishlisted_at are left out.
        final String sql =
                "SELECT COUNT(distinct " + Properties.Vintage_id.columnName + ") as count"
                        + " FROM USER_VINTAGE"
                        + " WHERE " + Properties.Wishlisted_at.columnName + " IS NOT NULL"
                        + " AND " + Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId();
        return (int) DatabaseUtils.longForQuery(DatabaseHelper.getInstance().database, sql, null);
    }

    /**
     * Builds the cellar query.
     *
     * @param sortOption    sort option
     * @param selection     filter applied to the grouped subquery and the outer query, may be null or empty.
     * @param selectionArgs additional filter applied to the outer query only.
     * @param currentUserId the current userId.
     * @param fetchGrapeIds if true don't try to append for one-grape wines.
     * @return the SQL of the cellar query.
     */
    public static String buildCellarQuery(final Resources resources, SortOption sortOption,
                                          final String selection, final String selectionArgs, final long currentUserId,
                                          boolean fetchGrapeIds, boolean shouldUseRecommendedDrinkingWindow) {
        final String joinToGrapeTableOnOneGrapeWines;
        // Combines both filters into the outer WHERE text. It puts AND between them only when both
        // are non-empty, and treats null as empty. For example, selectionArgs "A" and selection
        // "B" give "A AND B", and only selection "B" gives "B". selectionArgs is spliced in as SQL
        // text, not bound as arguments.
        final String params = (selectionArgs == null ? "" : selectionArgs)
                + (!TextUtils.isEmpty(selectionArgs) && !TextUtils.isEmpty(selection) ? " AND " : "")
                + (selection == null ? "" : selection);

        // With fetchGrapeIds false, an INNER JOIN is placed after the LEFT JOIN to GTW. It matches
        // only wines with exactly one GRAPE_TO_WINE row. A row whose GTW side is NULL fails the ON
        // condition, so wines with no grape rows or with several grape rows drop out of the
        // result.
        if (fetchGrapeIds) {
            joinToGrapeTableOnOneGrapeWines = "";
        } else {
            joinToGrapeTableOnOneGrapeWines = " INNER JOIN (SELECT "
                    + GrapeToWineDao.Properties.WineId.columnName + " FROM GRAPE_TO_WINE as GTWINNERJOINPARENTHESIS"
                    + " GROUP BY " + GrapeToWineDao.Properties.WineId.columnName
                    + " HAVING COUNT(" + GrapeToWineDao.Properties.WineId.columnName + ") = 1)"
                    + " as GTWINNERJOIN on GTW." + GrapeToWineDao.Properties.WineId.columnName
                    + " = GTWINNERJOIN." + GrapeToWineDao.Properties.WineId.columnName;
        }

        // The same join chain is used twice, in the outer query and in the LATEST subquery. The
        // aliases (V, W, W2, R, C, VS, P, M, D, RDW, LW, R2 and others) are relied on by the
        // column aliases below, by getSortExpression and by any selection text passed in, so
        // renaming an alias breaks all of them. Several joins can match many rows per user
        // vintage, such as FOOD_TO_WINE, GRAPE_TO_WINE, GRAPE_TO_CORRECTIONS and ACTIVITY; the
        // final GROUP BY collapses those rows.
        final String bakedJoins = (new StringBuilder())
                .append(" LEFT JOIN VINTAGE V ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(Properties.Vintage_id.columnName)
                .append(" LEFT JOIN WINE W ON W.").append(WineDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN WINERY W2 ON W2.").append(WineryDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Winery_id.columnName)
                .append(" LEFT JOIN REGION R ON R.").append(RegionDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Region_id.columnName)
                .append(" LEFT JOIN CORRECTIONS C ON C.").append(CorrectionsDao.Properties.UserVintageId.columnName).append(" = UV.").append(Properties.Local_id.columnName)
                .append(" LEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" = C.").append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" LEFT JOIN VINTAGE_STATISTICS VS ON VS.").append(VintageStatisticsDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN WINE_STATISTICS WS ON WS.").append(WineStatisticsDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN PRICE_AVAILABILITY PA ON PA.").append(PriceAvailabilityDao.Properties.VintageId.columnName).append(" = V.").append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN MARKET_PRICE MP ON MP.").append(MarketPriceDao.Properties.Id.columnName).append(" = PA.").append(PriceAvailabilityDao.Properties.Market_price_id.columnName)
                .append(" LEFT JOIN MEDIAN M ON M.").append(MedianDao.Properties.Id.columnName).append(" = PA.").append(PriceAvailabilityDao.Properties.Median_id.columnName)
                .append(" LEFT JOIN REVIEW R2 ON R2.").append(ReviewDao.Properties.Local_id.columnName).append(" = UV.").append(Properties.Review_id.columnName)
                .append(" LEFT JOIN USER U ON U.").append(UserDao.Properties.Id.columnName).append(" = R2.").append(ReviewDao.Properties.UserId.columnName)
                .append(" LEFT JOIN FOOD_TO_WINE FTW ON W.").append(WineDao.Properties.Id.columnName).append(" = FTW.").append(FoodToWineDao.Properties.WineId.columnName)
                .append(" LEFT JOIN GRAPE_TO_WINE GTW ON W.").append(WineDao.Properties.Id.columnName).append(" = GTW.").append(GrapeToWineDao.Properties.WineId.columnName)
                .append(joinToGrapeTableOnOneGrapeWines).append(" LEFT JOIN PRICE P ON UV.").append(Properties.Price_id.columnName).append(" = P.").append(PriceDao.Properties.Id.columnName)
                .append(" LEFT JOIN PLACE P2 ON P2.").append(PlaceDao.Properties.Local_id.columnName).append(" = P.").append(PriceDao.Properties.LocationId.columnName)
                .append(" LEFT JOIN LABEL_SCAN LS ON LS.").append(LabelScanDao.Properties.Local_id.columnName).append(" = UV.").append(Properties.Local_label_id.columnName)
                .append(" LEFT JOIN PLACE PL ON PL.").append(PlaceDao.Properties.Local_id.columnName).append(" = UV.").append(Properties.Scan_location_id.columnName)
                .append(" LEFT JOIN DRINKING_WINDOW D ON D.").append(DrinkingWindowDao.Properties.Id.columnName).append(" = UV.").append(Properties.Drinking_window_id.columnName)
                .append(" LEFT JOIN RECOMMENDED_DRINKING_WINDOW RDW ON RDW.").append(RecommendedDrinkingWindowDao.Properties.Vintage_id.columnName).append(" = UV.").append(Properties.Vintage_id.columnName)
                .append(" LEFT JOIN LIGHT_WINERY LW ON LW.").append(LightWineryDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ACTIVITY A ON A.").append(ActivityDao.Properties.Object_id.columnName).append(" = UV.").append(Properties.Id.columnName)
                .append(" LEFT JOIN ACTIVITY_STATISTICS ACS ON ACS.").append(ActivityStatisticsDao.Properties.Id.columnName)
                .append(" = A.").append(ActivityDao.Properties.Id.columnName).toString();

        // Each "UNI" column prefers the user's correction (C) when it is non-NULL. Winery, region
        // and country then try the LIGHT_WINERY row before the joined catalogue tables. The
        // average rating switches to the wine-level average when the vintage statistics status
        // equals BELOW_THRESHOLD.
        final String buildColumnAliases = (new StringBuilder())
                .append(aliasColumn("UV." + Properties.Local_id.columnName, CustomColumns._id)).append
                        (aliasColumn(getSortExpression(resources, sortOption, shouldUseRecommendedDrinkingWindow), CustomColumns.SECTION))
                .append(aliasColumn("CASE " +
                        " WHEN C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL THEN C." + CorrectionsDao.Properties.Vintage_year.columnName +
                        " ELSE V." + VintageDao.Properties.Year.columnName + " END", CustomColumns.VINTAGE_YEAR_UNI))
                .append(aliasColumn("CASE " +
                        " WHEN C." + CorrectionsDao.Properties.Wine_name.columnName + " IS NOT NULL THEN C." + CorrectionsDao.Properties.Wine_name.columnName +
                        " ELSE W." + WineDao.Properties.Name.columnName + " END", CustomColumns.WINE_NAME_UNI))
                .append(aliasColumn("CASE " +
                        " WHEN C." + CorrectionsDao.Properties.Winery_name.columnName + " IS NOT NULL THEN C." + CorrectionsDao.Properties.Winery_name.columnName +
                        " WHEN LW." + LightWineryDao.Properties.Name.columnName + " IS NOT NULL THEN LW." + LightWineryDao.Properties.Name.columnName +
                        " ELSE W2." + WineryDao.Properties.Name.columnName + " END", CustomColumns.WINERY_NAME_UNI))
                .append(aliasColumn("CASE " +
                        " WHEN C." + CorrectionsDao.Properties.Region_name.columnName + " IS NOT NULL THEN C." + CorrectionsDao.Properties.Region_name.columnName +
                        " WHEN LW." + LightWineryDao.Properties.Region.columnName + " IS NOT NULL THEN LW." + LightWineryDao.Properties.Region.columnName +
                        " ELSE R." + RegionDao.Properties.Name.columnName + " END", CustomColumns.REGION_NAME_UNI))
                .append(aliasColumn("CASE " +
                        " WHEN C." + CorrectionsDao.Properties.Country.columnName + " IS NOT NULL THEN C." + CorrectionsDao.Properties.Country.columnName +
                        " WHEN LW." + LightWineryDao.Properties.Country.columnName + " IS NOT NULL THEN LW." + LightWineryDao.Properties.Country.columnName +
                        " ELSE R." + RegionDao.Properties.Country.columnName + " END", CustomColumns.COUNTRY_CODE))
                .append(aliasColumn("VS." + VintageStatisticsDao.Properties.Ratings_average.columnName, CustomColumns.VINTAGE_STATISTICS_AVG_RATING))
                .append(aliasColumn("CASE " +
                        " WHEN VS." + VintageStatisticsDao.Properties.Status.columnName + " = '" + StatisticsStatus.BELOW_THRESHOLD + "'" +
                        " THEN WS." + WineStatisticsDao.Properties.Ratings_average.columnName +
                        " ELSE VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " END", CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI))
                .append(aliasColumn("M." + MedianDao.Properties.Amount.columnName, CustomColumns.MEDIAN_AMOUNT))
                .append(aliasColumn("M." + MedianDao.Properties.Type.columnName, CustomColumns.MEDIAN_TYPE))
                .append(aliasColumn("MP." + MarketPriceDao.Properties.Id.columnName, CustomColumns.MARKET_PRICE_ID))
                .append(aliasColumn("MP." + MarketPriceDao.Properties.Amount.columnName, CustomColumns.MARKET_PRICE_AMOUNT))
                .append(aliasColumn("MP." + MarketPriceDao.Properties.Type.columnName, CustomColumns.MARKET_PRICE_TYPE))
                .append(aliasColumn("PA." + PriceAvailabilityDao.Properties.Currency.columnName, CustomColumns.CURRENCY))
                .append(aliasColumn("R2." + ReviewDao.Properties.Id.columnName, CustomColumns._REVIEW_ID))
                .append(aliasColumn("R2." + ReviewDao.Properties.Local_id.columnName, CustomColumns.LOCAL_REVIEW_ID))
                .append(aliasColumn("R2." + ReviewDao.Properties.Note.columnName, CustomColumns.REVIEW_NOTE))
                .append(aliasColumn("R2." + ReviewDao.Properties.Created_at.columnName, CustomColumns.REVIEW_DATE))
                .append(aliasColumn("R2." + ReviewDao.Properties.Rating.columnName, CustomColumns.REVIEW_RATING))
                .append(aliasColumn("R2." + ReviewDao.Properties.ActivityId.columnName, CustomColumns.REVIEW_ACTIVITY_ID))
                .append(aliasColumn("ACS." + ActivityStatisticsDao.Properties.Comments_count.columnName, CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT))
                .append(aliasColumn("ACS." + ActivityStatisticsDao.Properties.Likes_count.columnName, CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT))
                .append(aliasColumn("U." + UserDao.Properties.Image_id.columnName, CustomColumns.USER_IMAGE))
                .append(aliasColumn("U." + UserDao.Properties.Is_featured.columnName, CustomColumns.FEATURED))
                .append(aliasColumn("PL." + PlaceDao.Properties.Name.columnName, CustomColumns.PLACE_NAME))
                .append(aliasColumn("P." + PriceDao.Properties.Amount.columnName, CustomColumns.PRICE_AMOUNT))
                .append(aliasColumn("P." + PriceDao.Properties.Bottle_quantity.columnName, CustomColumns.PRICE_BOTTLE_QUANTITY))
                .append(aliasColumn("P." + PriceDao.Properties.Currency.columnName, CustomColumns.PRICE_CURRENCY))
                .append(aliasColumn("P2." + PlaceDao.Properties.Name.columnName, CustomColumns.PRICE_PLACE_NAME))
                .append(aliasColumn("VS." + VintageStatisticsDao.Properties.Ratings_count.columnName, CustomColumns.VINTAGE_STATISTICS_RATING_COUNT))
                .append(aliasColumn("CASE " +
                        " WHEN (UV." + Properties.Scanned_at.columnName + " - UV." + Properties.Created_at.columnName + ") <= 60000" +
                        " THEN '" + ActionType.WAS_SCANNED + "'" +
                        " WHEN (R2." + ReviewDao.Properties.Created_at.columnName + " - UV." + Properties.Created_at.columnName + ") <= 60000" +
                        " THEN '" + ActionType.WAS_RATED + "'" +
                        " WHEN (UV." + Properties.Wishlisted_at.columnName + " - UV." + Properties.Created_at.columnName + ") <= 60000" +
                        " THEN '" + ActionType.WAS_WISHLISTED + "'" +
                        " WHEN (UV." + Properties.Cellared_at.columnName + " - UV." + Properties.Created_at.columnName + ") <= 60000" +
                        " THEN '" + ActionType.WAS_ADDED_CELLAR + "'" +
                        " ELSE '" + ActionType.WAS_ADDED + "'" +
                        " END", CustomColumns.ACTION))
                .append(aliasColumn(
                        "CASE  WHEN LS." + LabelScanDao.Properties.Image_id.columnName + " IS NOT NULL THEN LS." + LabelScanDao.Properties.Image_id.columnName
                                + " ELSE V." + VintageDao.Properties.Image_id.columnName + " END", CustomColumns.IMAGE))
                .append(aliasColumn("CASE  WHEN D." + DrinkingWindowDao.Properties.Id.columnName + " IS NOT NULL THEN D." + DrinkingWindowDao.Properties.Start_year.columnName
                        + (shouldUseRecommendedDrinkingWindow ? (" WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Start_year.columnName + " IS NOT NULL THEN RDW." + RecommendedDrinkingWindowDao.Properties.Start_year.columnName) : "")
                        + " ELSE 0"
                        + " END ", CustomColumns.DRINKING_WINDOW_START_YEAR))
                .append(aliasColumn("CASE  WHEN D." + DrinkingWindowDao.Properties.Id.columnName + " IS NOT NULL THEN D." + DrinkingWindowDao.Properties.End_year.columnName
                        + (shouldUseRecommendedDrinkingWindow ? (" WHEN RDW." + RecommendedDrinkingWindowDao.Properties.End_year.columnName + " IS NOT NULL THEN RDW." + RecommendedDrinkingWindowDao.Properties.End_year.columnName) : "")
                        + " ELSE 0"
                        + " END ", CustomColumns.DRINKING_WINDOW_END_YEAR))
                .append(aliasColumn("CASE  WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " IS NOT NULL THEN D." + DrinkingWindowDao.Properties.Status.columnName
                        + (shouldUseRecommendedDrinkingWindow ? (" WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " IS NOT NULL THEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName) : "")
                        + " ELSE 0"
                        + " END ", CustomColumns.DRINKING_WINDOW_STATUS))
                .append(aliasColumn("LS." + LabelScanDao.Properties.Match_status.columnName, CustomColumns.MATCH_STATUS))
                .append(aliasColumn("LS." + LabelScanDao.Properties.Upload_status.columnName, CustomColumns.UPLOAD_STATUS))
                .append(aliasColumn("CASE  WHEN P." + PriceDao.Properties.Amount.columnName + " IS NOT NULL" +
                        " THEN P." + PriceDao.Properties.Amount.columnName + " / P." + PriceDao.Properties.Bottle_quantity.columnName +
                        " ELSE M." + MedianDao.Properties.Amount.columnName + " END", CustomColumns.PRICE_AMOUNT_UNI))
                .append(aliasColumn("W." + WineDao.Properties.Vintage_type.columnName, CustomColumns.VINTAGE_TYPE))
                .append(" UV.*").toString();
        // The LATEST subquery repeats the column list and joins, filtered by user and by selection
        // only (not selectionArgs). It has one row per vintage, so the LEFT JOIN on vintage id
        // adds no extra rows to the outer query. The outer GROUP BY on the user vintage's local id
        // returns one row per user vintage. For columns that are not aggregated, SQLite takes the
        // values from one row of each group.
        return "SELECT"
                + buildColumnAliases
                + " FROM USER_VINTAGE UV"
                + bakedJoins
                + " LEFT JOIN "
                + "(SELECT UV."
                + Properties.Vintage_id.columnName
                + " AS VINTAGE_ID, MAX(UV."
                + Properties.Review_id.columnName
                + ") as latest_review_id, MAX(UV."
                + Properties.Id.columnName
                + ") as latest_user_vintage, "
                + buildColumnAliases
                + " FROM  USER_VINTAGE AS UV"
                + bakedJoins
                + " WHERE UV."
                + Properties.User_id.columnName
                + " = " + currentUserId
                + (TextUtils.isEmpty(selection) ? "" : " AND " + selection)
                + " GROUP BY UV." + Properties.Vintage_id.columnName + ") as LATEST"
                + " on UV." + Properties.Vintage_id.columnName + " = LATEST.VINTAGE_ID"
                + " WHERE UV." + Properties.User_id.columnName + " = " + currentUserId
                + (TextUtils.isEmpty(params) ? "" : " AND ") + params
                + " GROUP BY UV." + Properties.Local_id.columnName;
    }

    /** Wines the current user has rated (user vintages with a review). */
    public static int getTotalCount() {
        return countUserReviews();
    }

    /** Vintages on the current user's wishlist, the profile's Wishlist counter. */
    public static int getRecentCount() {
        return countWishlistedVintages();
    }

    public static List<UserVintage> getRecentScans() {
        // Lists the current user's scanned user vintages, newest Created_at first, capped at 50
        // rows.
        QueryBuilder<UserVintage> queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        queryBuilder.where(Properties.User_id.eq(CoreApplication.getCurrentUserId()), Properties.Scanned_at.isNotNull());
        queryBuilder.orderDesc(Properties.Created_at);
        queryBuilder.limit(50);
        return queryBuilder.list();
    }

    public static List<UserVintage> getTopRatedUserVintages() {
        // greenDAO's queryRaw adds this text after its own SELECT from USER_VINTAGE aliased T,
        // which is why the clause refers to T. The WHERE test on R.Rating turns the LEFT JOIN into
        // a filter: user vintages without a review, or rated below 4, are excluded, and the newest
        // reviews come first.
        String query = " LEFT JOIN REVIEW R ON R." + com.soltator.databasemanager.vivinomodels.ReviewDao.Properties.Local_id.columnName +
                " = T." + Properties.Review_id.columnName +
                " WHERE R." + com.soltator.databasemanager.vivinomodels.ReviewDao.Properties.Rating.columnName + " >= 4" +
                " AND T." + Properties.Vintage_id.columnName + " IS NOT NULL " +
                " AND T." + Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() +
                " ORDER BY R." + com.soltator.databasemanager.vivinomodels.ReviewDao.Properties.Created_at.columnName + " DESC ";
        return DatabaseHelper.getUserVintageDao2().queryRaw(query);
    }

    /**
     * Returns an SQL expression, not a query, for the SECTION column. It is evaluated against the
     * cellar query's aliases, so it is only valid inside that query. The switch uses SortOption's
     * ordinal, so reordering that enum changes which expression each option gets. Ordinal 7 and
     * any ordinal above 8 use the default branch.
     */
    public static String getSortExpression(final Resources resources, SortOption sortOption, boolean shouldUseRecommendedDrinkingWindow) {
        switch (sortOption.ordinal()) {
            // Ordinal 0 puts every row in a single NULL section.
            case 0:
                return "NULL";
            case 1:
            case 2:
                // These values stay in use when no price range is available. For example, with
                // 100, 500 and 1000, a per-bottle price of 30 lands in '< 100', and 1200 lands in
                // '>= 1000'.
                int minPrice, middlePrice, maxPrice, hyperPrice;
                minPrice = 100;
                middlePrice = 500;
                maxPrice = 1000;
                hyperPrice = 1000;

                final PriceRange priceRange = PriceRangeHelper.getPriceRange();

                // If defaults is null, the exception is caught before any value changes. If
                // defaults is present but price_range is null, minPrice and middlePrice already
                // hold the fetched values while maxPrice and hyperPrice stay 1000.
                try {
                    if (priceRange != null) {
                        minPrice = priceRange.defaults.minimum;
                        middlePrice = priceRange.defaults.maximum;
                        maxPrice = priceRange.price_range.maximum;
                        hyperPrice = maxPrice;
                    }
                } catch (Exception e) {
                    // Error setting the price range, fallback defaults already set.
                }

                StringBuilder builder = new StringBuilder();
                // The paid per-bottle price is tested before the median. If P has no row, its
                // comparisons are NULL and fail, so the median branches decide. Because hyperPrice
                // equals maxPrice, any price not below maxPrice reaches the '>=' branch. If
                // neither price exists, the row falls to the localized ELSE label.
                builder.append("CASE WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + minPrice + " THEN '< " + minPrice + "'");
                builder.append(" WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + middlePrice + " THEN '< " + middlePrice + "'");
                builder.append(" WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + maxPrice + " THEN '< " + maxPrice + "'");
                builder.append(" WHEN P.AMOUNT / P.BOTTLE_QUANTITY >= " + hyperPrice + " THEN '>= " + hyperPrice + "'");
                builder.append(" WHEN M.AMOUNT < " + minPrice + " THEN '< " + minPrice + "' ");
                builder.append(" WHEN M.AMOUNT < " + middlePrice + " THEN '< " + middlePrice + "' ");
                builder.append(" WHEN M.AMOUNT < " + maxPrice + " THEN '< " + maxPrice + "' ");
                builder.append(" WHEN M.AMOUNT >= " + hyperPrice + " THEN '>= " + hyperPrice + "' ");
                // sqlEscapeString quotes the localized label so it can be placed in the SQL as a
                // string literal.
                builder.append(" ELSE " + sqlEscapeString(resources.getString(R.string.without_verified_price_section)) + " END");
                return builder.toString();
            case 3:
                String query;
                String drinkWindow = resources.getString(R.string.drinking_window_sort_drink);
                String drinkHoldWindow = resources.getString(R.string.drinking_window_sort_drink_or_hold);
                String holdWindow = resources.getString(R.string.drinking_window_sort_hold);
                String pastPeakWindow = resources.getString(R.string.drinking_window_sort_past_peak);
                String noDrinkingWindow = resources.getString(R.string.drinking_window_sort_no_window);
                // Maps the user's drinking-window status codes 1, 3, 4, 5 and 6 to localized
                // labels, with 1 and 5 sharing the drink label. The recommended window is tried
                // only when the user's window matched none of these codes and the flag is set. Any
                // other status, or a missing row, gets the no-window label.
                query = "CASE"
                        + " WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " = 1 THEN " + sqlEscapeString(drinkWindow)
                        + " WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " = 3 THEN " + sqlEscapeString(holdWindow)
                        + " WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " = 4 THEN " + sqlEscapeString(drinkHoldWindow)
                        + " WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " = 5 THEN " + sqlEscapeString(drinkWindow)
                        + " WHEN D." + DrinkingWindowDao.Properties.Status.columnName + " = 6 THEN " + sqlEscapeString(pastPeakWindow)
                        + (shouldUseRecommendedDrinkingWindow ? (" WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " = 1 THEN " + sqlEscapeString(drinkWindow)
                        + " WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " = 3 THEN " + sqlEscapeString(holdWindow)
                        + " WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " = 4 THEN " + sqlEscapeString(drinkHoldWindow)
                        + " WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " = 5 THEN " + sqlEscapeString(drinkWindow)
                        + " WHEN RDW." + RecommendedDrinkingWindowDao.Properties.Status.columnName + " = 6 THEN " + sqlEscapeString(pastPeakWindow)) : "")
                        + " ELSE " + sqlEscapeString(noDrinkingWindow)
                        + " END";
                return query;
            case 4:
                // A missing or zero community average gets the localized label. Any other average
                // is cast to an integer, which truncates, so 3.8 falls under section 3.
                return "CASE "
                        + "WHEN VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS NULL"
                        + " OR VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS 0"
                        + " THEN " + sqlEscapeString(resources.getString(R.string.without_average_rating))
                        + " ELSE cast(VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " AS int) END";
            case 5:
                // Same scheme for the user's own review rating. A missing or zero rating gets the
                // localized label, and 4.5 falls under section 4.
                return "CASE "
                        + "WHEN R2." + ReviewDao.Properties.Rating.columnName + " IS NULL"
                        + " OR R2." + ReviewDao.Properties.Rating.columnName + " IS 0"
                        + " THEN " + sqlEscapeString(resources.getString(R.string.without_rating))
                        + " ELSE cast(R2." + ReviewDao.Properties.Rating.columnName + " AS int) END";
            case 6:
                // First letter of the winery name, falling back to the wine name
                return "SUBSTR( CASE WHEN C.WINERY_NAME IS NOT NULL AND C.WINERY_NAME IS NOT '' THEN C.WINERY_NAME"
                        + " WHEN LW.NAME IS NOT NULL AND LW.NAME IS NOT '' THEN LW.NAME"
                        + " WHEN W2.NAME IS NOT NULL AND W2.NAME IS NOT '' THEN W2.NAME"
                        + " ELSE W." + WineDao.Properties.Name.columnName + " END, 1, 1)";
            case 8:
                // A non-empty corrected year wins. An empty corrected year gives '' when the
                // wine's vintage type is NULL, the "unspecified" label when it is 0, and otherwise
                // falls through. The catalogue year is then used when non-empty, with the same
                // NULL-or-0 vintage type rule when it is missing. Anything else returns V's year
                // as is.
                return "CASE  WHEN (C." + CorrectionsDao.Properties.Vintage_year.columnName
                        + " IS NOT NULL AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT '') THEN C." + CorrectionsDao.Properties.Vintage_year.columnName
                        + " WHEN ((C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL AND C." +
                        CorrectionsDao.Properties.Vintage_year.columnName + " IS '') AND (W." + com.soltator.databasemanager.vivinomodels.WineDao.Properties.Vintage_type.columnName + " IS NULL)) THEN ''"
                        + " WHEN ((C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL AND C." +
                        CorrectionsDao.Properties.Vintage_year.columnName + " IS '') AND (W." + com.soltator.databasemanager.vivinomodels.WineDao.Properties.Vintage_type.columnName + " = 0)) THEN " + sqlEscapeString(resources.getString(R.string.unspecified))
                        + " WHEN (V." + VintageDao.Properties.Year.columnName + " IS NOT NULL AND V." +
                        com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " IS NOT '') THEN V." + com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName
                        + " WHEN ((V." + com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " IS NULL OR V." +
                        com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " IS '') AND (W." + com.soltator.databasemanager.vivinomodels.WineDao.Properties.Vintage_type.columnName + " IS NULL)) THEN ''"
                        + " WHEN ((V." + com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " IS NULL OR V." +
                        com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " IS '') AND (W." + com.soltator.databasemanager.vivinomodels.WineDao.Properties.Vintage_type.columnName + " = 0)) THEN " + sqlEscapeString(resources.getString(R.string.unspecified))
                        + " ELSE V." + com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName + " END";
            default:
                // The year is read when the SQL is built, so the sections stay fixed for the life
                // of that query string.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);

                StringBuilder list = new StringBuilder();
                list.append("CASE ");
                // Branches are tested in order against the current year Y. A window that ended
                // before Y is too late. For example, start Y-2 and end Y+1 is drink now, while
                // start Y and end Y+3 fails that test and is within the window.
                list.append("WHEN D." + DrinkingWindowDao.Properties.End_year.columnName + " < ").append(currentYear).append(" THEN ").append(sqlEscapeString(resources.getString(R.string.too_late_section)));
                list.append(" WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " < ").append(currentYear).append(" AND D." +
                        DrinkingWindowDao.Properties.End_year.columnName + " <= ").append(currentYear + 1).append(" THEN ").append(sqlEscapeString(resources.getString(R.string.drink_now_section)));
                list.append(" WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " <= ").append(currentYear).append(" AND D." +
                        DrinkingWindowDao.Properties.End_year.columnName + " >= ").append(currentYear).append(" THEN ").append(sqlEscapeString(resources.getString(R.string.within_drinking_window_section)));
                // A window starting after Y is too early. A missing window leaves every comparison
                // NULL, so those rows reach the unknown section.
                list.append(" WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " > ").append(currentYear).append(" THEN ").append(sqlEscapeString(resources.getString(R.string.too_early_section)));
                list.append(" ELSE ").append(sqlEscapeString(resources.getString(R.string.unknown_section)));
                list.append(" END");

                return list.toString();
        }
    }
}
