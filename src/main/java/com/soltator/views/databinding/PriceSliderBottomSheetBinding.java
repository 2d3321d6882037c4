/*
 * Holds direct references to the views of the price_slider_bottom_sheet layout, whose root is a
 * MaterialCardView. Those views are a call-to-action button, a close button, a drag image, a
 * Material RangeSlider, an image held in tvPremium and a SpannableTextView title. inflate builds
 * the tree from the layout resource and passes it to bind. bind finds each of the six children by
 * ID and builds the instance only when all are present; otherwise it throws, naming the first
 * missing ID.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.RangeSlider;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriceSliderBottomSheetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView ivDrag;

  /**
   * bind casts to RangeSlider, so the layout must declare a RangeSlider, or a subclass, with ID
   * range_slider.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  /**
   * Despite the tv prefix, this field is an ImageView, matching the cast in bind. TextView methods
   * are not available on it.
   */
  @NonNull
  public final ImageView tvPremium;

  @NonNull
  public final SpannableTextView tvTitle;

  private PriceSliderBottomSheetBinding(@NonNull MaterialCardView rootView, @NonNull Button btnCta,
      @NonNull ImageButton closeButton, @NonNull ImageView ivDrag,
      @NonNull RangeSlider rangeSlider, @NonNull ImageView tvPremium,
      @NonNull SpannableTextView tvTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.closeButton = closeButton;
    this.ivDrag = ivDrag;
    this.rangeSlider = rangeSlider;
    this.tvPremium = tvPremium;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSliderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceSliderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the card itself. Attaching is done by hand below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.price_slider_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceSliderBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it holds the ID that failed. If close_button
    // is missing, for example, the block exits there and the message names close_button, even
    // though iv_drag and later views were never checked.
    missingId: {
      id = R.id.btn_cta;
      Button btnCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSlider rangeSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      ImageView tvPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SpannableTextView tvTitle = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to MaterialCardView throws ClassCastException if bind is given a view of
      // another type.
      return new PriceSliderBottomSheetBinding((MaterialCardView) rootView, btnCta, closeButton,
          ivDrag, rangeSlider, tvPremium, tvTitle);
    }
    // getResourceName maps the id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
