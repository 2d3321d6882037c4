/*
 * Binds the premium_gifting_entry_point layout, a MaterialCardView that holds a call-to-action
 * button and title and subtitle text views. inflate builds the view tree and passes its root to
 * bind. bind looks up the three children in order and returns a binding that holds them, or it
 * throws NullPointerException naming the first ID it could not find.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumGiftingEntryPointBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCta;

  @NonNull
  public final TextView tvGiftPremiumSubTitle;

  @NonNull
  public final TextView tvGiftPremiumTitle;

  private PremiumGiftingEntryPointBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCta, @NonNull TextView tvGiftPremiumSubTitle,
      @NonNull TextView tvGiftPremiumTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.tvGiftPremiumSubTitle = tvGiftPremiumSubTitle;
    this.tvGiftPremiumTitle = tvGiftPremiumTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumGiftingEntryPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumGiftingEntryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root afterwards only when asked. A true
    // attachToParent with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.premium_gifting_entry_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumGiftingEntryPointBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so after a break id names the lookup that
    // failed. For example, if btn_cta exists but tv_gift_premium_sub_title does not, the title is
    // never searched and the message names the subtitle.
    missingId: {
      id = R.id.btn_cta;
      MaterialButton btnCta = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.tv_gift_premium_sub_title;
      TextView tvGiftPremiumSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPremiumSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_gift_premium_title;
      TextView tvGiftPremiumTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPremiumTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException even though
      // all three children were found.
      return new PremiumGiftingEntryPointBinding((MaterialCardView) rootView, btnCta,
          tvGiftPremiumSubTitle, tvGiftPremiumTitle);
    }
    // Converts the integer id into its resource name, so the exception text identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
