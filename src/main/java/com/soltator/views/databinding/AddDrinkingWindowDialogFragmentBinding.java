/*
 * Binds the drinking-window dialog layout to an object that holds ten child references plus its
 * ConstraintLayout root. The two footer entries are bindings of their own, built from included
 * views. inflate creates the tree and delegates to bind, which looks up each child by ID in a
 * fixed order. bind stops at the first missing ID and throws NullPointerException with that ID's
 * resource name. Both footer layouts, the free-user one and the premium-user one, must be present
 * in the tree, since each is required.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddDrinkingWindowDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final DrinkingWindowFooterFreeUserLayoutBinding layoutDwFooterFreeUser;

  @NonNull
  public final DrinkingWindowFooterPremiumUserLayoutBinding layoutDwFooterPremiumUser;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final NumberPicker pickerEndYear;

  @NonNull
  public final NumberPicker pickerStartYear;

  @NonNull
  public final TextView tvDash;

  /**
   * Private, so instances come only from bind once all ten lookups and both nested binds have
   * succeeded.
   */
  private AddDrinkingWindowDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close, @NonNull View divider, @NonNull Button done,
      @NonNull DrinkingWindowFooterFreeUserLayoutBinding layoutDwFooterFreeUser,
      @NonNull DrinkingWindowFooterPremiumUserLayoutBinding layoutDwFooterPremiumUser,
      @NonNull LinearLayout llFooter, @NonNull ConstraintLayout mainContainer,
      @NonNull NumberPicker pickerEndYear, @NonNull NumberPicker pickerStartYear,
      @NonNull TextView tvDash) {
    this.rootView = rootView;
    this.close = close;
    this.divider = divider;
    this.done = done;
    this.layoutDwFooterFreeUser = layoutDwFooterFreeUser;
    this.layoutDwFooterPremiumUser = layoutDwFooterPremiumUser;
    this.llFooter = llFooter;
    this.mainContainer = mainContainer;
    this.pickerEndYear = pickerEndYear;
    this.pickerStartYear = pickerStartYear;
    this.tvDash = tvDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDrinkingWindowDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDrinkingWindowDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Attaching is left to
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_drinking_window_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDrinkingWindowDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order, from close through tv_dash. When several are missing, the
      // message names only the first one reached, for example close before done.
      id = R.id.close;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = (Button) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The footer include is found as a plain View and then passed to its own binding's bind,
      // which resolves that layout's children. Any exception from that nested bind is not caught
      // here, so it escapes this method as is.
      id = R.id.layout_dw_footer_free_user;
      View layoutDwFooterFreeUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutDwFooterFreeUser == null) {
        break missingId;
      }
      DrinkingWindowFooterFreeUserLayoutBinding binding_layoutDwFooterFreeUser = DrinkingWindowFooterFreeUserLayoutBinding.bind(layoutDwFooterFreeUser);

      // The premium-user footer is required as well, so a layout that holds only one of the two
      // footers fails here or at the previous lookup.
      id = R.id.layout_dw_footer_premium_user;
      View layoutDwFooterPremiumUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutDwFooterPremiumUser == null) {
        break missingId;
      }
      DrinkingWindowFooterPremiumUserLayoutBinding binding_layoutDwFooterPremiumUser = DrinkingWindowFooterPremiumUserLayoutBinding.bind(layoutDwFooterPremiumUser);

      id = R.id.ll_footer;
      LinearLayout llFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The end-year picker is checked before the start-year picker. If both are missing,
      // picker_end_year is the ID reported.
      id = R.id.picker_end_year;
      NumberPicker pickerEndYear = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerEndYear == null) {
        break missingId;
      }

      id = R.id.picker_start_year;
      NumberPicker pickerStartYear = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerStartYear == null) {
        break missingId;
      }

      id = R.id.tv_dash;
      TextView tvDash = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, separately from mainContainer, which is a looked-up
      // child of the root and a different view.
      return new AddDrinkingWindowDialogFragmentBinding((ConstraintLayout) rootView, close, divider,
          done, binding_layoutDwFooterFreeUser, binding_layoutDwFooterPremiumUser, llFooter,
          mainContainer, pickerEndYear, pickerStartYear, tvDash);
    }
    // id holds whichever ID last failed its lookup, and getResourceName turns it into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
