/*
 * Sets the owner's subscribed flag from the user's wine-club subscriptions, checked against the
 * given club id.
 */
package app.elbevik;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubSubscription;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;


public final class SubscriptionCheckCallback implements Callback<List<WineClubSubscription>>
{
    public final long clubId;
    public final WineClubViewModel owner;

    public SubscriptionCheckCallback(WineClubViewModel owner, long clubId)
    {
        this.owner = owner;
        this.clubId = clubId;
    }

    @Override public final void onResponse(retrofit2.Call<List<WineClubSubscription>> call, Response<List<WineClubSubscription>> response)
    {
        if (response.isSuccessful())
        {
            List<WineClubSubscription> subscriptionList = response.body();
            // The flag is true only when the first subscription belongs to this club and its
            // status is not INACTIVE. An empty list gives false, and later entries are not
            // examined.
            owner.subscribed.postValue(!subscriptionList.isEmpty() && subscriptionList.get(0).wineClubId == (clubId) && !SubscriptionStatus.INACTIVE.equals(subscriptionList.get(0).status));
        }
    }

    /**
     * Nothing is posted on a network failure, the same as for an unsuccessful response. subscribed
     * therefore keeps its earlier value, or stays unset if none was posted.
     */
    @Override public final void onFailure(retrofit2.Call<List<WineClubSubscription>> call, Throwable throwable)
    {

    }
}
