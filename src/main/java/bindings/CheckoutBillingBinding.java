/*
 * Holds the checkout_billing layout's views for entering and showing billing details. These are
 * the card number, expiry and CVC inputs, a read-only card summary, a same-as-delivery-address
 * switch with its heading, and the billing, loading and continue containers. They also include a
 * price view and two text actions. The public constructor receives every view and stores it in the
 * field of the same name, doing no lookups or checks.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.views.FancyPriceView;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

/**
 * Holds the id-bearing views of the checkout_billing layout.
 */
public final class CheckoutBillingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CvcTextInputLayout cardCvc;

  @NonNull
  public final ExpiryDateTextInputLayout cardMonthYear;

  @NonNull
  public final CardNumberTextInputLayout cardNumber;

  @NonNull
  public final LinearLayout containerBilling;

  @NonNull
  public final ConstraintLayout containerSameAsDeliveryAddress;

  @NonNull
  public final ConstraintLayout continueContainer;

  @NonNull
  public final FancyPriceView continueView;

  /**
   * The card area is held as three separate ConstraintLayouts: this outer one,
   * inputCreditCardContainer and readOnlyCreditCardContainer, so the entry form and the read-only
   * summary can be handled apart.
   */
  @NonNull
  public final ConstraintLayout creditCardContainer;

  @NonNull
  public final ConstraintLayout inputCreditCardContainer;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ConstraintLayout readOnlyCreditCardContainer;

  /**
   * Holds the read-only card info in a text input field type that can show an error.
   */
  @NonNull
  public final CustomTextInputFieldWithError readOnlyCreditCardInfo;

  @NonNull
  public final TextView sameAsDeliveryAddressHeading;

  @NonNull
  public final SwitchCompat sameAsDeliveryAddressSwitch;

  @NonNull
  public final TextView scanYourCreditCard;

  @NonNull
  public final TextView useADifferentCreditCard;

  /**
   * Sixteen views follow the root, in field order. Adjacent parameters of one type, such as
   * creditCardContainer through readOnlyCreditCardContainer or scanYourCreditCard and
   * useADifferentCreditCard, can be swapped at a call site without a compile error, so their order
   * matters.
   */
  public CheckoutBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CvcTextInputLayout cardCvc, @NonNull ExpiryDateTextInputLayout cardMonthYear,
      @NonNull CardNumberTextInputLayout cardNumber, @NonNull LinearLayout containerBilling,
      @NonNull ConstraintLayout containerSameAsDeliveryAddress,
      @NonNull ConstraintLayout continueContainer, @NonNull FancyPriceView continueView,
      @NonNull ConstraintLayout creditCardContainer,
      @NonNull ConstraintLayout inputCreditCardContainer,
      @NonNull ConstraintLayout loadingContainer,
      @NonNull ConstraintLayout readOnlyCreditCardContainer,
      @NonNull CustomTextInputFieldWithError readOnlyCreditCardInfo,
      @NonNull TextView sameAsDeliveryAddressHeading,
      @NonNull SwitchCompat sameAsDeliveryAddressSwitch, @NonNull TextView scanYourCreditCard,
      @NonNull TextView useADifferentCreditCard) {
    this.rootView = rootView;
    this.cardCvc = cardCvc;
    this.cardMonthYear = cardMonthYear;
    this.cardNumber = cardNumber;
    this.containerBilling = containerBilling;
    this.containerSameAsDeliveryAddress = containerSameAsDeliveryAddress;
    this.continueContainer = continueContainer;
    this.continueView = continueView;
    this.creditCardContainer = creditCardContainer;
    this.inputCreditCardContainer = inputCreditCardContainer;
    this.loadingContainer = loadingContainer;
    this.readOnlyCreditCardContainer = readOnlyCreditCardContainer;
    this.readOnlyCreditCardInfo = readOnlyCreditCardInfo;
    this.sameAsDeliveryAddressHeading = sameAsDeliveryAddressHeading;
    this.sameAsDeliveryAddressSwitch = sameAsDeliveryAddressSwitch;
    this.scanYourCreditCard = scanYourCreditCard;
    this.useADifferentCreditCard = useADifferentCreditCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, so callers need no cast.
    return rootView;
  }
}
