/*
 * Wraps the subscribe_with_googlepay_button_no_shadow layout, whose RelativeLayout root is the
 * only view it exposes. bind checks for null and casts without resolving any children, and
 * getRoot() returns that RelativeLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class SubscribeWithGooglepayButtonNoShadowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private SubscribeWithGooglepayButtonNoShadowBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public static SubscribeWithGooglepayButtonNoShadowBinding bind(final View rootView) {
    // A null root is rejected with a named NullPointerException. Otherwise the cast would let null
    // through to the constructor.
    if(rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SubscribeWithGooglepayButtonNoShadowBinding((RelativeLayout) rootView);
  }

  public static SubscribeWithGooglepayButtonNoShadowBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscribeWithGooglepayButtonNoShadowBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // With attach false the inflater returns this layout's root, which is what bind needs, instead
    // of the parent.
    final View root = inflater.inflate(R.layout.subscribe_with_googlepay_button_no_shadow, parent, false);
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
