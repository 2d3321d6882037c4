/*
 * Inflates or wraps drinking_window_footer_premium_user_layout and exposes a CompoundButton, two
 * TextViews, an ImageView and a plain View under the root. inflate delegates to bind, which looks
 * up the five ids in a fixed order. It builds the holder only when all five are found; otherwise
 * it throws naming the first id that was absent.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the drinking_window_footer_premium_user_layout layout.
 */
public final class DrinkingWindowFooterPremiumUserLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as CompoundButton, so any CompoundButton subclass bound to switch_dw satisfies the cast.
   */
  @NonNull
  public final CompoundButton switchDw;

  @NonNull
  public final TextView tvDw;

  @NonNull
  public final TextView tvDwInfo;

  @NonNull
  public final ImageView ivDw;

  @NonNull
  public final View powerBySoltator;

  private DrinkingWindowFooterPremiumUserLayoutBinding(@NonNull View rootView,
      @NonNull CompoundButton switchDw, @NonNull TextView tvDw, @NonNull TextView tvDwInfo,
      @NonNull ImageView ivDw, @NonNull View powerBySoltator) {
    this.rootView = rootView;
    this.switchDw = switchDw;
    this.tvDw = tvDw;
    this.tvDwInfo = tvDwInfo;
    this.ivDw = ivDw;
    this.powerBySoltator = powerBySoltator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinkingWindowFooterPremiumUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinkingWindowFooterPremiumUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the footer's top view while parent
    // still supplies its layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.drinking_window_footer_premium_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DrinkingWindowFooterPremiumUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If switch_dw and tv_dw are present but tv_dw_info is absent, the third check breaks out
    // holding R.id.tv_dw_info, and the later ids iv_dw and power_by_soltator are never looked up.
    missingId: {
      id = R.id.switch_dw;
      CompoundButton switchDw = (CompoundButton) ViewBindings.findChildViewById(rootView, id);
      if (switchDw == null) {
        break missingId;
      }

      id = R.id.tv_dw;
      TextView tvDw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDw == null) {
        break missingId;
      }

      id = R.id.tv_dw_info;
      TextView tvDwInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDwInfo == null) {
        break missingId;
      }

      id = R.id.iv_dw;
      // An iv_dw view that is not an ImageView throws ClassCastException here rather than the
      // missing-id error.
      ImageView ivDw = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDw == null) {
        break missingId;
      }

      id = R.id.power_by_soltator;
      View powerBySoltator = ViewBindings.findChildViewById(rootView, id);
      if (powerBySoltator == null) {
        break missingId;
      }

      return new DrinkingWindowFooterPremiumUserLayoutBinding(rootView, switchDw, tvDw, tvDwInfo, ivDw, powerBySoltator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
