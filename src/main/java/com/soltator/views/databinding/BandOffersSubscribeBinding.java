/*
 * Wraps the band offers subscribe layout, which exposes only its root view. inflate builds the
 * tree, and bind just checks the root and stores it, with no child lookups that could fail.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the band_offers_subscribe layout.
 */
public final class BandOffersSubscribeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private BandOffersSubscribeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BandOffersSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BandOffersSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout's own root. parent is used for layout params and is attached below only
    // on request.
    View root = inflater.inflate(R.layout.band_offers_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static BandOffersSubscribeBinding bind(@NonNull View rootView) {
    // The only failure bind can raise: a null root throws NullPointerException with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No children are looked up, so any non-null View, whatever its layout, produces a binding.
    return new BandOffersSubscribeBinding(rootView);
  }
}
