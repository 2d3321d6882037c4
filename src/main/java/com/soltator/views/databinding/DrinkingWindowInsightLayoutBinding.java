/*
 * Exposes the views of the drinking_window_insight_layout resource as typed fields, so callers
 * reach them without repeated lookups. Callers either use inflate, which builds the layout and
 * then runs bind on the new root, or pass an already inflated root straight to bind. bind looks up
 * the icon and three text views by id in a fixed order. A binding is created only when all four
 * are found and the root casts to ConstraintLayout.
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

/**
 * Each instance holds final references that are set once by the private constructor, which only
 * bind calls.
 */
public final class DrinkingWindowInsightLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDwIcon;

  @NonNull
  public final TextView tvDwAdvice;

  @NonNull
  public final TextView tvDwPeriod;

  @NonNull
  public final TextView tvTitle;

  private DrinkingWindowInsightLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDwIcon, @NonNull TextView tvDwAdvice,
      @NonNull TextView tvDwPeriod, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDwIcon = ivDwIcon;
    this.tvDwAdvice = tvDwAdvice;
    this.tvDwPeriod = tvDwPeriod;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinkingWindowInsightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a container, and false means nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinkingWindowInsightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params and never attaches here, so
    // the attach step stays the explicit addView below.
    View root = inflater.inflate(R.layout.drinking_window_insight_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrinkingWindowInsightLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing view leaves this labeled block with id still holding its id, which skips the
    // return. For example, if tv_dw_period is absent, the icon and advice lookups pass and the
    // error then names tv_dw_period.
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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DrinkingWindowInsightLayoutBinding((ConstraintLayout) rootView, ivDwIcon,
          tvDwAdvice, tvDwPeriod, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
