/*
 * Gives typed access to eleven views of the premium_layout layout: three call-to-action buttons,
 * offer texts and a timer text, two spacer images, the benefits text and two containers. The
 * constructor only stores what it is handed, and getRoot returns the root ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the premium_layout layout.
 */
public final class PremiumLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final Button btnCtaAnnual;

  @NonNull
  public final Button btnCtaFreeTrail;

  /**
   * Typed as a FrameLayout despite its name, so code that reaches it must treat it as a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  /**
   * A second ConstraintLayout, held apart from rootView.
   */
  @NonNull
  public final ConstraintLayout premiumView;

  @NonNull
  public final ImageView premiumVisibleSpace;

  @NonNull
  public final ImageView topTransparentPremiumSpace;

  @NonNull
  public final TextView tvLimitedTimeOffer;

  @NonNull
  public final TextView tvLimitedTimeOfferTimer;

  @NonNull
  public final SpannableTextView tvPremiumBenefits;

  /**
   * Arguments are matched by position, and several share a type (three Buttons, two ImageViews,
   * two TextViews), so swapping any of them compiles and silently binds the wrong view.
   */
  public PremiumLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull Button btnCtaAnnual, @NonNull Button btnCtaFreeTrail,
      @NonNull FrameLayout constraintLayout, @NonNull ConstraintLayout premiumView,
      @NonNull ImageView premiumVisibleSpace, @NonNull ImageView topTransparentPremiumSpace,
      @NonNull TextView tvLimitedTimeOffer, @NonNull TextView tvLimitedTimeOfferTimer,
      @NonNull SpannableTextView tvPremiumBenefits) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.btnCtaAnnual = btnCtaAnnual;
    this.btnCtaFreeTrail = btnCtaFreeTrail;
    this.constraintLayout = constraintLayout;
    this.premiumView = premiumView;
    this.premiumVisibleSpace = premiumVisibleSpace;
    this.topTransparentPremiumSpace = topTransparentPremiumSpace;
    this.tvLimitedTimeOffer = tvLimitedTimeOffer;
    this.tvLimitedTimeOfferTimer = tvLimitedTimeOfferTimer;
    this.tvPremiumBenefits = tvPremiumBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
