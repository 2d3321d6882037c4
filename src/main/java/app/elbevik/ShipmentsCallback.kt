/*
 * Handles the shipments response for one purchase order. A successful, non-empty result is cached
 * in OrderHistoryHelper under the order id, and that id is posted to the view model's message.
 */
package app.elbevik

import com.soltator.jsonModels.PurchaseOrder
import com.soltator.jsonModels.Shipments
import app.market.OrderHistoryHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShipmentsCallback(
    private val order: PurchaseOrder,
    private val viewModel: OrderHistoryViewModel
) : Callback<Shipments> {
    /**
     * A failed call leaves the cache and the view model unchanged.
     */
    override fun onFailure(call: Call<Shipments>, t: Throwable) {
        // do nothing
    }

    override fun onResponse(call: Call<Shipments>, response: Response<Shipments>) {
        if (response.isSuccessful) {
            val body =response.body()
            // An empty or missing shipment list is ignored, so no message is posted for it.
            if (!body?.shipments.isNullOrEmpty()) {
                OrderHistoryHelper.shipmentsByOrderId[order.id] = body?.shipments
                viewModel.message.postValue(order.id)
            }
        }
    }
}
