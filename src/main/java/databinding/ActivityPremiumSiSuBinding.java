package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the activity_premium_si_su layout.
 */
public final class ActivityPremiumSiSuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final RadioButton premiumRadio;

  @NonNull
  public final RecyclerView featuresList;

  /** The free / premium plan switch. */
  @NonNull
  public final RadioGroup toggle;

  /** tv_sub_header, under the title; its text follows the chosen plan. */
  @NonNull
  public final TextView subtitle;

  public ActivityPremiumSiSuBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull RadioButton premiumRadio, @NonNull RecyclerView featuresList,
      @NonNull RadioGroup toggle, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.premiumRadio = premiumRadio;
    this.featuresList = featuresList;
    this.toggle = toggle;
    this.subtitle = subtitle;
  }

  /** The call-to-action button, whose text follows the chosen plan. */
  @NonNull
  public Button getContinueButton() {
    return btnCta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
