/*
 * Caches one order's shipments when a shipments request succeeds with a non-empty list and posts
 * an OrderEvent with that order's id on the default EventBus; an empty, unsuccessful or failed
 * response changes nothing.
 */
package app.market;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipments;

import org.greenrobot.eventbus.EventBus;
import app.events.OrderEvent;
import retrofit2.Callback;
import retrofit2.Response;


public final class ShipmentsCallback implements Callback<Shipments> {

    public final PurchaseOrder purchaseOrder;

    public ShipmentsCallback(PurchaseOrder purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    @Override
    public final void onResponse(retrofit2.Call<Shipments> call, Response<Shipments> response) {
        if (response.isSuccessful() && response.body() != null && response.body().shipments != null && !response.body().shipments.isEmpty()) {
            // The map is filled before the event is posted, so subscribers that read it see the
            // new list.
            OrderHistoryHelper.shipmentsByOrderId.put(purchaseOrder.id, response.body().shipments);
            EventBus.getDefault().post(new OrderEvent(purchaseOrder.id));
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<Shipments> call, Throwable t) {
        // No-op
    }
}
