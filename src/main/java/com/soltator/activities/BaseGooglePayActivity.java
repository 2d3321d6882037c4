/*
 * Runs the add-to-cart and payment flow shared by several screens. setItemListener records the
 * chosen item, builds a cart request body and posts it through the API client, and the view
 * model's LiveData feeds the observers attached in onCreate. The activity stays registered with
 * EventBus from onStart until onDestroy. Its handlers confirm payment once an order id arrives and
 * route to confirmation, order details or order history according to the reported status. Payment
 * results arrive through onActivityResult or as a redirect URI in onNewIntent, and resultPending
 * decides what onResume does.
 */
package com.soltator.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ExplorePrice;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;

import app.analytics.AnalyticsTracker;
import app.callbacks2.ActivityStateObserver;
import app.callbacks2.CancelDialogListener;
import app.callbacks2.GooglePayCheckoutListener;
import app.callbacks2.LiveDataObserver2;
import app.callbacks2.MultiObserver;
import app.callbacks5.SelectableItem;
import database.DatabaseHelper;
import app.events.PurchaseOrderRequest;
import app.events.StatusMessage;
import app.checkout.payment.GooglePayMethod;
import app.model.search.AddressIntentData;
import app.paging.LoadState;
import app.viewmodels2.AddToCartCallback;
import app.viewmodels2.CartViewModel;

import app.network.NetworkUtils;

