/*
 * Handles the club-list response for the preview screen. It looks for the owner's club among the
 * returned clubs, publishes that club to the given LiveData and sets the owner's status. Every
 * outcome also sends one analytics event carrying the club id, the tracking type and a Success
 * flag.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AnalyticsTracker;
import app.paging.LoadState;
import com.soltator.jsonModels.WineClub;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;


public final class PreviewClubCallback implements Callback<List<WineClub>>
{
    public final WineClubPreviewViewModel owner;
    public final MutableLiveData<WineClub> liveData;

    public PreviewClubCallback(WineClubPreviewViewModel owner, MutableLiveData<WineClub> liveData)
    {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override public final void onResponse(retrofit2.Call<List<WineClub>> call, Response<List<WineClub>> response)
    {
        if (response.isSuccessful())
        {
            // Only the first club whose id equals owner.clubId is used. A successful response that
            // lacks the club falls through to FAILED and leaves liveData untouched.
            for (WineClub club : response.body())
            {
                if (owner.clubId == club.id)
                {
                    liveData.postValue(club);
                    owner.status.postValue(LoadState.SUCCESSFUL);
                    AnalyticsTracker.getInstance().trackEvent(owner.trackingAction, "Club ID", owner.clubId, "Type", owner.getTrackingType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "True");
                    // Returning here skips the failure branch below, so each response yields
                    // exactly one status and one analytics event.
                    return;
                }
            }
        }

        owner.status.postValue(LoadState.FAILED);
        AnalyticsTracker.getInstance().trackEvent(owner.trackingAction, "Club ID", owner.clubId, "Type", owner.getTrackingType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }

    @Override public final void onFailure(retrofit2.Call<List<WineClub>> call, Throwable throwable)
    {
        owner.status.postValue(LoadState.FAILED);
        AnalyticsTracker.getInstance().trackEvent(owner.trackingAction, "Club ID", owner.clubId, "Type", owner.getTrackingType(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }
}
