/*
 * Binds the plus_status_banner layout, whose root is a MaterialCardView, to a group image, a logo
 * image and a headline text. inflate builds the card and passes it to bind. bind resolves the
 * three children in order and throws on the first one missing, so every returned binding carries
 * all three views.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlusStatusBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView plusLogo;

  @NonNull
  public final TextView tvHeadline;

  private PlusStatusBannerBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivGroup,
      @NonNull ImageView plusLogo, @NonNull TextView tvHeadline) {
    this.rootView = rootView;
    this.ivGroup = ivGroup;
    this.plusLogo = plusLogo;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusStatusBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusStatusBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card itself rather than the parent. That returned
    // card is the root bind expects, and attaching, when asked, is done afterwards through
    // addView.
    View root = inflater.inflate(R.layout.plus_status_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusStatusBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Tracking id across lookups lets the shared failure path report the right view. If iv_group
    // and plus_logo are found but tv_headline is not, the exception names tv_headline.
    missingId: {
      id = R.id.iv_group;
      ImageView ivGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.plus_logo;
      ImageView plusLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plusLogo == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      TextView tvHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // The card root is cast only after all lookups succeed. Binding a view that is not a
      // MaterialCardView therefore fails here with ClassCastException.
      return new PlusStatusBannerBinding((MaterialCardView) rootView, ivGroup, plusLogo,
          tvHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
