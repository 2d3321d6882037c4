/*
 * Gives typed access to the order confirmation layout, rooted in a ScrollView: the constructor
 * stores the root, ten other views and one nested binding exactly as passed, and getRoot returns
 * the root with its ScrollView type.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.CartSummaryBinding;

/**
 * Holds the id-bearing views of the activity_order_confirmation layout.
 */
public final class OrderConfirmationBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Three fields are FancyPriceView: addCellar, addedCellar and returnProfile.
   */
  @NonNull
  public final FancyPriceView addCellar;

  @NonNull
  public final TextView addCellarTitle;

  @NonNull
  public final FancyPriceView addedCellar;

  /**
   * Holds a CartSummaryBinding rather than a view, so the cart summary's own views are reached
   * through that object.
   */
  @NonNull
  public final CartSummaryBinding cartSummary;

  @NonNull
  public final FrameLayout confettiContainer;

  @NonNull
  public final SpannableTextView contact;

  @NonNull
  public final TextView email;

  /**
   * loading is typed ConstraintLayout, not a progress bar class, so only layout and View calls are
   * available on it.
   */
  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final MaterialCardView plusBannerContainer;

  @NonNull
  public final FancyPriceView returnProfile;

  /**
   * Positional; the three FancyPriceView parameters and the several TextView parameters can be
   * swapped without a compile error.
   */
  public OrderConfirmationBinding(@NonNull ScrollView rootView, @NonNull FancyPriceView addCellar,
      @NonNull TextView addCellarTitle, @NonNull FancyPriceView addedCellar,
      @NonNull CartSummaryBinding cartSummary, @NonNull FrameLayout confettiContainer,
      @NonNull SpannableTextView contact, @NonNull TextView email,
      @NonNull ConstraintLayout loading, @NonNull TextView orderNumber,
      @NonNull MaterialCardView plusBannerContainer, @NonNull FancyPriceView returnProfile) {
    this.rootView = rootView;
    this.addCellar = addCellar;
    this.addCellarTitle = addCellarTitle;
    this.addedCellar = addedCellar;
    this.cartSummary = cartSummary;
    this.confettiContainer = confettiContainer;
    this.contact = contact;
    this.email = email;
    this.loading = loading;
    this.orderNumber = orderNumber;
    this.plusBannerContainer = plusBannerContainer;
    this.returnProfile = returnProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
