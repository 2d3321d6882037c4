/*
 * Binds a ship-to bar to a flag image and a SpannableTextView inside a RelativeLayout that also
 * fills shipToContainer. bind finds flag, then ship_to, throws a NullPointerException naming the
 * first one missing, and casts the root once both are present.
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

public final class ShipToWhiteBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView flag;

  public final SpannableTextView shipTo;

  /**
   * Same instance as rootView; bind passes the cast root for both arguments.
   */
  public final RelativeLayout shipToContainer;

  private ShipToWhiteBinding(RelativeLayout rootView, ImageView flag, SpannableTextView shipTo,
      RelativeLayout shipToContainer) {
    this.rootView = rootView;
    this.flag = flag;
    this.shipTo = shipTo;
    this.shipToContainer = shipToContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ShipToWhiteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShipToWhiteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // This inflates ship_to_white; ShipToTransparentBinding binds the same ids from a different
    // layout. Inflation never attaches the root itself, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.ship_to_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShipToWhiteBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.flag;
      ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.ship_to;
      SpannableTextView shipTo = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (shipTo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, only after both child
      // lookups succeed.
      RelativeLayout shipToContainer = (RelativeLayout) rootView;

      return new ShipToWhiteBinding(shipToContainer, flag, shipTo, shipToContainer);
    }
    // id holds the failing lookup. With flag present but ship_to absent, the message names
    // ship_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
