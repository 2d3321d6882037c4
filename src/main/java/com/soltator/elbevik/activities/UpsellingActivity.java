/*
 * Shows an upsell screen for a shopping cart whose id arrives as an intent extra. onCreate loads
 * the cart, sends cart analytics on a background thread and, when online, fetches the ship-to
 * address format for the cart's shipping country. On success it builds UpsellingFragment from the
 * cart id, the offer-merchant flag and the ship-to data, then starts loading subscriptions in the
 * view model. The voucher reminder is shown at once, or after queued coupon work reports progress
 * through onChanged. A static flag makes the first back press show a leave warning, and onDestroy
 * broadcasts a FinishEvent that onEventMainThread answers by finishing.
 */
package com.soltator.elbevik.activities;

import app.callbacks.PriceFormatter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.workers.ConnectedWorker;

import app.analytics.AnalyticsTracker;

import app.clicks.CartAnalyticsRunnable;
import app.clicks.UpsellCancelListener;

import app.callbacks2.ActivityStateObserver;

import app.work.UniqueWorkHelper;

import app.elbevik.PlusSubscriptionCoroutine;
import app.elbevik.UpsellingViewModel;

import androidx.work.WorkInfo;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import coroutines.CoroutineBuilders;

import utils.NetworkUtils;

public class UpsellingActivity extends BaseActivity implements Observer<WorkInfo> {
    public UpsellingViewModel viewModel;
    /**
     * Static, so it is shared by all instances and survives recreation; onCreate resets it only on
     * a fresh start.
     */
    public static boolean leaveConfirmed;
    public VoucherCodeStore cartHelper;
    public UpsellingFragment upsellingFragment;
    public String merchantName;
    public View progressBar;

    public static final class FinishEvent {
    }

