/*
 * Creating this with saved state starts two asynchronous requests for the club in wine_club_id.
 * The country's club list is resolved by WineClubFinder into club. The user's subscriptions are
 * resolved by SubscriptionCheckCallback into subscribed.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.helpers2.RequestStatus;
import checkout.AsyncExecutor;
import com.soltator.jsonModels.WineClub;
import com.soltator.retrofit.ApiClient;

public final class WineClubViewModel extends ViewModel
{
    public static final int INITIAL_VERSION = 0;

    public final MutableLiveData<WineClub> club = new MutableLiveData();
    public final MutableLiveData<Boolean> subscribed = new MutableLiveData();

    /**
     * The no-argument constructor sends no requests, so club and subscribed both stay unset.
     */
    public WineClubViewModel() { }

    public WineClubViewModel(SavedStateHandle handle)
    {
        long wineClubId = (Long)handle.get("wine_club_id");

        RequestStatus.createRestInterface()
                     .getWineClubs(ApiClient.getCountryCode(), AsyncExecutor.acquisitionSource)
                     .enqueue(new WineClubFinder(this, wineClubId));

        ApiClient.getInstance().getClass();
        ApiClient.getService().getWineClubUserSubscriptions().enqueue(new SubscriptionCheckCallback(this, wineClubId));
    }
}
