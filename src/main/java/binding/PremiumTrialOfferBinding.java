/*
 * Holds the views of the premium_trial_offer layout: the limited-time offer card with its text and
 * timer, the premium logo and the trial offer text, all passed in by the caller. The annual offer
 * text is the exception. The constructor finds that view itself, searching from the top of the
 * view hierarchy that rootView is attached to.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the premium_trial_offer layout.
 */
public final class PremiumTrialOfferBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout limitedTimeOfferCard;

  @NonNull
  public final TextView limitedTimeOfferText;

  @NonNull
  public final TextView limitedTimeOfferTimer;

  @NonNull
  public final ImageView premiumLogo;

  @NonNull
  public final TextView premiumTrialOfferText;

  /** The annual offer line (remaining offer time), looked up under the root. */
  @NonNull
  public final TextView annualOfferText;

  public PremiumTrialOfferBinding(@NonNull View rootView,
      @NonNull ConstraintLayout limitedTimeOfferCard, @NonNull TextView limitedTimeOfferText,
      @NonNull TextView limitedTimeOfferTimer, @NonNull ImageView premiumLogo,
      @NonNull TextView premiumTrialOfferText) {
    this.rootView = rootView;
    this.limitedTimeOfferCard = limitedTimeOfferCard;
    this.limitedTimeOfferText = limitedTimeOfferText;
    this.limitedTimeOfferTimer = limitedTimeOfferTimer;
    this.premiumLogo = premiumLogo;
    this.premiumTrialOfferText = premiumTrialOfferText;
    // getRootView climbs to the topmost view of the attached hierarchy, or returns rootView itself
    // when it is detached, so the annual offer text may sit outside this layout. requireViewById
    // throws IllegalArgumentException when no view there has the id.
    this.annualOfferText = rootView.getRootView().requireViewById(R.id.annual_offer_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
