/*
 * Binds the premium_insights_bottom_sheet layout, rooted in a CoordinatorLayout, to typed fields
 * for its card, containers, buttons, drag handle, insights RecyclerView, and text and image views.
 * Either inflate method inflates the layout and hands the root to bind, which can also be called
 * directly on an existing view. bind resolves twelve child IDs in a fixed order and leaves the
 * labelled block at the first ID with no matching view. It then turns that ID into a resource name
 * for a NullPointerException. All fields are final and set once in the private constructor, so a
 * binding keeps pointing at the same views.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumInsightsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final FrameLayout btnCtaContainer;

  @NonNull
  public final Button btnSeeRecommendation;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final LinearLayout llTopContent;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RecyclerView rvInsights;

  @NonNull
  public final TextView tvMessage;

  /**
   * bind casts tv_premium to ImageView, so the layout must declare that view as an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView tvPremium;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind once all twelve children have been found and cast.
   */
  private PremiumInsightsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCta, @NonNull FrameLayout btnCtaContainer,
      @NonNull Button btnSeeRecommendation, @NonNull MaterialCardView cardView,
      @NonNull ImageButton closeButton, @NonNull ImageView ivDrag,
      @NonNull LinearLayout llTopContent, @NonNull ConstraintLayout mainContainer,
      @NonNull RecyclerView rvInsights, @NonNull TextView tvMessage, @NonNull ImageView tvPremium,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.btnCtaContainer = btnCtaContainer;
    this.btnSeeRecommendation = btnSeeRecommendation;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.ivDrag = ivDrag;
    this.llTopContent = llTopContent;
    this.mainContainer = mainContainer;
    this.rvInsights = rvInsights;
    this.tvMessage = tvMessage;
    this.tvPremium = tvPremium;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumInsightsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumInsightsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the root is added below only when attachToParent is true.
    // A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.premium_insights_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumInsightsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID that returned null.
    // Lookups run from btn_cta to tv_title in this order. If rv_insights and tv_title are both
    // missing, only rv_insights is reported, because the block exits there.
    missingId: {
      id = R.id.btn_cta;
      Button btnCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_cta_container;
      FrameLayout btnCtaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCtaContainer == null) {
        break missingId;
      }

      id = R.id.btn_see_recommendation;
      Button btnSeeRecommendation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSeeRecommendation == null) {
        break missingId;
      }

      id = R.id.card_view;
      // card_view is found as a descendant by ID and is not the root; the root itself is the
      // CoordinatorLayout.
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_button;
      // close_button is cast to ImageButton here, while the gift redemption sheet binding casts
      // the same ID to ImageView. Each binding checks only its own layout, so the view's class
      // must match this cast.
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ll_top_content;
      LinearLayout llTopContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopContent == null) {
        break missingId;
      }

      id = R.id.main_container;
      // main_container must be a ConstraintLayout, or the cast throws ClassCastException before
      // the later lookups run.
      ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rv_insights;
      // The RecyclerView is only found and stored here. Setting it up is left to whoever holds the
      // binding.
      RecyclerView rvInsights = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInsights == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      ImageView tvPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all twelve lookups succeed, so a wrong
      // root class is reported by ClassCastException, not by the missing-ID message.
      return new PremiumInsightsBottomSheetBinding((CoordinatorLayout) rootView, btnCta,
          btnCtaContainer, btnSeeRecommendation, cardView, closeButton, ivDrag, llTopContent,
          mainContainer, rvInsights, tvMessage, tvPremium, tvTitle);
    }
    // Reached only through a break. The resource name, such as one ending in id/tv_message,
    // identifies the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
