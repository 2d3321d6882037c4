package databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_premium_si_su layout.
 */
public final class ActivityPremiumSiSuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View btnCta;

  @NonNull
  public final CompoundButton premiumRadio;

  @NonNull
  public final View featuresList;

  @NonNull
  public final CompoundButton toggle;

  @NonNull
  public final View contract;

  public ActivityPremiumSiSuBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCta,
      @NonNull CompoundButton premiumRadio, @NonNull View featuresList,
      @NonNull CompoundButton toggle, @NonNull View contract) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.premiumRadio = premiumRadio;
    this.featuresList = featuresList;
    this.toggle = toggle;
    this.contract = contract;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
