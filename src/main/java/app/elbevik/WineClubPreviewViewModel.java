/*
 * Drives the wine-club preview screen from saved state. Setting an option in options runs
 * PreviewRequestMapper, which serves the preview from the cache or sends a request whose
 * PreviewWineCallback fills the cache and requestStatus. query feeds filteredQuery and the cache
 * keys. updateQuery can save the preview on screen in lastContents so that the next response is
 * compared with it. The country code decides whether the query separates cached previews.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import app.analytics.AnalyticsTracker;
import app.paging.LoadState;
import cache.LruCache2;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;

import app.callbacks2.SearchMapper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class WineClubPreviewViewModel extends ViewModel
{
    /**
     * Previews keyed by position, club and, in the US only, query. The cache is constructed with
     * 20 and one day in milliseconds (86,400,000).
     */
    public final LruCache2<PreviewCacheKey, MixedCaseWithCosts> cache = new LruCache2(20, TimeUnit.DAYS.toMillis(1L));
    public final long clubId;

    public final MutableLiveData<LoadState> status = new MutableLiveData();
    public final MutableLiveData<String> query = new MutableLiveData();
    public final LiveData filteredQuery = Transformations.switchMap(query, new SearchMapper(this, 1));
    public final MutableLiveData<LoadState> requestStatus = new MutableLiveData();
    public final MutableLiveData<WineClubOptions> options = new MutableLiveData();
    public final LiveData previewContents = Transformations.switchMap(options, new PreviewRequestMapper(this));
    public final AnalyticsTracker.AnalyticsEvent trackingAction;

    /**
     * The preview saved by a forced updateQuery. PreviewWineCallback compares it with the next
     * response and sets it back to null.
     */
    public MixedCase lastContents;

    public WineClubPreviewViewModel(SavedStateHandle handle)
    {
        // wine_club_id must be present in the saved state: a missing value makes the unboxing to
        // long throw NullPointerException.
        clubId = (Long)handle.get("wine_club_id");
        trackingAction = (AnalyticsTracker.AnalyticsEvent)handle.get("TRACKING_EVENT_ACTION");
    }

    /** The option (price tier) picked by the user; the preview follows it. */
    public final MutableLiveData<WineClubOptions> getSelectedOption()
    {
        return options;
    }

    public final String getTrackingType()
    {
        // Any other action, including null, gives an empty string.
        if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(trackingAction)) return "Signup";
        else if (AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION.equals(trackingAction)) return "Subscription management";
        else return "";
    }

    public final void updateQuery(String string, boolean bool)
    {
        MutableLiveData query = this.query;
        // Outside the US every call posts the new query. In the US it is posted only when forced,
        // or when string is non-null and differs from the current value. For example, in the US
        // updateQuery("red", false) while query is "red" does nothing.
        if (bool || (!"us".equals(ApiClient.getCountryCode()) || (string != null && !string.equals(query.getValue()))))
        {
            if (bool)
            {
                // The current previewContents value is kept so that PreviewWineCallback can
                // compare the next preview with it.
                lastContents = (MixedCase)previewContents.getValue();
            }

            // postValue delivers later on the main thread, so query.getValue() returns the old
            // value until then.
            query.postValue(string);
        }
    }

    public static final class PreviewCacheKey
    {
        public final long clubId;
        public final String query;
        public final int position;

        public PreviewCacheKey(int position, long clubId, String query)
        {
            this.clubId = clubId;
            this.position = position;
            this.query = query;
        }

        @Override public final boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }

            if (o != null)
            {
                if (PreviewCacheKey.class == o.getClass())
                {
                    PreviewCacheKey key = (PreviewCacheKey)o;
                    // The query only takes part in the comparison for the US
                    return clubId == key.clubId && position == key.position && !("us".equals(ApiClient.getCountryCode()) && !this.query.equals(key.query));
                }
                else
                    return false;
            }

            return false;
        }

        @Override public final int hashCode()
        {
            // Outside the US the query is left out of the hash just as equals ignores it, so keys
            // that compare equal hash alike. For example, keys (0, 7, "a") and (0, 7, "b") are
            // equal there and share a hash.
            return Objects.hash(clubId, position, "us".equals(ApiClient.getCountryCode()) ? query : null);
        }
    }
}
