/*
 * Wraps an inflated activity_confirm_address view tree and keeps its four id-bearing child views
 * in final fields. Both inflate overloads end in bind, which looks up every id in a fixed order
 * and calls the private constructor only once all are found, so no binding is ever built with a
 * view missing.
 */
package com.soltator.views.databinding;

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
 * Holds the id-bearing views of the activity_confirm_address layout.
 */
public final class ActivityConfirmAddressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout containerErrorFields;

  @NonNull
  public final com.soltator.views.designcomponents.CustomTextInputFieldWithError addressInfo;

  @NonNull
  public final View continueWithThisAddress;

  @NonNull
  public final View editAddress;

  private ActivityConfirmAddressBinding(@NonNull View rootView,
      @NonNull LinearLayout containerErrorFields, @NonNull com.soltator.views.designcomponents.CustomTextInputFieldWithError addressInfo,
      @NonNull View continueWithThisAddress, @NonNull View editAddress) {
    this.rootView = rootView;
    this.containerErrorFields = containerErrorFields;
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
  public static ActivityConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater then returns
    // the layout root rather than the parent. The parent still supplies layout params, and addView
    // attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_confirm_address, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityConfirmAddressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container_error_fields;
      LinearLayout containerErrorFields = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerErrorFields == null) {
        break missingId;
      }

      id = R.id.address_info;
      // The cast throws ClassCastException if the view with this id is of another class.
      com.soltator.views.designcomponents.CustomTextInputFieldWithError addressInfo = (com.soltator.views.designcomponents.CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
      if (addressInfo == null) {
        break missingId;
      }

      id = R.id.continue_with_this_address;
      View continueWithThisAddress = ViewBindings.findChildViewById(rootView, id);
      if (continueWithThisAddress == null) {
        break missingId;
      }

      id = R.id.edit_address;
      View editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      return new ActivityConfirmAddressBinding(rootView, containerErrorFields, addressInfo, continueWithThisAddress, editAddress);
    }
    // Example: with container_error_fields found but address_info absent, id still holds
    // R.id.address_info, so the message carries a name of the form package:id/address_info. Only
    // the first missing id in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
