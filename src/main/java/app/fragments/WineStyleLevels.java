/*
 * Serializable container for wine style level entries. Each WineStyleLevelEntry always carries an
 * id, name, score, ratings count and TypeOf. A sort order, Source, tag and owner id are present
 * only when the chosen constructor sets them. An entry can look up its level in the local greenDAO
 * database by comparing its ratings count with the stored thresholds.
 */
package app.fragments;

import database.DatabaseHelper;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public final class WineStyleLevels implements Serializable {

    public WineStyleLevels() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Every constructor sets the five final fields. The non-final fields stay null unless the
     * constructor used fills them: sortOrder comes only from the first constructor, source only
     * from the second, and tag and ownerId from the second and fourth.
     */
    public static final class WineStyleLevelEntry implements Serializable {
        public final long id;
        public final String name;
        public Source source;
        public final float score;
        public final int ratingsCount;
        public final TypeOf typeOf;
        public Integer sortOrder;
        public String tag;
        public Long ownerId;

        /**
         * sortOrder is autoboxed from the int argument, so only entries built here have a non-null
         * sort order.
         */
        public WineStyleLevelEntry(long id, String name, float score, int ratingsCount, int sortOrder, TypeOf typeOf) {
            this.id = id;
            this.name = name;
            this.score = score;
            this.ratingsCount = ratingsCount;
            this.typeOf = typeOf;
            this.sortOrder = sortOrder;
        }

        public WineStyleLevelEntry(long id, String name, float score, int ratingsCount, TypeOf typeOf, Source source, String tag, Long ownerId) {
            this.id = id;
            this.name = name;
            this.score = score;
            this.ratingsCount = ratingsCount;
            this.typeOf = typeOf;
            this.source = source;
            this.tag = tag;
            this.ownerId = ownerId;
        }

        public WineStyleLevelEntry(long id, String name, float score, int ratingsCount, TypeOf typeOf) {
            this.id = id;
            this.name = name;
            this.score = score;
            this.ratingsCount = ratingsCount;
            this.typeOf = typeOf;
        }

        public WineStyleLevelEntry(long id, String name, float score, int ratingsCount, TypeOf typeOf, String tag, Long ownerId){
            this.id = id;
            this.name = name;
            this.score = score;
            this.ratingsCount = ratingsCount;
            this.typeOf = typeOf;
            this.tag = tag;
            this.ownerId = ownerId;
        }

        /**
         * Delegates with score 0.0f, ratingsCount 0 and a null ownerId. With ratingsCount 0,
         * findWineStyleLevel matches only a level whose threshold is 0 or below.
         */
        public WineStyleLevelEntry(long id, String name, TypeOf typeOf, String tag){
            this(id, name, 0.0f, 0, typeOf, tag, null);
        }

        /**
         * Returns the wine style level to be found at the entry's ratings count. Returns null if
         * none was found.
         * @return wine style level or null
         */
        public WineStyleLevel findWineStyleLevel() {
            // Loads every level sorted by ratings-count threshold from highest to lowest, so the
            // first threshold the entry reaches is the highest it qualifies for. Example:
            // thresholds 100, 25 and 0 with ratingsCount 30 skip 100 and return the level at 25.
            QueryBuilder<WineStyleLevel> qb = DatabaseHelper.getDaoSession().getWineStyleLevelDao().queryBuilder();
            qb.orderDesc(WineStyleLevelDao.Properties.Thresholds_ratings_count);
            for(WineStyleLevel wineStyleLevel : qb.list()) {
                int thresholds_ratings_count = wineStyleLevel.getThresholds_ratings_count();
                if(ratingsCount >= thresholds_ratings_count) {
                    return wineStyleLevel;
                }
            }
            // Reached when the table is empty or ratingsCount is below every threshold.
            return null;
        }
    }
}
