/*
 * Bridges the cart counter's checkout callbacks to a Google Pay activity. Progress, errors and the
 * cart backend go straight to the activity. checkout() submits the purchase order through the REST
 * interface, and PurchaseOrderCallback handles the reply.
 */
package app.callbacks2;

import app.helpers2.RequestStatus;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ConfigKey;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipping;
import com.soltator.requestbodies.CartContext;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Map;

public final class GooglePayCheckoutListener implements CartCounter.CheckoutListener {
  public final BaseGooglePayActivity activity;
  
  public GooglePayCheckoutListener(BaseGooglePayActivity paramBaseGooglePayActivity) {
    this.activity = paramBaseGooglePayActivity;
  }
  
  @Override
  public final void checkout(long paramLong, PurchaseOrderBody paramPurchaseOrderBody) {
    int i = BaseGooglePayActivity.DEFAULT_FLAGS;
    BaseGooglePayActivity baseGooglePayActivity = this.activity;
    baseGooglePayActivity.showProgress();
    Shipping shipping = paramPurchaseOrderBody.shipping;
    // If shipping lacks an email, it is copied from the payment's fullAddress map under "email".
    // When that map is null or has no such key, the email stays null.
    if (shipping.email == null) {
      Map<String, String> map = (paramPurchaseOrderBody.payment).fullAddress;
      if (map != null)
        shipping.email = map.get("email"); 
    } 
    RequestStatus.createRestInterface().checkoutCart(paramLong, paramPurchaseOrderBody, CartContext.CHECKOUT).enqueue(new PurchaseOrderCallback(baseGooglePayActivity, paramPurchaseOrderBody));
  }
  
  @Override
  public final void hideProgress() {
    this.activity.hideProgress();
  }
  
  @Override
  public final boolean isPriceChangeQuantityPickerEnabled() {
    // True only when the remote config integer for this key equals exactly 1.
    return (this.activity.remoteConfig.getInteger(Integer.valueOf(0), ConfigKey.price_change_gpay_dialog_quantity_picker.toString()).intValue() == 1);
  }
  
  @Override
  public final void onError(String paramString) {
    // Progress is hidden before the message is shown, so the spinner started by checkout does not
    // stay over the error.
    hideProgress();
    this.activity.showError(paramString);
  }
  
  @Override
  public final void setCartBackend(CartBackend paramCartBackend) {
    this.activity.cartBackend = paramCartBackend;
  }
  
  @Override
  public final void showProgress() {
    this.activity.showProgress();
  }
}
