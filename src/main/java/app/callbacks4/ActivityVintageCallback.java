package app.callbacks4;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.helpers.ActivityHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.defaults.UserHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores each returned activity as a reviewed user vintage and lists the rows again with their
 * like and comment counts; on failure it releases the requested vintages from pendingVintages.
 */
public final class ActivityVintageCallback implements Callback<Map<String, ActivityItem>>
{
    public final WineListFragment fragment;
    public final List requestedVintages;
    public final Map objectIds;

    public ActivityVintageCallback(WineListFragment wineListFragment, HashMap hashMap, ArrayList arrayList)
    {
        this.fragment = wineListFragment;
        this.objectIds = hashMap;
        this.requestedVintages = arrayList;
    }

    @Override
    public final void onResponse(Call<Map<String, ActivityItem>> call, Response<Map<String, ActivityItem>> response)
    {
        if (!response.isSuccessful())
        {
            this.fragment.seenReviewIds.removeAll(this.requestedVintages);
            return;
        }
        // A successful response with a null body leaves pendingVintages unchanged.
        if (response.body() != null)
        {
            for (Map.Entry<String, ActivityItem> entry : response.body().entrySet())
            {
                // A bad entry, such as a non-numeric key, goes to FirebaseCrashlytics.getInstance().recordException and the loop moves
                // on.
                try
                {
                    ActivityItem value = entry.getValue();
                    value.object_type = ActivityObjectType.user_vintage;
                    long parseLong = Long.parseLong(entry.getKey());
                    // The boxed key is a Long, so objectIds must be keyed by Long; otherwise
                    // object_id keeps its received value.
                    if (this.objectIds.containsKey(parseLong))
                    {
                        value.object_id = (Long)this.objectIds.get(parseLong);
                    }
                    value.verb = ActivityVerb.reviewed;
                    if (UserHelper.loadCurrentUser() != null)
                    {
                        value.subject_id = UserHelper.loadCurrentUser().getId();
                    }
                    ActivityHelpers.saveActivity(value, null);
                }
                catch (Exception e)
                {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // The rows were drawn before these statistics were stored: they are read again.
            this.fragment.refreshList();
        }
    }

    @Override
    public final void onFailure(Call<Map<String, ActivityItem>> call, Throwable th)
    {
        this.fragment.seenReviewIds.removeAll(this.requestedVintages);
    }
}
