/*
 * Binds the show_image layout: a ConstraintLayout root holding a FancyPriceView named checkout, an
 * ImageView and a ToggleButton for the wish list. bind looks up the three children in turn and
 * throws naming the first missing one. Both inflate overloads inflate unattached, optionally add
 * the view to the parent, and then delegate to bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FancyPriceView checkout;

  public final ImageView imageview;

  public final ToggleButton wishList;

  private ShowImageBinding(
      final ConstraintLayout rootView,
      final FancyPriceView checkout,
      final ImageView imageview,
      final ToggleButton wishList) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.imageview = imageview;
    this.wishList = wishList;
  }

  public static ShowImageBinding bind(final View rootView) {
    final FancyPriceView checkout;
    final ImageView imageview;
    final ToggleButton wishList;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.checkout;
    checkout = (FancyPriceView) ViewBindings.findChildViewById(rootView, i);
    if(checkout != null) {
      i = R.id.imageview;
      imageview = (ImageView) ViewBindings.findChildViewById(rootView, i);
      if(imageview != null) {
        i = R.id.wish_list;
        wishList = (ToggleButton) ViewBindings.findChildViewById(rootView, i);
        if(wishList != null) {
          // The root is cast to ConstraintLayout only here, after all three children are found. A
          // root of another type fails with ClassCastException, not the missing-view exception.
          return new ShowImageBinding((ConstraintLayout) rootView, checkout, imageview, wishList);
        }
      }
    }
    // If imageview is absent, i was last set to R.id.imageview. The message therefore names that
    // id even though checkout had already been found.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  public static ShowImageBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShowImageBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Passing parent with attach false gives the root its layout parameters while keeping the
    // returned view as the layout root. parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.show_image, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
