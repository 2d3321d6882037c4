/*
 * Gives typed access to the icon and two text views of the drinking_window_item layout. inflate
 * creates the view tree, optionally adds it to a parent, and always hands the root to bind. bind
 * is the only place a binding is built: it finds the three views by id in order and fails on the
 * first one that is absent. Its ids match the first three used by the insight layout binding, but
 * it has no title view.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrinkingWindowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDwIcon;

  @NonNull
  public final TextView tvDwAdvice;

  @NonNull
  public final TextView tvDwPeriod;

  /**
   * The constructor is private, so a binding cannot exist without the checks in bind.
   */
  private DrinkingWindowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDwIcon, @NonNull TextView tvDwAdvice,
      @NonNull TextView tvDwPeriod) {
    this.rootView = rootView;
    this.ivDwIcon = ivDwIcon;
    this.tvDwAdvice = tvDwAdvice;
    this.tvDwPeriod = tvDwPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinkingWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinkingWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, even when a parent is given, because
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.drinking_window_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrinkingWindowItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing, only the first, iv_dw_icon
    // before tv_dw_advice before tv_dw_period, is reported.
    missingId: {
      id = R.id.iv_dw_icon;
      AppCompatImageView ivDwIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDwIcon == null) {
        break missingId;
      }

      id = R.id.tv_dw_advice;
      TextView tvDwAdvice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDwAdvice == null) {
        break missingId;
      }

      id = R.id.tv_dw_period;
      TextView tvDwPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDwPeriod == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DrinkingWindowItemBinding((ConstraintLayout) rootView, ivDwIcon, tvDwAdvice,
          tvDwPeriod);
    }
    // id holds the view that failed, which getResourceName turns into a full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
