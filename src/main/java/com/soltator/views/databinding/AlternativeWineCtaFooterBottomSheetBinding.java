/*
 * Binds the footer shown in the alternative wine call-to-action bottom sheet: a bottle image, a
 * headline text, a shop button and a header mask. inflate builds the tree and passes the root to
 * bind. bind looks up the four ids in order and either constructs the holder or throws, naming the
 * first id it did not find. The button and the mask are kept as plain Views, so their widget types
 * are not checked.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the alternative_wine_cta_footer_bottom_sheet layout.
 */
public final class AlternativeWineCtaFooterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgBottle;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final View btnShopAlternative;

  @NonNull
  public final View headerMask;

  private AlternativeWineCtaFooterBottomSheetBinding(@NonNull View rootView,
      @NonNull ImageView imgBottle, @NonNull TextView tvHeadline, @NonNull View btnShopAlternative,
      @NonNull View headerMask) {
    this.rootView = rootView;
    this.imgBottle = imgBottle;
    this.tvHeadline = tvHeadline;
    this.btnShopAlternative = btnShopAlternative;
    this.headerMask = headerMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlternativeWineCtaFooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlternativeWineCtaFooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the call returns the footer's own root, and it is attached to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.alternative_wine_cta_footer_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static AlternativeWineCtaFooterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_bottle;
      // The lookups run in field order, and the image is checked first. If the image and headline
      // are both missing, the error names img_bottle.
      ImageView imgBottle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBottle == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      TextView tvHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.btn_shop_alternative;
      // Kept as a plain View, so the button's widget class can change in the layout without
      // affecting this binding.
      View btnShopAlternative = ViewBindings.findChildViewById(rootView, id);
      if (btnShopAlternative == null) {
        break missingId;
      }

      id = R.id.header_mask;
      // The header mask is the final required id. Reaching the constructor means every lookup
      // succeeded.
      View headerMask = ViewBindings.findChildViewById(rootView, id);
      if (headerMask == null) {
        break missingId;
      }

      return new AlternativeWineCtaFooterBottomSheetBinding(rootView, imgBottle, tvHeadline, btnShopAlternative, headerMask);
    }
    // id still holds the failed lookup's id, so the message names exactly that view, for example
    // one ending in id/header_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
