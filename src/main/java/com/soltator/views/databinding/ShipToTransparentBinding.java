/*
 * Binds a ship-to bar to a flag image and a SpannableTextView inside a RelativeLayout that also
 * fills shipToContainer. bind finds flag, then ship_to, and throws a NullPointerException naming
 * whichever is missing first. The root is cast only after both are found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShipToTransparentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView flag;

  public final SpannableTextView shipTo;

  /**
   * Same instance as rootView, since bind passes the cast root twice.
   */
  public final RelativeLayout shipToContainer;

  private ShipToTransparentBinding(RelativeLayout rootView, ImageView flag,
      SpannableTextView shipTo, RelativeLayout shipToContainer) {
    this.rootView = rootView;
    this.flag = flag;
    this.shipTo = shipTo;
    this.shipToContainer = shipToContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ShipToTransparentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShipToTransparentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // ShipToWhiteBinding looks up the same ids and differs only in the layout resource it
    // inflates.
    View root = inflater.inflate(R.layout.ship_to_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShipToTransparentBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.flag;
      ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.ship_to;
      // ship_to must be a SpannableTextView. A plain TextView under this id throws
      // ClassCastException.
      SpannableTextView shipTo = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (shipTo == null) {
        break missingId;
      }

      // Because this cast follows the lookups, a root that is not a RelativeLayout throws
      // ClassCastException only once flag and ship_to are present.
      RelativeLayout shipToContainer = (RelativeLayout) rootView;

      return new ShipToTransparentBinding(shipToContainer, flag, shipTo, shipToContainer);
    }
    // A root with ship_to but no flag reports the flag id, since the lookups stop at the first
    // miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
