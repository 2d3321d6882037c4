/*
 * Handles the shipments request for the subscription management activity. It hides the progress
 * bar, stores the body on success and refreshes the subscription section when the activity reports
 * shipments.
 */
package app.clicks;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

import adapters.AdapterItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that stores the loaded {@link Shipments} in the activity.
 */
public final class ShipmentsCallback implements Callback<Shipments> {

    public final WineClubSubscriptionManagementActivity2 activity;

    public ShipmentsCallback(WineClubSubscriptionManagementActivity2 activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onResponse(Call<Shipments> poll, Response<Shipments> response) {
        // The progress bar is hidden for every response, successful or not.
        activity.progressBar.hide();
        if (response.isSuccessful()) {
            activity.shipments = response.body();
            if (activity.hasShipments()) {
                AdapterItem viewHolder = activity.adapter.subscriptionSection;
                // The section may not exist yet; in that case only the stored shipments change.
                if (viewHolder != null) {
                    viewHolder.notifyChanged();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<Shipments> call, Throwable throwable) {

    }
}
