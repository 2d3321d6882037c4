/*
 * Fills AllWinesStylesActivity with wine styles whose ids come from a Retrofit call. A successful,
 * non-empty id list switches the view flipper to child 2, loads the matching rows from the local
 * greenDAO table, and installs a new WineStyleAdapter2 before updateWineStyles. Failures and empty
 * lists change nothing.
 */
package app.callbacks2;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import database.DatabaseHelper;
import app.feed2.WineStyleAdapter2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class WineStyleIdsCallback implements Callback<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public WineStyleIdsCallback(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override
    public final void onResponse(Call<List<Integer>> call, Response<List<Integer>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<Integer> list = apiResponse.body();
            if (!list.isEmpty()) {
                AllWinesStylesActivity allWinesStylesActivity = this.activity;
                // The flipper moves before the query, so it stays on child 2 even when no stored
                // style matches.
                allWinesStylesActivity.viewFlipper.setDisplayedChild(2);
                QueryBuilder queryBuilder = DatabaseHelper.getWineStyleDao2().queryBuilder();
                Property property = WineStyleDao.Properties.Id;
                // An IN condition on Id: ids [3, 7, 9] select at most three rows, and ids missing
                // from the table are skipped.
                queryBuilder.where(property.in(list.toArray()), new WhereCondition[0]);
                List list2 = queryBuilder.list();
                // The adapter is only replaced when rows were found, so an empty result keeps the
                // previous adapter.
                if (list2 != null && list2.size() > 0) {
                    allWinesStylesActivity.wineStyleAdapter = new WineStyleAdapter2(allWinesStylesActivity, list2);
                    allWinesStylesActivity.updateWineStyles();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<List<Integer>> call, Throwable th) {
    }
}
