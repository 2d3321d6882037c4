/*
 * Binds the subscribe_with_googlepay_button layout: a RelativeLayout root that is also exposed as
 * googlePayButton, plus one ImageView child. bind casts the root, looks up the single child, and
 * throws if it is absent. Both inflate overloads end in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscribeWithGooglepayButtonBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, since bind passes the cast root for both constructor slots.
   */
  public final RelativeLayout googlePayButton;

  public final ImageView googlepayBtn;

  private SubscribeWithGooglepayButtonBinding(
      final RelativeLayout rootView,
      final RelativeLayout googlePayButton,
      final ImageView googlepayBtn) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
    this.googlepayBtn = googlepayBtn;
  }

  public static SubscribeWithGooglepayButtonBinding bind(final View rootView) {
    final RelativeLayout googlePayButton;
    final ImageView googlepayBtn;
    // Unlike the other bindings, the cast happens before any lookup. A root of the wrong type
    // therefore fails with ClassCastException even when googlepay_btn is present.
    googlePayButton = (RelativeLayout) rootView;
    // Only one id is looked up, so i never changes and can be final.
    final int i = R.id.googlepay_btn;
    googlepayBtn = (ImageView) ViewBindings.findChildViewById(rootView, i);
    if(googlepayBtn == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))
      );
    }
    return new SubscribeWithGooglepayButtonBinding(googlePayButton, googlePayButton, googlepayBtn);
  }

  public static SubscribeWithGooglepayButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscribeWithGooglepayButtonBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is left false so bind gets the RelativeLayout itself. parent must be non-null if
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.subscribe_with_googlepay_button, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
