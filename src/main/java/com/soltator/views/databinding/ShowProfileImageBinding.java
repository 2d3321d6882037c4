/*
 * Binds the show_profile_image layout: a FrameLayout root with a CardView and an
 * AspectRatioImageView inside it. bind resolves the card first, then the image, and throws with
 * the first missing id. Because the root is also stored as main, getRoot() and main return the
 * same object. The inflate overloads only inflate, optionally attach, and call bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.soltator.views.AspectRatioImageView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowProfileImageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CardView cardview;

  public final AspectRatioImageView imageview;

  /**
   * Alias of the root view, assigned from the same cast in bind.
   */
  public final FrameLayout main;

  private ShowProfileImageBinding(
      final FrameLayout rootView,
      final CardView cardview,
      final AspectRatioImageView imageview,
      final FrameLayout main) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imageview = imageview;
    this.main = main;
  }

  public static ShowProfileImageBinding bind(final View rootView) {
    final CardView cardview;
    final AspectRatioImageView imageview;
    final FrameLayout main;
    // Each required child is looked up by id; the id of the first missing one is reported.
    int i = R.id.cardview;
    cardview = (CardView) ViewBindings.findChildViewById(rootView, i);
    if(cardview != null) {
      i = R.id.imageview;
      imageview = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, i);
      if(imageview != null) {
        // Casting the root twice, here and in the constructor call, yields one object, so main and
        // rootView stay identical.
        main = (FrameLayout) rootView;
        return new ShowProfileImageBinding((FrameLayout) rootView, cardview, imageview, main);
      }
    }
    // i is reassigned before each lookup. A layout with the card but no image therefore reports
    // R.id.imageview.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
    );
  }

  public static ShowProfileImageBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShowProfileImageBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is left false so the inflater returns the FrameLayout itself, which is what bind
    // needs. Adding it to the parent is done separately.
    final View root = inflater.inflate(R.layout.show_profile_image, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
