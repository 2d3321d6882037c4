/*
 * Holds typed references to the views of the premium sign-up screen so the screen can use them
 * without further lookups. The caller passes the views it found, including nested bindings for the
 * annual and monthly plan selectors and for the trial offer. The constructor stores them and looks
 * up three more under the root, so it must run after the layout has been inflated into rootView.
 * getRoot hands the coordinator layout back to whoever sets it as content.
 */
package com.soltator.checkout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import binding.PremiumTrialOfferBinding;
import com.soltator.checkout.R;
import com.soltator.views.databinding.PremiumPlanSelectorBinding;

/**
 * Binding for activity_premium_sign_up, named after the layout's view ids. The screen builds it
 * from the views it looks up; the title, scroll view and spacer are found under the root here.
 */
public final class ActivityPremiumSignUpBinding implements ViewBinding {
  /**
   * The top of the layout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The annual and monthly plan cards share one selector layout, so each is its own nested
   * binding.
   */
  @NonNull public final PremiumPlanSelectorBinding annualPlan;
  @NonNull public final Button btnCta;
  @NonNull public final ImageButton closeButton;
  @NonNull public final ConstraintLayout footerButton;
  @NonNull public final FrameLayout footerView;
  @NonNull public final TextView levelUpLabel;
  @NonNull public final ConstraintLayout mainContainer;
  @NonNull public final TextView managementLabel;
  @NonNull public final PremiumPlanSelectorBinding monthlyPlan;
  @NonNull public final LinearLayout planSelectorContainer;
  @NonNull public final PremiumTrialOfferBinding premiumTrialOffer;
  @NonNull public final FrameLayout progressBar;
  @NonNull public final RecyclerView rvPremiumFeatures;
  @NonNull public final TextView seeAllPlans;
  @NonNull public final TextView termsAndConditions;
  @NonNull public final TextView trialOfferPrice;
  @NonNull public final TextView txtRedeem;
  @NonNull public final VideoView videoView;
  @NonNull public final TextView titleText;
  @NonNull public final ScrollView scrollView;
  @NonNull public final View spacerView;
  /** The trial offer sheet; the same binding as premiumTrialOffer. */
  @NonNull public final PremiumTrialOfferBinding bottomSheet;

  /**
   * Arguments are stored as given, with no null checks of their own.
   */
  public ActivityPremiumSignUpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PremiumPlanSelectorBinding annualPlan, @NonNull Button btnCta,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout footerButton,
      @NonNull FrameLayout footerView, @NonNull TextView levelUpLabel,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView managementLabel,
      @NonNull PremiumPlanSelectorBinding monthlyPlan, @NonNull LinearLayout planSelectorContainer,
      @NonNull PremiumTrialOfferBinding premiumTrialOffer, @NonNull FrameLayout progressBar,
      @NonNull RecyclerView rvPremiumFeatures, @NonNull TextView seeAllPlans,
      @NonNull TextView termsAndConditions, @NonNull TextView trialOfferPrice,
      @NonNull TextView txtRedeem, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.annualPlan = annualPlan;
    this.btnCta = btnCta;
    this.closeButton = closeButton;
    this.footerButton = footerButton;
    this.footerView = footerView;
    this.levelUpLabel = levelUpLabel;
    this.mainContainer = mainContainer;
    this.managementLabel = managementLabel;
    this.monthlyPlan = monthlyPlan;
    this.planSelectorContainer = planSelectorContainer;
    this.premiumTrialOffer = premiumTrialOffer;
    this.progressBar = progressBar;
    this.rvPremiumFeatures = rvPremiumFeatures;
    this.seeAllPlans = seeAllPlans;
    this.termsAndConditions = termsAndConditions;
    this.trialOfferPrice = trialOfferPrice;
    this.txtRedeem = txtRedeem;
    this.videoView = videoView;
    // requireViewById throws IllegalArgumentException when the id is missing from the tree, so a
    // layout without title_text, scroll_view or spacer_view fails here instead of leaving a null
    // field; View has this method from API level 28.
    this.titleText = rootView.requireViewById(R.id.title_text);
    this.scrollView = rootView.requireViewById(R.id.scroll_view);
    this.spacerView = rootView.requireViewById(R.id.spacer_view);
    this.bottomSheet = premiumTrialOffer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
