/*
 * Builds the reactions_reason_bottom_sheet binding in one step. inflate inflates the layout
 * without a parent and casts the root to LinearLayout. It then passes the results of seven
 * BindingViews.require calls, one per id, straight to the constructor. There is no bind method or
 * parent overload, so each binding holds a freshly inflated, unattached tree.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.soltator.views.R;

import viewbindings.BindingViews;

/**
 * Binding for reactions_reason_bottom_sheet: the title, the reason rows (type, style, price,
 * other), the grape chips and the close button.
 */
public final class ReactionsReasonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final ChipGroup grapes;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvOther;

  private ReactionsReasonBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvStyle, @NonNull ChipGroup grapes, @NonNull TextView tvPrice,
      @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvStyle = tvStyle;
    this.grapes = grapes;
    this.tvPrice = tvPrice;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsReasonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, so
    // whatever attaches the root must supply them.
    View root = inflater.inflate(R.layout.reactions_reason_bottom_sheet, null, false);
    // Java evaluates these arguments left to right, so the ids are requested in the listed order,
    // close_button first and tv_other last.
    return new ReactionsReasonBottomSheetBinding((LinearLayout) root,
        BindingViews.require(root, R.id.close_button),
        BindingViews.require(root, R.id.tv_title),
        BindingViews.require(root, R.id.tv_type),
        BindingViews.require(root, R.id.tv_style),
        BindingViews.require(root, R.id.grapes),
        BindingViews.require(root, R.id.tv_price),
        BindingViews.require(root, R.id.tv_other));
  }
}
