/*
 * Shows the user's order history using an OrderHistoryViewModel that holds loading status,
 * navigation and message LiveData. onCreate configures the action bar, obtains the view model,
 * attaches an observer to each of the three streams, and then calls setupContent to start the
 * first request. The request marks the status RUNNING and hands its response to a
 * PurchaseOrdersCallback that writes into the view model. Two hooks react to order events: one
 * opens a reorder-failed dialog, the other refreshes the order row in the overview fragment.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.ViewUtils;

import app.fragments.OrderItemUpdater;
import app.callbacks2.LiveDataObserver2;
import app.callbacks2.MultiObserver;
import app.callbacks2.ResultObserver;
import app.elbevik.PurchaseOrdersCallback;
import app.elbevik.OrderHistoryViewModel;
import app.paging.LoadState;

public class OrderHistoryActivity extends OrderHistoryParent {
    public static final int DEFAULT_VALUE = 0;
    public OrderHistoryViewModel viewModel;
    public Fragment currentFragment;

    @Override public final int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.orders));
        }

        ViewUtils.setActionBarTypeface(this);

        ViewModelHelper.getInstance();
        // The view model is scoped to this activity through ViewModelProvider, so it survives
        // configuration changes and keeps its loaded orders.
        viewModel = new ViewModelProvider(this).get(OrderHistoryViewModel.class);

        // The observers are registered before setupContent runs, so they receive the RUNNING
        // status it posts.
        viewModel.status.observe(this, new ResultObserver(this, 11));
        viewModel.navigation.observe(this, new LiveDataObserver2(this, 11));
        viewModel.message.observe(this, new MultiObserver(this, 5));
        setupContent();
    }

    @Override
    public final void setupContent() {
        OrderHistoryViewModel orderHistoryViewModel = viewModel;
        LoadState running = LoadState.RUNNING;
        // Skip loading while a request is already running
        if (running != orderHistoryViewModel.status.getValue()) {
            orderHistoryViewModel.status.postValue(running);
            // Requests the current user's purchase orders with 0 and 20 as the paging arguments;
            // the callback updates the view model's status and data.
            ApiClient.getService()
                    .getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 20)
                    .enqueue(new PurchaseOrdersCallback(orderHistoryViewModel));
        }
    }

    /**
     * Hides the progress indicator before showing the reorder-failed dialog, which receives the
     * purchase id in its arguments and is tagged with this class's simple name.
     */
    @Override public final void onInventoryChecked(String purchaseId) {
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("purchase_id", purchaseId);
        final OrderHistoryReorderFailedDialogFragment fragment = new OrderHistoryReorderFailedDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), OrderHistoryActivity.class.getSimpleName());
    }

    @Override public final void onOrderNotNew(PurchaseOrder order) {
        // Works only while the overview fragment is the current one; the update is posted to its
        // content view so it runs on the UI thread after pending view work.
        if(currentFragment instanceof OrderHistoryOverviewFragment) {
            OrderHistoryOverviewFragment overviewFragment = (OrderHistoryOverviewFragment) currentFragment;
            overviewFragment.contentView.post(new OrderItemUpdater(overviewFragment, order));
        }
    }
}
