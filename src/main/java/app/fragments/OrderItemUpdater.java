/*
 * Runnable that swaps an updated order into the overview fragment's order list through
 * OrderHistoryHelper.replaceOrder. It then redraws only the adapter row at the returned position.
 */
package app.fragments;

import app.market.OrderHistoryHelper;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;

public final class OrderItemUpdater implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder order;

    public OrderItemUpdater(OrderHistoryOverviewFragment fragment, PurchaseOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void run() {
        OrderHistoryOverviewFragment fragment = this.fragment;
        int i = OrderHistoryHelper.replaceOrder(fragment.orders, this.order);
        // -1 means no matching order was found, so the adapter is not notified.
        if (i != -1) fragment.adapter.notifyItemChanged(i);
    }
}
