/*
 * Builds the preview LiveData for each selected option. WineClubPreviewViewModel uses this as the
 * switchMap function over options, so each new option replaces the previous source with the one
 * returned here.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AnalyticsTracker;
import app.paging.LoadState;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;

import kotlin.jvm.functions.Function1;

public final class PreviewRequestMapper implements Function1
{
    public final WineClubPreviewViewModel owner;

    public PreviewRequestMapper(WineClubPreviewViewModel owner)
    {
        this.owner = owner;
    }

    @Override public final Object invoke(Object o)
    {
        WineClubOptions options = (WineClubOptions)o;
        WineClubPreviewViewModel viewModel = owner;
        MutableLiveData<MixedCaseWithCosts> liveData = new MutableLiveData<>();
        // The key combines position, club and the query as it stands now. PreviewWineCallback
        // stores its response under the same three fields, so selecting this option again finds
        // the cached case.
        WineClubPreviewViewModel.PreviewCacheKey key = new WineClubPreviewViewModel.PreviewCacheKey(options.position, viewModel.clubId, viewModel.query.getValue());

        if (viewModel.cache.get(key) != null)
        {
            liveData.postValue(viewModel.cache.get(key));
        }
        else
        {
            // Posting null first clears any preview from an earlier option while the request runs.
            liveData.postValue(null);
            // The query is captured at send time and handed to the callback. This way the response
            // is cached under the query it was requested with, even if query changes meanwhile.
            String query = viewModel.query.getValue();
            viewModel.requestStatus.postValue(LoadState.RUNNING);
            ApiClient.getInstance().getClass();
            ApiClient.getService().getWineClubPreview(viewModel.clubId, options.position, null).enqueue(new PreviewWineCallback(viewModel, liveData, options, query));

            AnalyticsTracker.getInstance().trackEvent(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getTrackingType(), "Page", "Preview", "Action", "Request sent");
        }

        return liveData;
    }
}
