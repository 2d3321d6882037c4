/*
 * Wraps the views of the final delivery address confirmation layout so callers use typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds five required children by id and builds the holder, and it can also be
 * called directly on a root that is already inflated. All fields are final, so a binding keeps
 * pointing at the same view objects.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_final_delivery_address_confirmation layout.
 */
public final class ActivityFinalDeliveryAddressConfirmationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView addressInfo;

  @NonNull
  public final View continueWithThisAddress;

  @NonNull
  public final View editAddress;

  private ActivityFinalDeliveryAddressConfirmationBinding(@NonNull View rootView,
      @NonNull TextView heading, @NonNull TextView subHeading, @NonNull TextView addressInfo,
      @NonNull View continueWithThisAddress, @NonNull View editAddress) {
    this.rootView = rootView;
    this.heading = heading;
    this.subHeading = subHeading;
    this.addressInfo = addressInfo;
    this.continueWithThisAddress = continueWithThisAddress;
    this.editAddress = editAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinalDeliveryAddressConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout params declared on the layout's root element are then not
    // applied, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalDeliveryAddressConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies layout params. Attaching is done by hand below when it is asked for.
    View root = inflater.inflate(R.layout.activity_final_delivery_address_confirmation, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent here, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityFinalDeliveryAddressConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.heading;
      TextView heading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.sub_heading;
      TextView subHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.address_info;
      TextView addressInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressInfo == null) {
        break missingId;
      }

      id = R.id.continue_with_this_address;
      // This field is typed only as View, so any widget class with this id is accepted and no cast
      // can fail.
      View continueWithThisAddress = ViewBindings.findChildViewById(rootView, id);
      if (continueWithThisAddress == null) {
        break missingId;
      }

      id = R.id.edit_address;
      View editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      return new ActivityFinalDeliveryAddressConfirmationBinding(rootView, heading, subHeading, addressInfo, continueWithThisAddress, editAddress);
    }
    // Lookups run in field order, so only the first absent id is reported. For example, if
    // sub_heading and edit_address are both gone, the message names the one ending in
    // id/sub_heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
