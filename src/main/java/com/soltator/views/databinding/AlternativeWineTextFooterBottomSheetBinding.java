/*
 * Binds the text footer of the alternative wine bottom sheet. The footer holds two bottle images
 * (a mask and the bottle itself), a characteristics text, a shimmer placeholder view and a
 * try-similar-wine text. The inflate overloads create the tree and call bind, which resolves five
 * ids in a fixed order. If any id has no view under the root, bind throws a NullPointerException
 * naming it. Otherwise it returns a holder whose final fields keep those exact views.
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
 * Holds the id-bearing views of the alternative_wine_text_footer_bottom_sheet layout.
 */
public final class AlternativeWineTextFooterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgBottleMask;

  @NonNull
  public final ImageView imgBottle;

  @NonNull
  public final TextView tvCharacteristics;

  @NonNull
  public final View shopAlternativeShimmer;

  @NonNull
  public final TextView tvTrySimilarWine;

  private AlternativeWineTextFooterBottomSheetBinding(@NonNull View rootView,
      @NonNull ImageView imgBottleMask, @NonNull ImageView imgBottle,
      @NonNull TextView tvCharacteristics, @NonNull View shopAlternativeShimmer,
      @NonNull TextView tvTrySimilarWine) {
    this.rootView = rootView;
    this.imgBottleMask = imgBottleMask;
    this.imgBottle = imgBottle;
    this.tvCharacteristics = tvCharacteristics;
    this.shopAlternativeShimmer = shopAlternativeShimmer;
    this.tvTrySimilarWine = tvTrySimilarWine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlternativeWineTextFooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlternativeWineTextFooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the returned view equal to the footer root. parent, when given, only
    // provides layout params at this step.
    View root = inflater.inflate(R.layout.alternative_wine_text_footer_bottom_sheet, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static AlternativeWineTextFooterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_bottle_mask;
      // The mask is looked up before the bottle, so it is the one reported when both are absent.
      ImageView imgBottleMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBottleMask == null) {
        break missingId;
      }

      id = R.id.img_bottle;
      // This id also appears in the CTA footer binding. Each binding searches only under its own
      // root, so the two do not clash.
      ImageView imgBottle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBottle == null) {
        break missingId;
      }

      id = R.id.tv_characteristics;
      TextView tvCharacteristics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCharacteristics == null) {
        break missingId;
      }

      id = R.id.shop_alternative_shimmer;
      // The shimmer is kept as a plain View, so any widget with this id satisfies the binding.
      View shopAlternativeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (shopAlternativeShimmer == null) {
        break missingId;
      }

      id = R.id.tv_try_similar_wine;
      // tv_try_similar_wine is the last check, so the constructor only ever receives non-null
      // views.
      TextView tvTrySimilarWine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrySimilarWine == null) {
        break missingId;
      }

      return new AlternativeWineTextFooterBottomSheetBinding(rootView, imgBottleMask, imgBottle, tvCharacteristics, shopAlternativeShimmer, tvTrySimilarWine);
    }
    // Resolves the failed id to its resource name. For example, a missing tv_characteristics gives
    // a message ending in id/tv_characteristics.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
