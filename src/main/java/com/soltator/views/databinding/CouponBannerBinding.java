/*
 * Binds the coupon banner, whose root is a MaterialCardView holding a headline, an image, a body
 * and terms text, and a CTA text. The inflate overloads build the tree and hand the root to bind.
 * bind finds the four children, then narrows the root to MaterialCardView while constructing the
 * holder. getRoot returns that narrowed type, so callers can use card methods without casting.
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

import com.google.android.material.card.MaterialCardView;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the coupon_banner layout.
 */
public final class CouponBannerBinding implements ViewBinding {
  /**
   * This field has the card's own type, not View, so the layout's root element must be a
   * MaterialCardView.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView bodyAndTcs;

  @NonNull
  public final TextView btnCta;

  private CouponBannerBinding(@NonNull MaterialCardView rootView, @NonNull TextView headline,
      @NonNull ImageView imageView, @NonNull TextView bodyAndTcs, @NonNull TextView btnCta) {
    this.rootView = rootView;
    this.headline = headline;
    this.imageView = imageView;
    this.bodyAndTcs = bodyAndTcs;
    this.btnCta = btnCta;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the card root rather than parent, and attaches it by hand when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.coupon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CouponBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headline;
      // Checks follow field order, so headline is reported first when several ids are absent.
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.body_and_tcs;
      TextView bodyAndTcs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyAndTcs == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      // The CTA is cast to TextView, so a button in the layout still passes as long as it extends
      // TextView.
      TextView btnCta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      // The root cast happens only after all four children were found. A root of another type
      // throws ClassCastException here, not the missing-id error.
      return new CouponBannerBinding((MaterialCardView) rootView, headline, imageView, bodyAndTcs, btnCta);
    }
    // Resolves the failed id to its name. For example, a missing body_and_tcs gives a message
    // ending in id/body_and_tcs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
