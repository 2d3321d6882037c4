/*
 * Binds the premium_gift_redemption_bottom_sheet layout, whose root is a MaterialCardView, to
 * typed fields for its buttons, labels, code input field, top bar parts and an embedded progress
 * bar layout. inflate inflates the layout, can add it to a parent, and hands the root to bind.
 * bind can also be called on a view inflated elsewhere. bind resolves thirteen child IDs in a
 * fixed order and stops at the first one it does not find, throwing with that ID's resource name.
 * The progress bar container is stored as a nested ProgressBarFullscreenBinding rather than as a
 * plain view.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumGiftRedemptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnGiftCard;

  @NonNull
  public final MaterialButton btnGiftRedeem;

  @NonNull
  public final Button btnOfferCode;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final TextView labelHeadline;

  @NonNull
  public final TextView labelSubTitle;

  /**
   * Holds the binding that ProgressBarFullscreenBinding.bind produces for the
   * progress_bar_container view, not the view itself.
   */
  @NonNull
  public final ProgressBarFullscreenBinding progressBarContainer;

  @NonNull
  public final CustomTextInputFieldWithError textInputEnterCode;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView topBarBackground;

  @NonNull
  public final LinearLayoutCompat topBarContainer;

  /**
   * Private, so callers get instances only through bind, which has already checked every argument
   * for null.
   */
  private PremiumGiftRedemptionBottomSheetBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView backButton, @NonNull Button btnGiftCard,
      @NonNull MaterialButton btnGiftRedeem, @NonNull Button btnOfferCode,
      @NonNull ImageView closeButton, @NonNull ImageView ivDrag, @NonNull TextView labelHeadline,
      @NonNull TextView labelSubTitle, @NonNull ProgressBarFullscreenBinding progressBarContainer,
      @NonNull CustomTextInputFieldWithError textInputEnterCode, @NonNull RelativeLayout topBar,
      @NonNull ImageView topBarBackground, @NonNull LinearLayoutCompat topBarContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnGiftCard = btnGiftCard;
    this.btnGiftRedeem = btnGiftRedeem;
    this.btnOfferCode = btnOfferCode;
    this.closeButton = closeButton;
    this.ivDrag = ivDrag;
    this.labelHeadline = labelHeadline;
    this.labelSubTitle = labelSubTitle;
    this.progressBarContainer = progressBarContainer;
    this.textInputEnterCode = textInputEnterCode;
    this.topBar = topBar;
    this.topBarBackground = topBarBackground;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumGiftRedemptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumGiftRedemptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens below only on request. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.premium_gift_redemption_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumGiftRedemptionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id holding the ID that was not
    // found. Lookups run from back_button to top_bar_container in this order, and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_gift_card;
      Button btnGiftCard = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGiftCard == null) {
        break missingId;
      }

      id = R.id.btn_gift_redeem;
      // btn_gift_redeem must be a MaterialButton, while btn_gift_card and btn_offer_code only need
      // to be Button. A view of another class fails its cast with ClassCastException instead of
      // reaching the missing-ID path.
      MaterialButton btnGiftRedeem = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGiftRedeem == null) {
        break missingId;
      }

      id = R.id.btn_offer_code;
      Button btnOfferCode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOfferCode == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.label_headline;
      TextView labelHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelHeadline == null) {
        break missingId;
      }

      id = R.id.label_sub_title;
      TextView labelSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSubTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      // Looked up as a plain View with no cast, because it is only handed on to the nested
      // binding's bind method.
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ProgressBarFullscreenBinding binding_progressBarContainer = ProgressBarFullscreenBinding.bind(progressBarContainer);

      id = R.id.text_input_enter_code;
      // The view must be a CustomTextInputFieldWithError, or the cast throws ClassCastException
      // before the top bar views are searched.
      CustomTextInputFieldWithError textInputEnterCode = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
      if (textInputEnterCode == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_background;
      ImageView topBarBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      LinearLayoutCompat topBarContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, and getRoot later returns that same object.
      return new PremiumGiftRedemptionBottomSheetBinding((MaterialCardView) rootView, backButton,
          btnGiftCard, btnGiftRedeem, btnOfferCode, closeButton, ivDrag, labelHeadline,
          labelSubTitle, binding_progressBarContainer, textInputEnterCode, topBar, topBarBackground,
          topBarContainer);
    }
    // Reached only through a break. getResourceName turns the integer id into a package:type/name
    // string. For example, if only top_bar is absent, the message ends with id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
