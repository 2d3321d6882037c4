/*
 * Binds the plus_subscription_cart_summery layout, a ConstraintLayout summary block, to nine typed
 * views. These are a heading, a membership label with its amount, a membership container, sales
 * tax and total rows each with a label and amount, and a divider. inflate creates the block and
 * hands the root to bind. bind looks each child up in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never holds an
 * empty field. All fields are final and point into the single view tree owned by the root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlusSubscriptionCartSummeryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView plusAmount;

  @NonNull
  public final TextView plusHeading;

  @NonNull
  public final TextView plusMembership;

  @NonNull
  public final LinearLayout plusMembershipContainer;

  @NonNull
  public final TextView plusSalesTax;

  @NonNull
  public final TextView plusSalesTaxAmount;

  @NonNull
  public final View plusSubscriptionDivider;

  @NonNull
  public final TextView plusTotalSubscription;

  @NonNull
  public final TextView plusTotalSubscriptionAmount;

  private PlusSubscriptionCartSummeryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView plusAmount, @NonNull TextView plusHeading,
      @NonNull TextView plusMembership, @NonNull LinearLayout plusMembershipContainer,
      @NonNull TextView plusSalesTax, @NonNull TextView plusSalesTaxAmount,
      @NonNull View plusSubscriptionDivider, @NonNull TextView plusTotalSubscription,
      @NonNull TextView plusTotalSubscriptionAmount) {
    this.rootView = rootView;
    this.plusAmount = plusAmount;
    this.plusHeading = plusHeading;
    this.plusMembership = plusMembership;
    this.plusMembershipContainer = plusMembershipContainer;
    this.plusSalesTax = plusSalesTax;
    this.plusSalesTaxAmount = plusSalesTaxAmount;
    this.plusSubscriptionDivider = plusSubscriptionDivider;
    this.plusTotalSubscription = plusTotalSubscription;
    this.plusTotalSubscriptionAmount = plusTotalSubscriptionAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusSubscriptionCartSummeryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusSubscriptionCartSummeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root while the parent still provides
    // layout params. The later addView attaches it only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.plus_subscription_cart_summery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusSubscriptionCartSummeryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so a break lands at the shared error path with id naming
    // the failed view. For instance, if the six lookups up to plus_sales_tax_amount succeed and
    // plus_subscription_divider is missing, the message names plus_subscription_divider.
    missingId: {
      id = R.id.plus_amount;
      TextView plusAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusAmount == null) {
        break missingId;
      }

      id = R.id.plus_heading;
      TextView plusHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusHeading == null) {
        break missingId;
      }

      id = R.id.plus_membership;
      TextView plusMembership = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusMembership == null) {
        break missingId;
      }

      id = R.id.plus_membership_container;
      // The container must be a LinearLayout. A different view type under this id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout plusMembershipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusMembershipContainer == null) {
        break missingId;
      }

      id = R.id.plus_sales_tax;
      TextView plusSalesTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusSalesTax == null) {
        break missingId;
      }

      id = R.id.plus_sales_tax_amount;
      TextView plusSalesTaxAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusSalesTaxAmount == null) {
        break missingId;
      }

      id = R.id.plus_subscription_divider;
      // No cast is applied here, so any view type is accepted for the divider. Only its absence
      // can fail this step.
      View plusSubscriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (plusSubscriptionDivider == null) {
        break missingId;
      }

      id = R.id.plus_total_subscription;
      TextView plusTotalSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusTotalSubscription == null) {
        break missingId;
      }

      id = R.id.plus_total_subscription_amount;
      TextView plusTotalSubscriptionAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusTotalSubscriptionAmount == null) {
        break missingId;
      }

      // All nine children are found before the root is cast to ConstraintLayout. A wrongly typed
      // root therefore only shows up after every child lookup has passed.
      return new PlusSubscriptionCartSummeryBinding((ConstraintLayout) rootView, plusAmount,
          plusHeading, plusMembership, plusMembershipContainer, plusSalesTax, plusSalesTaxAmount,
          plusSubscriptionDivider, plusTotalSubscription, plusTotalSubscriptionAmount);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message. An id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