    public final void showLeaveCartWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.leaving_cart_warning_title, this.merchantName));
        builder.setMessage(R.string.leaving_cart_warning_message);
        builder.setNegativeButton(R.string.stay, new com.stripe.android.camera.d_2(this, 2));
        builder.setPositiveButton(R.string.leave, new com.stripe.android.camera.e_2(this, 3));
        builder.setOnCancelListener(new UpsellCancelListener(this));
        builder.create().show();
        // Set as soon as the dialog is shown, whatever the user picks, so the next back press
        // skips the dialog and leaves.
        leaveConfirmed = true;
        analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Show");
    }

    @Override
    public final void onBackPressed() {
        if (!leaveConfirmed) {
            showLeaveCartWarning();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onChanged(WorkInfo syncResult) {
        this.cartHelper.showReminder(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upselling);
        // A non-null bundle means the activity is being recreated, so the earlier warning state is
        // kept.
        if (bundle == null) {
            leaveConfirmed = false;
        }
        // Created before the early return below, so onResume can use it without a null check.
        this.cartHelper = new VoucherCodeStore(preferences);
        this.progressBar = findViewById(R.id.progress_bar);
        ViewModelHelper.getInstance();
        this.viewModel = new ViewModelProvider(this).get(UpsellingViewModel.class);
        // A missing extra yields 0, which fails the positive-id check and finishes the activity.
        long longExtra = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        if (longExtra <= 0) {
            supportFinishAfterTransition();
            return;
        }
        final CartBackend cart = CartCounter.getCart(longExtra);
        // A merchant that is null or has an empty name gives "", so the warning title is formatted
        // with an empty name.
        this.merchantName = (cart.merchant == null || TextUtils.isEmpty(cart.merchant.getName())) ? "" : cart.merchant.getName();
        // Analytics for the cart run on a new single-thread executor, keeping the work off the
        // main thread.
        Executors.newSingleThreadExecutor().execute(new CartAnalyticsRunnable(this, longExtra, cart));
        final boolean booleanExtra = getIntent().getBooleanExtra("ARG_OFFER_MERCHANT", false);
        this.progressBar.setVisibility(View.VISIBLE);
        // When offline, no fragment is added; the user sees only the no-internet snackbar.
        if (NetworkUtils.isOnline()) {
            CartCounter.getShipToFormat(this, new CartCounter.ShipToCallback() {
                @Override
                public final void onError(String str) {
                    UpsellingActivity.this.progressBar.setVisibility(View.GONE);
                    CoreApplication.showSnackbar(UpsellingActivity.this, str);
                }

                @Override
                public final void onShipToLoaded(AddressFormat addressFormat) {
                    UpsellingActivity.this.progressBar.setVisibility(View.GONE);
                    // A null format or a format without ship_to falls through to the generic error
                    // snackbar at the end.
                    ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                    if (shipTo != null) {
                        long cartId = cart.id;
                        boolean offerMerchant = booleanExtra;
                        int i = UpsellingFragment.NO_FLAG;
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("ARG_SHOPPING_CART_ID", cartId);
                        bundle2.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
                        bundle2.putSerializable("ARG_SHIP_TO", shipTo);
                        UpsellingFragment upsellingFragment = new UpsellingFragment();
                        upsellingFragment.setArguments(bundle2);
                        UpsellingActivity.this.upsellingFragment = upsellingFragment;
                        FragmentManager supportFragmentManager = UpsellingActivity.this.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = PriceFormatter.beginTransaction(supportFragmentManager, supportFragmentManager);
                        // replace removes any fragment already in the container before adding this
                        // one.
                        transaction.replace(R.id.fragment_container, UpsellingActivity.this.upsellingFragment, null);
                        transaction.commit();
                        // If coupon-code work is still queued, the reminder waits until that work
                        // emits a WorkInfo; this activity is both the lifecycle owner and the
                        // observer.
                        if (!ConnectedWorker.hasPendingWork("queue_cart_coupon_code")) {
                            UpsellingActivity.this.cartHelper.showReminder(UpsellingActivity.this);
                        } else {
                            new UniqueWorkHelper(UpsellingActivity.this.getApplicationContext()).observeUniqueWork("queue_cart_coupon_code", UpsellingActivity.this, UpsellingActivity.this);
                        }
                        UpsellingViewModel upsellingViewModel = UpsellingActivity.this.viewModel;
                        // Starts loading the subscriptions in the view model's scope
                        CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(upsellingViewModel), null, null, new PlusSubscriptionCoroutine(upsellingViewModel, null), 3);
                        // Observed with this activity as the lifecycle owner, so updates stop once
                        // it is destroyed.
                        upsellingViewModel.subscriptionLiveData.observe(UpsellingActivity.this, new ActivityStateObserver(UpsellingActivity.this, 4));
                        return;
                    }
                    CoreApplication.showSnackbar(UpsellingActivity.this, UpsellingActivity.this.getString(R.string.something_went_wrong_please_try_again_later));
                }
            }, cart.shipping_country);
        } else {
            this.progressBar.setVisibility(View.GONE);
            CoreApplication.showNoInternetSnackbar(this);
        }
    }

    @Override
    public final void onDestroy() {
        VoucherCodeStore voucherCodeStore = this.cartHelper;
        if (voucherCodeStore != null) {
            voucherCodeStore.dismissReminder();
        }
        // Posted before super.onDestroy, so a registered FinishEvent subscriber such as
        // onEventMainThread finishes its own activity in response.
        EventBus.getDefault().post(new FinishEvent());
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent finishEvent) {
        supportFinishAfterTransition();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent first makes later getIntent calls return the new intent, including
        // from the fragment's onResume below.
        setIntent(intent);
        UpsellingFragment upsellingFragment = this.upsellingFragment;
        // The fragment exists only after the ship-to request has succeeded, so earlier intents
        // only replace the stored intent.
        if (upsellingFragment != null) {
            upsellingFragment.onResume();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        VoucherCodeStore voucherCodeStore = this.cartHelper;
        // With no voucher code stored, any reminder still on screen is dismissed when the activity
        // returns to the foreground.
        if (voucherCodeStore.loadVoucherCode() == null) {
            voucherCodeStore.dismissReminder();
        }
    }
}
