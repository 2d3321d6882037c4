/*
 * Picks one wine style the user is running low on from the local cellar tables and turns it into a
 * market band. onLoadError checks for market features, runs one SQL query for the best-matching
 * style, and stores its name and current bottle count in fields. It then hands the single style id
 * to loadStyleBands. formatTitle later reads those same fields, so its text is only right after a
 * load has found a style. When no style qualifies, the callback gets onError.
 */
package market;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import adapters.EnumMapBindAdapter;
import database.DatabaseHelper;
import app.defaults.UserHelper;
import app.useranalysis.SectionType2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;

import callbacks.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;

public final class CellarBand extends MarketBandBase {
    /**
     * Summed current bottle count of the chosen style, set by onLoadError; formatTitle reads it to
     * choose between the out and almost-out wording.
     */
    public int cellarCount;

    public CellarBand(EnumMapBindAdapter context, FragmentActivity activity, boolean motion) {
        super(context, activity, motion);
    }

    @Override
    public void prepareBand() {

    }

    @Override
    public String getBandType() {
        return "Cellar Band";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.CELLAR;
    }

    @Override
    public ScanSource getTracker() {
        return ScanSource.MARKET_CELLAR_BAND;
    }

    /**
     * getColumnIndex can return -1, which lint flags; the names looked up here are the ones the
     * query selects.
     */
    @SuppressLint("Range")
    @Override
    public void onLoadError(ResultCallback readyCallback) throws IOException {
        // Without market features the band reports an error at once and runs no query.
        if (!UserHelper.hasMarketFeatures()){
            readyCallback.onError();
            return;
        }

        // Most recently updated wine style with at most 2 bottles left in the cellar but more than 3 added over time
        String QUERY = "SELECT " +
                "" +
                "WS." + WineStyleDao.Properties.Id.columnName + ", " +
                "WS." + WineStyleDao.Properties.Name.columnName + ", " +
                "SUM(CURRENT.CELLAR_COUNT) current_cellar_count, " +
                "SUM(HISTORY." + "added" + "), " +
                "MAX(HISTORY.LAST_UPDATED_AT) " +
                "FROM VINTAGE V " +
                "" +
                "JOIN(" +
                "     SELECT V." + VintageDao.Properties.Id.columnName + ", UV." + UserVintageDao.Properties.Cellar_count.columnName +
                    "    FROM USER_VINTAGE UV " +
                    "    JOIN VINTAGE V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName +
                    "    WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() +
                    "    GROUP BY V." + VintageDao.Properties.Id.columnName +
                ")  AS CURRENT ON V." + VintageDao.Properties.Id.columnName + " = CURRENT.ID " +
                "LEFT JOIN(" +
                    "    SELECT V." + VintageDao.Properties.Id.columnName + ", " +
                    "SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'add' THEN count ELSE 0 END) added, " +
                    "SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'consume' THEN count ELSE 0 END) consumed, " +
                    "MAX(CH." + UserCellarDao.Properties.Created_at.columnName + ") as LAST_UPDATED_AT " +
                    "    FROM VINTAGE V " +
                    "   JOIN USER_CELLAR CH ON CH." + UserCellarDao.Properties.Local_cellar_id.columnName + " = V." + VintageDao.Properties.Id.columnName +
                    "    GROUP BY V." + VintageDao.Properties.Id.columnName +
                ") AS HISTORY ON V." + VintageDao.Properties.Id.columnName + " = HISTORY.ID " +
                "JOIN WINE W ON  W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName + " " +
                "JOIN WINE_STYLE WS ON WS." + WineStyleDao.Properties.Id.columnName + " = W." + WineDao.Properties.Style_id.columnName + " " +
                "GROUP BY WS." + WineStyleDao.Properties.Id.columnName + " " +
                "HAVING SUM(CURRENT.CELLAR_COUNT) <= 2 AND SUM(HISTORY.added) > 3 " +
                "ORDER BY MAX(HISTORY.LAST_UPDATED_AT) DESC LIMIT 1";

        // Stays null unless the query returns a row, so null later means no style qualified.
        Long styleId = null;
        // Raw query with no bind arguments, because the user id is already part of the SQL text.
        Cursor cursor = DatabaseHelper.rawQuery(QUERY, null);
        try {
            // LIMIT 1 gives at most one row, so the loop body runs zero or one time; with more
            // rows, the last one would win.
            if (cursor.moveToFirst()) {
                do {
                    styleId = cursor.getLong(cursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                    currentStyleName = cursor.getString(cursor.getColumnIndex(WineStyleDao.Properties.Name.columnName));
                    cellarCount = cursor.getInt(cursor.getColumnIndex("current_cellar_count"));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when a column read throws.
            cursor.close();
        }

        // Example: a style with 1 bottle now and 5 added over time passes the HAVING clause (1 <=
        // 2 and 5 > 3), so its id is wrapped in a one-element list for loadStyleBands.
        if (styleId != null) {
            ArrayList<Long> styleIds = new ArrayList<Long>(1);
            styleIds.add(styleId);

            loadStyleBands(readyCallback, styleIds, null);
        } else {
            readyCallback.onError();
        }
    }

    @Override
    public String formatTitle(String title) {
        // The title argument is ignored. A count of 0 gives the out-of wording, and 1 or 2 gives
        // the almost-out wording, each filled with the style name.
        return activity.getString(cellarCount == 0 ? R.string.you_are_out : R.string.you_are_almost_out, currentStyleName);
    }

    @Override
    public int pickDrawableId() {
        return R.drawable.list_img_cellar;
    }

}
