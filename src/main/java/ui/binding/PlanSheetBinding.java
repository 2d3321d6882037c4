package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.checkout.R;

/**
 * The plan sheet at the bottom of the premium sign-up screen: a container holding the annual
 * offer text.
 */
public final class PlanSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView annualOfferText;

  private PlanSheetBinding(@NonNull View rootView, @NonNull TextView annualOfferText) {
    this.rootView = rootView;
    this.annualOfferText = annualOfferText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the sheet's container; it must hold the annual_offer_text view. */
  @NonNull
  public static PlanSheetBinding bind(@NonNull View rootView) {
    TextView annualOfferText = rootView.findViewById(R.id.annual_offer_text);
    if (annualOfferText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.annual_offer_text));
    }
    return new PlanSheetBinding(rootView, annualOfferText);
  }
}
