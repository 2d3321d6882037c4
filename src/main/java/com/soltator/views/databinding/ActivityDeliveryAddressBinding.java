/*
 * Wraps an inflated activity_delivery_address view tree and exposes eight id-bearing child views
 * as final fields. The single-argument inflate defers to the three-argument one, which inflates
 * the layout and hands the root to bind. bind resolves the ids one by one in field order and
 * builds the binding only when all eight are present. The first absent id ends the lookup and is
 * reported by resource name, so callers never receive a partly filled binding.
 */
package com.soltator.views.databinding;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_delivery_address layout.
 */
public final class ActivityDeliveryAddressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View legalBlurp;

  @NonNull
  public final View recipientAddressBlurp;

  /**
   * Only this field and containerShipping are cast to a concrete class in bind. The others stay
   * plain View, so any view class under those ids is accepted.
   */
  @NonNull
  public final CustomTextInputFieldWithError deliveryInstructions;

  @NonNull
  public final View continueView;

  @NonNull
  public final View nestedScrollView;

  @NonNull
  public final View loadingContainer;

  @NonNull
  public final View continueContainer;

  @NonNull
  public final LinearLayout containerShipping;

  private ActivityDeliveryAddressBinding(@NonNull View rootView, @NonNull View legalBlurp,
      @NonNull View recipientAddressBlurp, @NonNull CustomTextInputFieldWithError deliveryInstructions,
      @NonNull View continueView, @NonNull View nestedScrollView, @NonNull View loadingContainer,
      @NonNull View continueContainer, @NonNull LinearLayout containerShipping) {
    this.rootView = rootView;
    this.legalBlurp = legalBlurp;
    this.recipientAddressBlurp = recipientAddressBlurp;
    this.deliveryInstructions = deliveryInstructions;
    this.continueView = continueView;
    this.nestedScrollView = nestedScrollView;
    this.loadingContainer = loadingContainer;
    this.continueContainer = continueContainer;
    this.containerShipping = containerShipping;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here because LayoutInflater would otherwise return the parent instead of
    // the layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityDeliveryAddressBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the labeled block is left by break it still identifies
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.legal_blurp;
      View legalBlurp = ViewBindings.findChildViewById(rootView, id);
      if (legalBlurp == null) {
        break missingId;
      }

      id = R.id.recipient_address_blurp;
      View recipientAddressBlurp = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressBlurp == null) {
        break missingId;
      }

      id = R.id.delivery_instructions;
      CustomTextInputFieldWithError deliveryInstructions = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructions == null) {
        break missingId;
      }

      id = R.id.continue_view;
      View continueView = ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      View nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.continue_container;
      View continueContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.container_shipping;
      LinearLayout containerShipping = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerShipping == null) {
        break missingId;
      }

      return new ActivityDeliveryAddressBinding(rootView, legalBlurp, recipientAddressBlurp, deliveryInstructions, continueView, nestedScrollView, loadingContainer, continueContainer, containerShipping);
    }
    // Example: if legal_blurp and recipient_address_blurp are found but delivery_instructions is
    // not, the later lookups never run and the message names delivery_instructions alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
