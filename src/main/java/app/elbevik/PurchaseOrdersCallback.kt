/*
 * Handles the purchase-order list response for the order history screen. A successful response is
 * first tracked in analytics. A non-empty list saves the first order's time, enqueues one shipment
 * request per order, replaces viewModel.orders and hands the orders to a MultiTaskRunnable on a
 * single-thread executor. An empty or null list posts navigation to the empty-state screen. Status
 * becomes SUCCESSFUL for any successful response and FAILED for an error response or a failed
 * call.
 */
package app.elbevik

import app.market.OrderHistoryHelper
import app.paging.LoadState
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executors
import callbacks.OrderHistoryRunnable
import app.dispatch3.MultiTaskRunnable
import app.analytics.AnalyticsTracker

class PurchaseOrdersCallback(private val viewModel: OrderHistoryViewModel) : Callback<ArrayList<PurchaseOrder>> {

    override fun onResponse(call: Call<ArrayList<PurchaseOrder>>, response: Response<ArrayList<PurchaseOrder>>) {
        if (response.isSuccessful) {
            val orders = response.body()
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
                "Screen", "Orders Overview",
                "Number of orders", orders?.size ?: 0,
                "Empty state", if (orders != null && orders.isEmpty()) "True" else "False")
            if (orders != null && orders.isNotEmpty()) {
                // Only the first order in the response is passed, whatever order the list arrives
                // in.
                OrderHistoryHelper.saveLastOrderTime(orders[0])
                // Load the shipments of every order
                for (order in orders) {
                    ApiClient.getService().getPurchaseOrderShipments(order.id).enqueue(ShipmentsCallback(order, viewModel))
                }
                viewModel.orders = orders
                val runnable = OrderHistoryRunnable(7, viewModel, orders)
                if (orders.isNotEmpty()) {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(MultiTaskRunnable(14, orders, runnable))
                    // shutdown lets the submitted task finish, then releases the thread; the
                    // executor accepts no further work.
                    executor.shutdown()
                }
            } else {
                viewModel.navigation.postValue("OrderHistoryEmptyFragment")
            }
            // This is posted once the shipment requests are enqueued, so their callbacks may still
            // be pending.
            viewModel.status.postValue(LoadState.SUCCESSFUL)
        } else {
            viewModel.status.postValue(LoadState.FAILED)
        }
    }

    override fun onFailure(call: Call<ArrayList<PurchaseOrder>>, t: Throwable) {
        viewModel.status.postValue(LoadState.FAILED)
    }
}
