/*
 * Gives typed access to the views of the subscription management layout, whose root is a
 * ScrollView: the constructor stores eighteen views in parameter order and getRoot hands back the
 * root with that narrower type. No lookup happens here; the views must be found before
 * construction.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the activity_plus_subscription_management layout.
 */
public final class ActivityPlusSubscriptionManagementBinding implements ViewBinding {
  /**
   * Typed ScrollView, so scroll calls on the root need no cast.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Four fields are MaterialCardView, so card settings such as stroke and elevation can be set on
   * them directly.
   */
  @NonNull
  public final MaterialCardView bannerContainer;

  @NonNull
  public final View frameMask;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final MaterialCardView lightBannerContainer;

  @NonNull
  public final MaterialCardView lightBannerView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialCardView plusExpiredContainer;

  @NonNull
  public final ImageView plusToggle;

  /**
   * Unlike the other tv fields this one is a SpannableTextView, so code writing it depends on that
   * class rather than plain TextView.
   */
  @NonNull
  public final SpannableTextView tvActivationDate;

  @NonNull
  public final TextView tvCancelMembership;

  @NonNull
  public final TextView tvGetYourBenefits;

  @NonNull
  public final TextView tvGetYourBenefitsBackDesc;

  @NonNull
  public final TextView tvMembershipEndDate;

  @NonNull
  public final TextView tvNextPayment;

  @NonNull
  public final TextView tvPlusHeadline;

  @NonNull
  public final TextView tvRenewal;

  @NonNull
  public final TextView soltatorPlusIndicator;

  public ActivityPlusSubscriptionManagementBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView bannerContainer, @NonNull View frameMask,
      @NonNull ImageView imgHelp, @NonNull MaterialCardView lightBannerContainer,
      @NonNull MaterialCardView lightBannerView, @NonNull ProgressBar loading,
      @NonNull MaterialCardView plusExpiredContainer, @NonNull ImageView plusToggle,
      @NonNull SpannableTextView tvActivationDate, @NonNull TextView tvCancelMembership,
      @NonNull TextView tvGetYourBenefits, @NonNull TextView tvGetYourBenefitsBackDesc,
      @NonNull TextView tvMembershipEndDate, @NonNull TextView tvNextPayment,
      @NonNull TextView tvPlusHeadline, @NonNull TextView tvRenewal,
      @NonNull TextView soltatorPlusIndicator) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.frameMask = frameMask;
    this.imgHelp = imgHelp;
    this.lightBannerContainer = lightBannerContainer;
    this.lightBannerView = lightBannerView;
    this.loading = loading;
    this.plusExpiredContainer = plusExpiredContainer;
    this.plusToggle = plusToggle;
    this.tvActivationDate = tvActivationDate;
    this.tvCancelMembership = tvCancelMembership;
    this.tvGetYourBenefits = tvGetYourBenefits;
    this.tvGetYourBenefitsBackDesc = tvGetYourBenefitsBackDesc;
    this.tvMembershipEndDate = tvMembershipEndDate;
    this.tvNextPayment = tvNextPayment;
    this.tvPlusHeadline = tvPlusHeadline;
    this.tvRenewal = tvRenewal;
    this.soltatorPlusIndicator = soltatorPlusIndicator;
  }

  /**
   * Overrides ViewBinding's View-returning getRoot with a ScrollView return, allowed as a
   * covariant return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
