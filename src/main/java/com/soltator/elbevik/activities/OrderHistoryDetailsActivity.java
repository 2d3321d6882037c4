/*
 * Shows one order, loaded from the server by its purchase_id extra. onCreate builds a RecyclerView
 * over a ListBindAdapter, adds it to the fragment container and calls setupContent, which shows
 * progress and enqueues the request with OrderDetailsLoader. On a usable response the loader hides
 * progress and passes the order to showOrder. showOrder stores it in the shared order field, adds
 * the order and shipping sections on the first load only, and refreshes the list. The shipping
 * section's retry callback and onOrderNotNew go through the same path.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.views.TextUtils;

import adapters.AdapterItem;
import adapters.ListBindAdapter;
import adapters.BaseAdapter2;
import adapters.ShippingAdapter;
import app.locale.LocaleManager;
import app.market.OrderHistoryHelper;
import app.useranalysis.DisplayFormat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * One order ("purchase_id"): where it goes and how it is paid, loaded from the server; it can be
 * cancelled while it is new.
 */
public class OrderHistoryDetailsActivity extends OrderHistoryParent {

    /** Loads the order; its sections ask it to try again after a failure. */
    public static final class OrderDetailsLoader implements Callback<PurchaseOrder> {

        /** Asks for the order again. */
        public interface RetryCallback {
            void retry();
        }

        private final OrderHistoryDetailsActivity activity;
        public final RetryCallback retryCallback;

        OrderDetailsLoader(OrderHistoryDetailsActivity activity) {
            this.activity = activity;
            // A retry re-runs setupContent, which reads the purchase_id extra again and enqueues
            // this same loader, so a retry passes through the same callbacks as the first load.
            this.retryCallback = activity::setupContent;
        }

        @Override
        public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
            activity.hideProgress();
            // An unsuccessful status or an empty body goes to showCancelFailure instead of being
            // shown, so showOrder is only reached with a non-null body.
            if (!response.isSuccessful() || response.body() == null) {
                showCancelFailure(activity);
                return;
            }
            activity.showOrder(response.body());
        }

        @Override
        public void onFailure(Call<PurchaseOrder> call, Throwable t) {
            // A network failure only hides the progress; nothing is shown and no retry starts
            // here, so the list stays as it was.
            activity.hideProgress();
        }
    }

    /** The order itself: its number, status with what can be done about it, and its wines. */
    static final class OrderSection extends AdapterItem<RecyclerView.ViewHolder> {
        private final OrderHistoryDetailsActivity activity;

        OrderSection(BaseAdapter2 host, OrderHistoryDetailsActivity activity) {
            super(host);
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The row is inflated once and its inner list gets its layout manager here, so binding
            // only has to swap that list's adapter.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_overview_item, parent, false);
            ((RecyclerView) row.findViewById(R.id.order_history_item_recycler_view))
                    .setLayoutManager(new LinearLayoutManager(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the order the screen holds at bind time, so a notifyDataSetChanged after
            // showOrder shows the newest order.
            PurchaseOrder order = activity.order;
            ((TextView) holder.itemView.findViewById(R.id.order_number_text_view))
                    .setText(activity.getString(R.string.order_id, order.id));
            // Merchant and total as the order list's row shows them.
            if (order.merchant != null) {
                ((TextView) holder.itemView.findViewById(R.id.merchant_name_text_view)).setText(order.merchant.getName());
            }
            ((TextView) holder.itemView.findViewById(R.id.total_amount_text_view)).setText(TextUtils.avgPriceFormatterWithZeroes(
                    order.items_total_sum.doubleValue(), order.currency_code, LocaleManager.getInstance().getLocale()));
            ((RecyclerView) holder.itemView.findViewById(R.id.order_history_item_recycler_view)).setAdapter(OrderHistoryHelper.getOrderSummaryAdapter(order.items, order.currency_code));
            OrderHistoryHelper.bindOrderView(activity, order, true, holder.itemView, activity.getSupportFragmentManager(),
                    DisplayFormat.FULL);
        }

        @Override
        public int getItemCount() {
            // There is no row until an order is loaded, so onBindViewHolder never runs with a null
            // order.
            return activity.order == null ? 0 : 1;
        }
    }

    public final OrderDetailsLoader loader = new OrderDetailsLoader(this);
    public final ListBindAdapter adapter = new ListBindAdapter();
    public PurchaseOrder order;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The list is created in code and attached before setupContent runs, so the sections added
        // on the first response have a view to fill.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View container = findViewById(R.id.fragment_container);
        // Falls back to the window's content view when the layout has no fragment_container that
        // is a ViewGroup.
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : findViewById(android.R.id.content);
        parent.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupContent();
    }

    @Override
    public void setupContent() {
        String purchaseId = getIntent().getStringExtra("purchase_id");
        if (purchaseId == null) {
            // Without an id there is nothing to load, so the screen closes and no request is made.
            supportFinishAfterTransition();
            return;
        }
        // Progress is shown before the request and hidden in both loader callbacks.
        showProgress();
        api.getPurchaseOrder(purchaseId).enqueue(loader);
    }

    private void showOrder(PurchaseOrder purchaseOrder) {
        order = purchaseOrder;
        // Sections are added only on the first load. Later calls, from a retry or onOrderNotNew,
        // keep them, so the shipping section keeps the addresses and instructions it was first
        // built with, while the order section rereads order on every bind.
        if (adapter.items.isEmpty()) {
            adapter.addSection(new OrderSection(adapter, this));
            adapter.addSection(new ShippingAdapter(adapter, false, purchaseOrder.shipping, purchaseOrder.billing, null,
                    purchaseOrder.shipping_instructions, loader.retryCallback));
        }
        adapter.notifyDataSetChanged();
        // The title is set only when the order has an id; for example, id 42 gives the order_id
        // text filled with "42".
        if (getSupportActionBar() != null && purchaseOrder.id != null) {
            getSupportActionBar().setTitle(getString(R.string.order_id, String.valueOf(purchaseOrder.id)));
        }
    }

    @Override
    public void onInventoryChecked(String purchaseId) {
        // Only ends the progress; the order on screen is left as it was.
        hideProgress();
    }

    /** The order changed on the server meanwhile: it is shown as it is now. */
    @Override
    public void onOrderNotNew(PurchaseOrder purchaseOrder) {
        showOrder(purchaseOrder);
    }
}
