/*
 * Pulls a user's taste data from the backend into local stores. The constructor runs one
 * background task on a single-thread executor. syncUserData counts the user's reviews in the local
 * database, then makes four blocking requests in turn: styles, rated regions, rated grapes and the
 * wine-preference profile. It saves each successful body. Every request has its own try block, so
 * a failure is logged and the remaining requests still run.
 */
package app.elbevik;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import database.DatabaseHelper;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.helpers.GrapeStore;
import com.soltator.helpers.RegionRepository;
import com.soltator.helpers.UserWineStyleSync;
import com.soltator.helpers.WinePreferenceCache;
import com.soltator.retrofit.ApiClient;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UserDataViewModel extends ViewModel
{
    public static final int NO_RESULT = 0;

    public final MutableLiveData<Void> completion = new MutableLiveData();

    public UserDataViewModel(SavedStateHandle handle)
    {
        // Each instance gets a fresh single-thread executor. Calling shutdown right after execute
        // still lets the submitted task run to completion but refuses further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new androidx.appcompat.widget.y0_2(this, 20));
        executor.shutdown();
    }

    public static void syncUserData(long userId)
    {
        // The local review count for userId is sent with the style, region and grape requests; the
        // profile request does not take it.
        QueryBuilder queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
        WhereCondition condition = ReviewDao.Properties.UserId.eq(userId);
        queryBuilder.where(condition, new WhereCondition[0]);
        long reviewCount = queryBuilder.count();
        try
        {
            ApiClient.getInstance().getClass();
            // execute() blocks on the network, so syncUserData has to be called off the main
            // thread.
            Response getUserWineStyleResponse =  ApiClient.getService().getUserStyles(userId, reviewCount).execute();
            // An unsuccessful response is skipped without logging; only a successful body is
            // saved.
            if (getUserWineStyleResponse.isSuccessful())
            {
                UserWineStyleSync.saveUserWineStyles(userId, (List)getUserWineStyleResponse.body());
            }
        }
        catch (Throwable t)
        {
            // This block catches Throwable, so even errors are logged here and the sync goes on.
            // The blocks that follow catch only Exception.
            Log.e("g1", "Throwable", t);
        }

        try
        {
            ApiClient.getInstance().getClass();
            Response getUserRegionResponse = ApiClient.getService().getUserRatedRegions(userId, reviewCount).execute();
            if (getUserRegionResponse.isSuccessful())
            {
                RegionRepository.saveUserRatedRegions(userId, (List)getUserRegionResponse.body());
            }
        }
        catch (Exception e)
        {
            Log.e("g1", "Exception", e);
        }

        try
        {
            ApiClient.getInstance().getClass();
            Response getGrapeResponse = ApiClient.getService().getUserRatedGrapes(userId, reviewCount).execute();
            if (getGrapeResponse.isSuccessful())
            {
                GrapeStore.saveUserRatedGrapes(userId, (List)getGrapeResponse.body());
            }
        }
        catch (Exception e)
        {
            Log.e("g1", "Exception", e);
        }

        try
        {
            ApiClient.getInstance().getClass();
            Response profileResponse = ApiClient.getService().getWinePreferenceProfile(userId).execute();
                if (profileResponse.isSuccessful())
                {
                    // The save has its own handler, so a storage failure is logged apart from a
                    // request failure. Neither failure stops the method.
                    try
                    {
                        WinePreferenceCache.save(userId, (WinePreferenceProfileBackend)profileResponse.body());
                    }
                    catch (Exception e)
                    {
                        Log.e("g1", "Exception", e);
                    }
                }
            }
        catch (Exception e)
        {
            Log.e("g1", "Exception", e);
        }
    }
}
