package app.clicks;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

import app.adapters.AdapterItem;
import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

/**
 * Callback that stores the loaded {@link Shipments} in the activity.
 */
public final class ShipmentsCallback implements ApiCallback<Shipments> {

    public final WineClubSubscriptionManagementActivity2 activity;

    public ShipmentsCallback(WineClubSubscriptionManagementActivity2 activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onResponse(ApiCall<Shipments> poll, ApiResponse<Shipments> response) {
        // The progress bar is hidden for both successful and error responses.
        activity.progressBar.hide();
        if (response.isSuccessful()) {
            // Only a successful response replaces the stored shipments.
            activity.shipments = response.body;
            if (activity.hasShipments()) {
                // The shipments row refreshes only when shipments exist and its item has been
                // created.
                AdapterItem viewHolder = activity.adapter.shipmentsItem;
                if (viewHolder != null) {
                    viewHolder.refresh();
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiCall<Shipments> call, Throwable throwable) {

    }
}
