/*
 * Builds the binding for a shop-alternative card. It inflates the layout, finds the availability
 * indicator and two footers under the root, and wraps each in its own nested binding. The page
 * content is not looked up but passed in by the caller, so it need not belong to this layout.
 * inflate feeds bind and bind feeds the private constructor, which also wraps the root in Card, so
 * the root has to be a MaterialCardView.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding;
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the shop_alternative layout.
 */
public final class ShopAlternativeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvailabilityIndicatorBinding availabilityIndicator;

  /** The page content under the card (the wine page's list), padded to scroll clear of the card. */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final AlternativeWineCtaFooterBottomSheetBinding ctaFooter;

  @NonNull
  public final AlternativeWineTextFooterBottomSheetBinding textFooter;

  /** The card the shop alternative is drawn on: the layout's root. */
  @NonNull
  public final Card shopAlternative;

  /**
   * Exposes the card through its own getRoot, typed as MaterialCardView, while the outer getRoot
   * stays a plain View.
   */
  public static final class Card {
    @NonNull
    public final com.google.android.material.card.MaterialCardView root;

    Card(@NonNull com.google.android.material.card.MaterialCardView root) {
      this.root = root;
    }

    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
      return root;
    }
  }

  private ShopAlternativeBinding(@NonNull View rootView, @NonNull AvailabilityIndicatorBinding availabilityIndicator,
      @NonNull View contentLayout, @NonNull AlternativeWineCtaFooterBottomSheetBinding ctaFooter,
      @NonNull AlternativeWineTextFooterBottomSheetBinding textFooter) {
    this.rootView = rootView;
    this.availabilityIndicator = availabilityIndicator;
    this.contentLayout = contentLayout;
    this.ctaFooter = ctaFooter;
    this.textFooter = textFooter;
    // This cast runs only after every id has been found, so a root that is not a MaterialCardView
    // fails with ClassCastException rather than the missing-id exception.
    this.shopAlternative = new Card((com.google.android.material.card.MaterialCardView) rootView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAlternativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      @NonNull View contentLayout) {
    // With attachToRoot false, the returned view is the layout's own root and not parent. Parent
    // only supplies layout parameters here, and the card is never added to it.
    View root = inflater.inflate(R.layout.shop_alternative, parent, false);
    return bind(root, contentLayout);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ShopAlternativeBinding bind(@NonNull View rootView, @NonNull View contentLayout) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after it names that view. For example, a missing cta_footer gives a message ending in
    // id/cta_footer, and text_footer is never looked up.
    missingId: {
      id = R.id.availability_indicator;
      View availabilityIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityIndicatorView == null) {
        break missingId;
      }
      AvailabilityIndicatorBinding availabilityIndicator = AvailabilityIndicatorBinding.bind(availabilityIndicatorView);

      id = R.id.cta_footer;
      View ctaFooterView = ViewBindings.findChildViewById(rootView, id);
      if (ctaFooterView == null) {
        break missingId;
      }
      AlternativeWineCtaFooterBottomSheetBinding ctaFooter = AlternativeWineCtaFooterBottomSheetBinding.bind(ctaFooterView);

      id = R.id.text_footer;
      View textFooterView = ViewBindings.findChildViewById(rootView, id);
      if (textFooterView == null) {
        break missingId;
      }
      AlternativeWineTextFooterBottomSheetBinding textFooter = AlternativeWineTextFooterBottomSheetBinding.bind(textFooterView);

      return new ShopAlternativeBinding(rootView, availabilityIndicator, contentLayout, ctaFooter, textFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
