/*
 * Binds the shipping_information_include layout: a CardView root whose descendants hold the name
 * and address, shipping instructions, payment address, credit card text and card type image, and
 * an edit address link. bind checks ten child ids in a fixed order, and the first one that cannot
 * be found aborts construction. Both inflate overloads funnel into bind, so each instance has
 * every field set. The root CardView is reachable as both getRoot() and shippingInformationLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShippingInformationIncludeBinding implements ViewBinding {
  private final CardView rootView;

  public final LinearLayout cardInformationContainer;

  public final LinearLayout containerPaymentAddress;

  public final TextView creditCard;

  public final ImageView creditCardType;

  public final TextView editAddress;

  public final TextView nameAndAddress;

  public final TextView paymentAddress;

  public final LinearLayout paymentInformationContainer;

  public final TextView shippingAddressHeading;

  /**
   * Not a child lookup: this is the root view itself, so it refers to the same object that
   * getRoot() returns.
   */
  public final CardView shippingInformationLayout;

  public final TextView shippingInstructions;

  private ShippingInformationIncludeBinding(
      final CardView rootView,
      final LinearLayout cardInformationContainer,
      final LinearLayout containerPaymentAddress,
      final TextView creditCard,
      final ImageView creditCardType,
      final TextView editAddress,
      final TextView nameAndAddress,
      final TextView paymentAddress,
      final LinearLayout paymentInformationContainer,
      final TextView shippingAddressHeading,
      final CardView shippingInformationLayout,
      final TextView shippingInstructions) {
    this.rootView = rootView;
    this.cardInformationContainer = cardInformationContainer;
    this.containerPaymentAddress = containerPaymentAddress;
    this.creditCard = creditCard;
    this.creditCardType = creditCardType;
    this.editAddress = editAddress;
    this.nameAndAddress = nameAndAddress;
    this.paymentAddress = paymentAddress;
    this.paymentInformationContainer = paymentInformationContainer;
    this.shippingAddressHeading = shippingAddressHeading;
    this.shippingInformationLayout = shippingInformationLayout;
    this.shippingInstructions = shippingInstructions;
  }

  public static ShippingInformationIncludeBinding bind(final View rootView) {
    final LinearLayout cardInformationContainer;
    final LinearLayout containerPaymentAddress;
    final TextView creditCard;
    final ImageView creditCardType;
    final TextView editAddress;
    final TextView nameAndAddress;
    final TextView paymentAddress;
    final LinearLayout paymentInformationContainer;
    final TextView shippingAddressHeading;
    final CardView shippingInformationLayout;
    final TextView shippingInstructions;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.card_information_container;
    // The lookups run in the order the constructor parameters are listed. Each one is entered only
    // if the one before it returned non-null, so a later child is never searched for once an
    // earlier one is missing.
    cardInformationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
    if(cardInformationContainer != null) {
      i = R.id.container_payment_address;
      containerPaymentAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
      if(containerPaymentAddress != null) {
        i = R.id.credit_card;
        creditCard = (TextView) ViewBindings.findChildViewById(rootView, i);
        if(creditCard != null) {
          i = R.id.credit_card_type;
          creditCardType = (ImageView) ViewBindings.findChildViewById(rootView, i);
          if(creditCardType != null) {
            i = R.id.edit_address;
            editAddress = (TextView) ViewBindings.findChildViewById(rootView, i);
            if(editAddress != null) {
              i = R.id.nameAndAddress;
              nameAndAddress = (TextView) ViewBindings.findChildViewById(rootView, i);
              if(nameAndAddress != null) {
                i = R.id.payment_address;
                paymentAddress = (TextView) ViewBindings.findChildViewById(rootView, i);
                if(paymentAddress != null) {
                  i = R.id.payment_information_container;
                  paymentInformationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                  if(paymentInformationContainer != null) {
                    i = R.id.shipping_address_heading;
                    shippingAddressHeading = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if(shippingAddressHeading != null) {
                      // The root is cast to CardView only after nine lookups have passed. A wrong
                      // root type therefore surfaces as ClassCastException only when those
                      // children exist, and before shipping_instructions is checked.
                      shippingInformationLayout = (CardView) rootView;
                      i = R.id.shipping_instructions;
                      shippingInstructions = (TextView) ViewBindings.findChildViewById(rootView, i);
                      if(shippingInstructions != null) {
                        // The cast root fills two parameter slots, rootView and
                        // shippingInformationLayout, which keeps the two fields identical.
                        return new ShippingInformationIncludeBinding(
                            shippingInformationLayout,
                            cardInformationContainer,
                            containerPaymentAddress,
                            creditCard,
                            creditCardType,
                            editAddress,
                            nameAndAddress,
                            paymentAddress,
                            paymentInformationContainer,
                            shippingAddressHeading,
                            shippingInformationLayout,
                            shippingInstructions
                        );
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // i still holds the id of the lookup that failed. For example, if card_information_container,
    // container_payment_address and credit_card are found but credit_card_type is not, i was last
    // set to R.id.credit_card_type, and that resource name goes into the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  public static ShippingInformationIncludeBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShippingInformationIncludeBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards when asked. This way bind always
    // gets the CardView root and not the parent, which the inflater would return if it attached.
    // parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.shipping_information_include, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
