/*
 * Base for order history screens that cancels a past order, re-adds a past order's items to the
 * cart, and switches between the content view and an offline view. To cancel, cancelOrder fetches
 * the order again. It sends the cancellation only if the server still reports the order as New.
 * Re-ordering runs as an EventBus subscriber on a background thread: each entry is posted to the
 * cart in turn, and then the shopping cart screen opens. The subscribers receive events only
 * between onStart and onStop, because that is when the activity is registered.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import app.analytics.AnalyticsTracker;
import app.callbacks2.SwitchingObserver;
import app.clicks.OrderCancelCallback;
import app.defaults.UserHelper;
import app.dispatch.DispatchRunnable2;
import app.events.ResultCollection;
import app.events.StringFlagPair;
import app.helpers.AppUtils;
import app.market.OrderHistoryHelper;
import app.helpers2.RequestStatus;

import utils.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public abstract class OrderHistoryParent extends BaseActivity implements OrderHistoryCancelOrderDialogFragment.CancelOrderListener {

    /**
     * Used as the request code for every notification dialog this class shows.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Looked up in onCreate, so hideProgress and showProgress must not run before onCreate has set
     * it.
     */
    public View progressView;
    /**
     * Child 0 holds the content and child 1 the offline view, chosen in onCreate from whether a
     * network is active.
     */
    public ViewFlipper viewFlipper;
    /** Whether a network is up; the screen flips between the orders and the offline view. */
    public final com.soltator.helpers.NetworkStatusLiveData networkStatus = new com.soltator.helpers.NetworkStatusLiveData(CoreApplication.getContext());

    /**
     * Static so both failure paths of cancelOrder's fetch can share it. It hides the spinner
     * first, so the dialog tagged "CancelFail" never sits under a visible progress view.
     */
    public static void showCancelFailure(OrderHistoryParent orderHistoryParent) {
        orderHistoryParent.hideProgress();
        NotificationDialogFragment.newInstance(DEFAULT_CODE, orderHistoryParent.getString(R.string.oops_error), orderHistoryParent.getString(R.string.order_cancelled_failed)).show(orderHistoryParent.getSupportFragmentManager(), "CancelFail");
    }

    /**
     * The layout must contain progressBarContainer, viewflipper and btnRetry, because onCreate
     * looks up all three by id.
     */
    public abstract int getLayoutId();

    public abstract void onInventoryChecked(String str);

    /**
     * Runs after the not-new dialog is shown and receives the freshly fetched order, not the one
     * on screen.
     */
    public abstract void onOrderNotNew(PurchaseOrder purchaseOrder);

    public abstract void setupContent();

    public final void hideProgress() {
        AnimationUtils.hideView(this.progressView);
    }

    public final void showProgress() {
        AnimationUtils.showView(this.progressView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so each start registers exactly once and a stopped
        // activity gets no reorder or inventory events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * The order is fetched by id before cancelling, so the status check uses the server's current
     * state. When offline, only the snackbar is shown and no request or spinner starts.
     */
    @Override
    public final void cancelOrder(String str) {
        if (NetworkUtils.isConnected()) {
            showProgress();
            ApiClient.getInstance();
            ApiClient.getService().getPurchaseOrder(str).enqueue(new retrofit2.Callback<PurchaseOrder>() {
                @Override
                public final void onFailure(retrofit2.Call<PurchaseOrder> call, Throwable th) {
                    OrderHistoryParent.showCancelFailure(OrderHistoryParent.this);
                }

                @Override
                public final void onResponse(retrofit2.Call<PurchaseOrder> call, Response<PurchaseOrder> apiResponse) {
                    OrderHistoryParent orderHistoryParent;
                    PurchaseOrder purchaseOrder = apiResponse.body();
                    // A non-2xx response and a successful response with an empty body both end in
                    // showCancelFailure.
                    if (apiResponse.isSuccessful() && purchaseOrder != null) {
                        // Store the fetched order in the background
                        Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(20, purchaseOrder, null));
                        if (purchaseOrder.status == Status.New) {
                            int i = OrderHistoryParent.DEFAULT_CODE;
                            orderHistoryParent = OrderHistoryParent.this;
                            PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
                            purchaseOrderCancelBody.status = Status.Cancelled;
                            purchaseOrderCancelBody.cancellation_type_id = 7;
                            // The update uses the order's own Cancelled token and a body whose
                            // status is Cancelled. The spinner is left visible here, and the
                            // outcome goes to OrderCancelCallback together with this activity and
                            // the order.
                            RequestStatus.createRestInterface().updatePurchaseOrder(purchaseOrder.id, purchaseOrder.tokens.Cancelled, purchaseOrderCancelBody).enqueue(new OrderCancelCallback(orderHistoryParent, purchaseOrder));
                        } else {
                            int i = OrderHistoryParent.DEFAULT_CODE;
                            orderHistoryParent = OrderHistoryParent.this;
                            // For any status other than New, nothing is sent to the server. The
                            // spinner is hidden before the dialog appears, and the subclass is
                            // then told through onOrderNotNew.
                            orderHistoryParent.hideProgress();
                            NotificationDialogFragment.newInstance(OrderHistoryParent.DEFAULT_CODE, orderHistoryParent.getString(R.string.oops_error), orderHistoryParent.getString(R.string.purchase_order_not_new)).show(orderHistoryParent.getSupportFragmentManager(), "NotNew");
                            orderHistoryParent.onOrderNotNew(purchaseOrder);
                        }
                    } else {
                        OrderHistoryParent.showCancelFailure(OrderHistoryParent.this);
                    }
                }
            });
        } else {
            CoreApplication.showNoInternetSnackbar(this);
        }
    }

    /**
     * Delivered on the main thread, so views are touched directly. A disabled flag means no
     * inventory: the spinner is hidden and an unavailable dialog is shown, which reuses the
     * "NotNew" tag.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringFlagPair stringFlagPair) {
        if (stringFlagPair.enabled) {
            onInventoryChecked(stringFlagPair.name);
            return;
        }
        hideProgress();
        NotificationDialogFragment.newInstance(DEFAULT_CODE, getString(R.string.not_available), getString(R.string.purchase_order_reorder_no_inventory)).show(getSupportFragmentManager(), "NotNew");
    }

    /** Called from the reorder's background handler, so the views are touched on the main thread. */
    public final void showReorderFailure() {
        runOnUiThread(() -> {
            hideProgress();
            NotificationDialogFragment.newInstance(DEFAULT_CODE, getString(R.string.oops_error), getString(R.string.order_history_reorder_failed)).show(getSupportFragmentManager(), "ReorderFail");
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ResultCollection resultCollection) {
        if (NetworkUtils.isConnected()) {
            CartBackend cartBackend;
            // The country falls back to "us" when unset. The state preference may be null when it
            // reaches Address.getStateCode.
            String string = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
            String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), getResources());
            String addressZip = UserHelper.getAddressZip();
            // A value of -1 means no entry was added to a cart. It stays -1 for an empty entry
            // list or when every entry was skipped for inventory, and both cases end in
            // showReorderFailure.
            long cartId = -1L;
            // Entries are posted one at a time in list order. cartId ends as the id returned by
            // the last successful add.
            for (ResultCollection.ResultEntry resultEntry : resultCollection.entries) {
                try {
                    ApiClient.getInstance();
                    ScanSource.AnalyticsSourceKey analyticsSourceKey = ScanSource.sourceKey;
                    Response response = ApiClient.getService().addItemToCart(new PostCartBody(resultEntry.vintageId, resultEntry.note, resultEntry.quantity, resultEntry.priceId), string, stateCode, addressZip, "Order History").execute();
                    cartBackend = (CartBackend) response.body();
                    if (response.isSuccessful() && cartBackend != null) {
                        CartCounter.update(cartBackend);
                        cartId = cartBackend.id;
                        CoreApplication.instance.onAppReady();
                    } else if (response.errorBody() == null) {
                        // An error with no body stops the loop. Entries added by earlier
                        // iterations are not undone.
                        showReorderFailure();
                        return;
                    } else {
                        // Items that are out of stock are skipped, any other error aborts the reorder
                        ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(response);
                        if (errorResponse == null || errorResponse.getError() == null || !"not_enough_inventory".equals(errorResponse.getError().getCode())) {
                            showReorderFailure();
                            return;
                        }
                    }
                } catch (IOException e) {
                    // A network or I/O error from execute() is logged and aborts the whole
                    // reorder.
                    Log.e("OrderHistoryParent", e.getMessage());
                    showReorderFailure();
                    return;
                }
            }
            // For example, three entries where one is skipped for inventory still yield a cart id,
            // so the cart screen opens.
            if (cartId != -1L) {
                // The two counts are the sizes of entries and ids, not the number of requests that
                // succeeded.
                Serializable[] objArr = new Serializable[]{"Number of wines available", Integer.valueOf(resultCollection.entries.size()), "Number of wines not available", Integer.valueOf(resultCollection.ids.size())};
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE;
                instance.trackEvent(analyticsEvent, objArr);
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                // The ids of unavailable vintages are attached only when there are some, for the
                // cart screen to read under "unavailable_vintages".
                if (!resultCollection.ids.isEmpty()) {
                    intent.putExtra("unavailable_vintages", resultCollection.ids);
                }
                startActivity(intent);
                runOnUiThread(this::hideProgress);
                return;
            }
            showReorderFailure();
            return;
        }
        // When offline, no request is made. The spinner is hidden and the snackbar shown on the UI
        // thread.
        runOnUiThread(() -> {
            hideProgress();
            CoreApplication.showNoInternetSnackbar(this);
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        this.progressView = findViewById(R.id.progressBarContainer);
        this.viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        findViewById(R.id.btnRetry).setOnClickListener(new com.facebook.d_2(this, 18));
        // The first child is chosen from the network state at creation time. After that, the
        // observer below keeps the flipper updated.
        if (networkStatus.connectivityManager.getActiveNetwork() != null) {
            this.viewFlipper.setDisplayedChild(0);
        } else {
            this.viewFlipper.setDisplayedChild(1);
        }
        // observe ties the updates to this activity's lifecycle, so they stop once it is
        // destroyed.
        networkStatus.observe(this, new SwitchingObserver(this, 6));
    }
}
