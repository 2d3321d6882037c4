/*
 * Binds a shipping-destination row to a divider and two text views for a state code and a state
 * name. bind looks these up in that order under a RelativeLayout root. It throws a
 * NullPointerException naming the first absent id, and casts the root only after all three are
 * found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectShippingDestinationRowItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the divider id may belong to any view class.
   */
  public final View divider;

  public final TextView stateCode;

  public final TextView stateName;

  private SelectShippingDestinationRowItemBinding(RelativeLayout rootView, View divider,
      TextView stateCode, TextView stateName) {
    this.rootView = rootView;
    this.divider = divider;
    this.stateCode = stateCode;
    this.stateName = stateName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SelectShippingDestinationRowItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectShippingDestinationRowItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params apply. The optional addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.select_shipping_destination_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectShippingDestinationRowItemBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.state_code;
      TextView stateCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateCode == null) {
        break missingId;
      }

      id = R.id.state_name;
      TextView stateName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every child
      // lookup has succeeded.
      return new SelectShippingDestinationRowItemBinding((RelativeLayout) rootView, divider,
          stateCode, stateName);
    }
    // For example, a row with divider and state_code but no state_name reports the state_name
    // resource, the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
