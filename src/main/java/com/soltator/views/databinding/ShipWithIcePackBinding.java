/*
 * Holds typed references to the views of the ship_with_ice_pack layout: a LinearLayout root, an
 * ice pack amount TextView, a SwitchCompat and a subtext TextView. Both inflate overloads end in
 * bind, which resolves each child once and throws if any is absent. Every public field is
 * therefore non-null once an instance exists. The root is exposed twice, through getRoot() and
 * through shipWithIcePackContainer.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShipWithIcePackBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView icePackAmount;

  public final SwitchCompat icePackSwitchCompat;

  /**
   * Same object as the root view, because bind passes the cast root for both this field and
   * rootView.
   */
  public final LinearLayout shipWithIcePackContainer;

  public final TextView subtext;

  private ShipWithIcePackBinding(
      final LinearLayout rootView,
      final TextView icePackAmount,
      final SwitchCompat icePackSwitchCompat,
      final LinearLayout shipWithIcePackContainer,
      final TextView subtext) {
    this.rootView = rootView;
    this.icePackAmount = icePackAmount;
    this.icePackSwitchCompat = icePackSwitchCompat;
    this.shipWithIcePackContainer = shipWithIcePackContainer;
    this.subtext = subtext;
  }

  public static ShipWithIcePackBinding bind(final View rootView) {
    final TextView icePackAmount;
    final SwitchCompat icePackSwitchCompat;
    final LinearLayout shipWithIcePackContainer;
    final TextView subtext;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.ice_pack_amount;
    icePackAmount = (TextView) ViewBindings.findChildViewById(rootView, i);
    if(icePackAmount != null) {
      i = R.id.ice_pack_switch_compat;
      icePackSwitchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
      if(icePackSwitchCompat != null) {
        // The cast runs only after the first two lookups succeed. A root that is not a
        // LinearLayout therefore fails with ClassCastException only when both of those children
        // exist.
        shipWithIcePackContainer = (LinearLayout) rootView;
        i = R.id.subtext;
        subtext = (TextView) ViewBindings.findChildViewById(rootView, i);
        if(subtext != null) {
          return new ShipWithIcePackBinding(
              shipWithIcePackContainer,
              icePackAmount,
              icePackSwitchCompat,
              shipWithIcePackContainer,
              subtext
          );
        }
      }
    }
    // Reached when any lookup returns null. Because i is reassigned just before each lookup, a
    // missing ice_pack_switch_compat reports that name even though ice_pack_amount was found.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  public static ShipWithIcePackBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShipWithIcePackBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters and bind
    // receives the inflated view rather than the parent. When attachToParent is true, parent must
    // be non-null.
    final View root = inflater.inflate(R.layout.ship_with_ice_pack, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