import checkout.GooglePayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGooglePayActivity extends BaseActivity
    implements SelectableItem {

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Cleared when a payment redirect arrives; while it is true, each onResume opens order history
   * and finishes the activity.
   */
  public final AtomicBoolean resultPending = new AtomicBoolean();

  /** Read by callbacks only to load this class; carries no meaning. */
  public static final int defaultInt = 0;

  public GooglePayMethod paymentFlowHandler;
  public CartBackend cartBackend;
  public PurchaseOrderBody purchaseOrderBody;
  public PurchaseOrderFull purchaseOrder;
  public AlertDialog errorDialog;
  public CartViewModel cartViewModel;
  public AddressFormat addressFormat;
  public QuantityPickerBottomSheetDialogFragment2.CheckoutArgs cartItemRequest;
  public VoucherCodeStore cartRepository;
  public AddressIntentData addressIntentData;
  public PostCartBody postCartBody;

  /**
   * Both progress toggles do nothing when the subclass supplies no progress view.
   */
  public final void showProgress() {
    if (getProgressView() != null) {
      getProgressView().setVisibility(View.VISIBLE);
    }
  }

  public final void hideProgress() {
    if (getProgressView() != null) {
      getProgressView().setVisibility(View.GONE);
    }
  }

  @Override
  public final void setItemListener(QuantityPickerBottomSheetDialogFragment2.CheckoutArgs cartItemRequest) {
    this.cartItemRequest = cartItemRequest;

    Vintage vintage = DatabaseHelper.getVintageDao2().load(cartItemRequest.vintageId);
    String label = cartItemRequest.userLabel;
    if (TextUtils.isEmpty(label)) {
      Uri uri = VintageHelper.getLabelUri(vintage);
      label = uri != null ? uri.toString() : null;
    }
    postCartBody =
        new PostCartBody(cartItemRequest.checkoutPrice.id, label, cartItemRequest.vintageId,
            cartItemRequest.bottleCount);
    if (cartItemRequest.skipCheck) {
      postCartBody.setCartType(PostCartBody.CartType.QUICK.value);
    }

    if (NetworkUtils.isNetworkAvailable()) {
      if (!isFinishing()) {
        CartViewModel viewModel = cartViewModel;
        PostCartBody body = postCartBody;
        viewModel.addToCartState.postValue(LoadState.RUNNING);
        ApiClient.getInstance();
        // The response goes to AddToCartCallback, which gets the same view model and body that
        // were just marked as running.
        ApiClient.getService()
            .addItemToCart(body, cartItemRequest.countryCode, cartItemRequest.stateCode,
                cartItemRequest.userId, cartItemRequest.source)
            .enqueue(new AddToCartCallback(viewModel, body));
      }
    } else {
      CoreApplication.showToast(R.string.no_internet_connection);
    }
  }

  /**
   * The dialog is built once and reused; while it is showing, a new message is dropped rather than
   * replacing the visible one.
   */
  public final void showError(String text) {
    if (errorDialog == null) {
      errorDialog = new AlertDialog.Builder(this).setTitle(R.string.error)
          .setNegativeButton(android.R.string.ok,
              new CancelDialogListener(0))
          .create();
    }
    if (!errorDialog.isShowing()) {
      errorDialog.setMessage(text);
      errorDialog.show();
    }
  }

  /**
   * Reads cartItemRequest, so setItemListener must have run first. Quick checkout sends one fixed
   * event. Otherwise attributes are gathered as alternating name/value pairs, e.g. "Merchant id",
   * 42, "smart_order_score", 0.7, then the price's own tracking attributes.
   */
  public final void trackAddToCart(CartBackend cartBackend, ExplorePrice explorePrice) {
    if (cartItemRequest.skipCheck) {
      AnalyticsTracker.getInstance()
          .trackEvent(AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY, "Merchant id", cartBackend.merchant_id,
              "Merchant name", (cartBackend.merchant != null) ? cartBackend.merchant.getName() : "",
              "Cart Id", cartBackend.id);
    } else {
      List<Serializable> values = new ArrayList<>();
      values.add("Merchant id");
      values.add(cartBackend.merchant_id);

      if (cartItemRequest.type != null) {
        // Only the first row's weight for the request's type is read; with no matching row the
        // score stays null and the pair is left out.
        String query = "SELECT " + SmartOrderDao.Properties.Weight.columnName
            + " FROM SMART_ORDER WHERE " + SmartOrderDao.Properties.Type.columnName
            + " = \"" + cartItemRequest.type.name() + "\"";
        Float smartOrderScore = null;
        Cursor cursor = null;
        try {
          cursor = DatabaseHelper.getDaoSession().getDatabase().rawQuery(query, null);
          if (cursor != null) {
            if (cursor.moveToNext()) {
              smartOrderScore = cursor.getFloat(0);
            }
            cursor.close();
          }
        } catch (Exception ignored) {
          // a failed lookup just leaves the score out
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }

        if (smartOrderScore != null) {
          values.add("smart_order_score");
          values.add(smartOrderScore);
        }
      }

      values.addAll(CartCounter.getTrackingAttributes(explorePrice));
      AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART, values.toArray(new Serializable[0]));
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 4456: {
          paymentFlowHandler.onIntentResult(data);
          addressIntentData.paymentData = GooglePayMethod.getPaymentData(data);
        }
        break;
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The three observers use this activity as lifecycle owner, so they get updates only while it
    // is started and are removed when it is destroyed.
    super.onCreate(savedInstanceState);
    ViewModelHelper.getInstance();
    cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
    cartRepository = new VoucherCodeStore(preferences);
    LiveDataObserver2 liveDataObserver = new LiveDataObserver2(this, 0);
    MultiObserver aggregatedDataObserver = new MultiObserver(this, 0);
    ActivityStateObserver purchaseIdObserver = new ActivityStateObserver(this, 0);
    cartViewModel.purchaseId.observe(this, purchaseIdObserver);
    cartViewModel.addToCartState.observe(this, liveDataObserver);
    cartViewModel.aggregatedCheckoutData.observe(this, aggregatedDataObserver);
  }

  @Override
  public final void onDestroy() {
    // EventBus throws when the same subscriber registers twice, so registration is checked before
    // each register and unregister call.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PurchaseOrderRequest purchaseOrderRequest) throws Throwable {
    Long orderId = purchaseOrderRequest.orderId;
    if (orderId == null) {
      return;
    }
    this.purchaseOrderBody = purchaseOrderRequest.purchaseOrderBody;
    CartCounter.confirmPayment(this, orderId,
        cartBackend, purchaseOrderBody, null,
        new GooglePayCheckoutListener(this));
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.getData() != null) {
      Uri uri = intent.getData();

      if ("vivinopayment2".equals(uri.getScheme())) {
        resultPending.set(false);
        paymentFlowHandler.onRedirect(uri, purchaseOrder);
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (resultPending.get()) {
      GooglePayHelper.openOrderHistory(this, navigator);
      supportFinishAfterTransition();
    }
  }

  @Override
  public final void onStart() {
    // Registration lasts until onDestroy rather than onStop, so a later onStart finds this
    // activity still registered and skips the call.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    super.onStart();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(StatusMessage msg) {
    // The clear-task flags make the tab screen the root of a fresh task. New and Confirmed open
    // order confirmation, Cancelled opens the details for the id in msg.message with the tab
    // screen beneath it, and any other status goes to order history.
    Intent marketActivity = navigator.createTabIntent(1, this);
    marketActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (Status.New.equals(msg.status) || Status.Confirmed.equals(msg.status)) {
      GooglePayHelper.openOrderConfirmation(this, cartBackend, purchaseOrderBody,
          purchaseOrder, paymentFlowHandler, cartBackend.id,
          addressIntentData, addressFormat, navigator);
    } else if (Status.Cancelled.equals(msg.status)) {
      hideProgress();
      Intent orderHistoryDetails = new Intent();
      orderHistoryDetails.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity");
      orderHistoryDetails.putExtra("purchase_id", msg.message);
      startActivities(new Intent[] { marketActivity, orderHistoryDetails });
      supportFinishAfterTransition();

    } else {
      GooglePayHelper.openOrderHistory(this, navigator);
      supportFinishAfterTransition();

    }

  }
}
