/*
 * Binds the premium_insights_entry_layout layout, whose root ConstraintLayout holds a page
 * indicator, action and badge images, a profile image, a ViewFlipper and five included
 * sub-layouts. The inflate methods inflate the layout and pass its root to bind. bind finds each
 * child by ID, wraps each included sub-layout in its own binding class, and either returns the
 * finished binding or throws naming the first missing ID. The root is exposed twice, through
 * getRoot and through clPremiumReactionsContent, and both refer to the same object. Three included
 * views each get a separate LayoutPdpInsightBinding, one per insight slot.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.CircularPageIndicator;
import com.soltator.views.OvalImageView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumInsightsEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularPageIndicator circularProgressIndicator;

  /**
   * Set in bind to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPremiumReactionsContent;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivPremiumBadge;

  /**
   * Holds the binding that LayoutPdpDrinkingWindowBinding.bind builds from the
   * layout_drinking_window view, not the view itself.
   */
  @NonNull
  public final LayoutPdpDrinkingWindowBinding layoutDrinkingWindow;

  /**
   * The three insight slots are separate LayoutPdpInsightBinding instances built over three
   * different included views.
   */
  @NonNull
  public final LayoutPdpInsightBinding layoutInsightOne;

  @NonNull
  public final LayoutPdpInsightBinding layoutInsightThree;

  @NonNull
  public final LayoutPdpInsightBinding layoutInsightTwo;

  /**
   * Holds the binding that LayoutInsightPremiumCtaBinding.bind builds from the layout_premium_cta
   * view.
   */
  @NonNull
  public final LayoutInsightPremiumCtaBinding layoutPremiumCta;

  @NonNull
  public final OvalImageView premiumProfileImage;

  @NonNull
  public final ViewFlipper viewFlipperInsights;

  private PremiumInsightsEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularPageIndicator circularProgressIndicator,
      @NonNull ConstraintLayout clPremiumReactionsContent, @NonNull ImageView ivAction,
      @NonNull ImageView ivPremiumBadge,
      @NonNull LayoutPdpDrinkingWindowBinding layoutDrinkingWindow,
      @NonNull LayoutPdpInsightBinding layoutInsightOne,
      @NonNull LayoutPdpInsightBinding layoutInsightThree,
      @NonNull LayoutPdpInsightBinding layoutInsightTwo,
      @NonNull LayoutInsightPremiumCtaBinding layoutPremiumCta,
      @NonNull OvalImageView premiumProfileImage, @NonNull ViewFlipper viewFlipperInsights) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.clPremiumReactionsContent = clPremiumReactionsContent;
    this.ivAction = ivAction;
    this.ivPremiumBadge = ivPremiumBadge;
    this.layoutDrinkingWindow = layoutDrinkingWindow;
    this.layoutInsightOne = layoutInsightOne;
    this.layoutInsightThree = layoutInsightThree;
    this.layoutInsightTwo = layoutInsightTwo;
    this.layoutPremiumCta = layoutPremiumCta;
    this.premiumProfileImage = premiumProfileImage;
    this.viewFlipperInsights = viewFlipperInsights;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumInsightsEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumInsightsEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches below only when asked. attachToParent set to
    // true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.premium_insights_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumInsightsEntryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break leaves the failing ID there for the
    // message. Lookups follow the order written below, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularPageIndicator circularProgressIndicator = (CircularPageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it cannot be missing and needs no null check.
      // A root that is not a ConstraintLayout fails this cast before any later lookup runs.
      ConstraintLayout clPremiumReactionsContent = (ConstraintLayout) rootView;

      id = R.id.iv_action;
      ImageView ivAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_premium_badge;
      ImageView ivPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumBadge == null) {
        break missingId;
      }

      id = R.id.layout_drinking_window;
      // Included layouts are found as plain Views and converted only after the null check, so each
      // nested bind receives a non-null view.
      View layoutDrinkingWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrinkingWindow == null) {
        break missingId;
      }
      LayoutPdpDrinkingWindowBinding binding_layoutDrinkingWindow = LayoutPdpDrinkingWindowBinding.bind(layoutDrinkingWindow);

      id = R.id.layout_insight_one;
      View layoutInsightOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsightOne == null) {
        break missingId;
      }
      LayoutPdpInsightBinding binding_layoutInsightOne = LayoutPdpInsightBinding.bind(layoutInsightOne);

      // Looked up before layout_insight_two, so if both are missing, the error names
      // layout_insight_three.
      id = R.id.layout_insight_three;
      View layoutInsightThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsightThree == null) {
        break missingId;
      }
      LayoutPdpInsightBinding binding_layoutInsightThree = LayoutPdpInsightBinding.bind(layoutInsightThree);

      id = R.id.layout_insight_two;
      View layoutInsightTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsightTwo == null) {
        break missingId;
      }
      LayoutPdpInsightBinding binding_layoutInsightTwo = LayoutPdpInsightBinding.bind(layoutInsightTwo);

      id = R.id.layout_premium_cta;
      View layoutPremiumCta = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumCta == null) {
        break missingId;
      }
      LayoutInsightPremiumCtaBinding binding_layoutPremiumCta = LayoutInsightPremiumCtaBinding.bind(layoutPremiumCta);

      id = R.id.premium_profile_image;
      // premium_profile_image must be an OvalImageView, or the cast throws ClassCastException
      // before the ViewFlipper is searched.
      OvalImageView premiumProfileImage = (OvalImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumProfileImage == null) {
        break missingId;
      }

      id = R.id.view_flipper_insights;
      ViewFlipper viewFlipperInsights = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperInsights == null) {
        break missingId;
      }

      // The root is cast again to the same class it was cast to for clPremiumReactionsContent, so
      // both fields hold one object.
      return new PremiumInsightsEntryLayoutBinding((ConstraintLayout) rootView,
          circularProgressIndicator, clPremiumReactionsContent, ivAction, ivPremiumBadge,
          binding_layoutDrinkingWindow, binding_layoutInsightOne, binding_layoutInsightThree,
          binding_layoutInsightTwo, binding_layoutPremiumCta, premiumProfileImage,
          viewFlipperInsights);
    }
    // Reached only through a break. getResourceName turns id into a package:type/name string. For
    // example, if only view_flipper_insights is absent, the message ends with
    // id/view_flipper_insights.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
