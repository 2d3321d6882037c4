package app.market;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipments;

import app.eventbus.EventBus;
import app.events.OrderEvent;
import app.http.ApiCallback;
import app.http.ApiResponse;
import app.http.Call;

/**
 * Caches an order's shipments and announces that the order changed.
 */
public final class ShipmentsCallback implements ApiCallback<Shipments> {

    public final PurchaseOrder purchaseOrder;

    public ShipmentsCallback(PurchaseOrder purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    @Override
    public final void onResponse(Call<Shipments> call, ApiResponse<Shipments> response) {
        // Failed or empty responses leave any earlier cached shipments untouched and post no
        // event.
        if (response.isSuccessful() && response.body != null && response.body.shipments != null && !response.body.shipments.isEmpty()) {
            OrderHistoryHelper.shipmentsByOrderId.put(purchaseOrder.id, response.body.shipments);
            // The event is posted only after the map is updated, so listeners that rebind see the
            // new shipments.
            EventBus.getInstance().post(new OrderEvent(purchaseOrder.id));
        }
    }

    @Override
    public final void onFailure(Call<Shipments> call, Throwable t) {
        // No-op
    }
}
