/*
 * Receives the preview case for one option and publishes it to the LiveData created by
 * PreviewRequestMapper. It also caches the case and sets requestStatus on the owning
 * WineClubPreviewViewModel. It reads and clears the owner's lastContents, which updateQuery fills
 * on a forced query change, to report whether the new preview has the same contents as the saved
 * one. Each response or failure sends one analytics event.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AnalyticsTracker;
import app.market.MixedCaseUtils;
import app.paging.LoadState;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import retrofit2.Callback;
import retrofit2.Response;


public final class PreviewWineCallback implements Callback<MixedCaseWithCosts>
{
    public final WineClubPreviewViewModel owner;
    public final MutableLiveData<MixedCaseWithCosts> liveData;
    public final WineClubOptions options;
    public final String query;

    public PreviewWineCallback(WineClubPreviewViewModel owner, MutableLiveData<MixedCaseWithCosts> liveData, WineClubOptions options, String query)
    {
        this.owner = owner;
        this.liveData = liveData;
        this.options = options;
        this.query = query;
    }

    @Override public final void onResponse(retrofit2.Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response)
    {
        WineClubPreviewViewModel viewModel = owner;

        if (response.isSuccessful())
        {
            MixedCaseWithCosts mixedCase = response.body();
            // MixedCaseUtils.processCase runs before posting and caching, so observers and later
            // cache hits both get the processed case.
            MixedCaseUtils.processCase(mixedCase);
            liveData.postValue(mixedCase);
            // The key is built from the query captured when the request was sent. It matches the
            // key PreviewRequestMapper looks up for the same position, club and query.
            WineClubPreviewViewModel.PreviewCacheKey key = new WineClubPreviewViewModel.PreviewCacheKey(options.position, viewModel.clubId, query);
            viewModel.cache.put(key, mixedCase);

            // The comparison needs contents on both the saved and the new case. If either lacks
            // them, lastContents is kept for a later response.
            if (viewModel.lastContents != null && viewModel.lastContents.contents != null && mixedCase != null && mixedCase.contents != null)
            {
                if (viewModel.lastContents.sameContents(mixedCase))
                    AnalyticsTracker.getInstance().trackEvent(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getTrackingType(), "Page", "Preview", "Action", "Same preview contents", "True");

                // lastContents is cleared after one comparison, so the same saved case is not
                // compared with later previews.
                viewModel.lastContents = null;
            }

            AnalyticsTracker.getInstance().trackEvent(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getTrackingType(), "Page", "Preview", "Action", "Response received", "Success", "True");
            viewModel.requestStatus.postValue(LoadState.SUCCESSFUL);
        }
        else
        {
            viewModel.requestStatus.postValue(LoadState.FAILED);
            // A failed response also drops the saved case, so no comparison spans a failure.
            viewModel.lastContents = null;
            AnalyticsTracker.getInstance().trackEvent(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getTrackingType(), "Page", "Preview", "Action", "Response received", "Success", "False");
        }
    }

    @Override public final void onFailure(retrofit2.Call<MixedCaseWithCosts> call, Throwable throwable)
    {
        WineClubPreviewViewModel viewModel = owner;
        viewModel.requestStatus.postValue(LoadState.FAILED);
        viewModel.lastContents = null;
        AnalyticsTracker.getInstance().trackEvent(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getTrackingType(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }
}
