/*
 * Wraps the root of the circle_indicator_item layout, which has no child views bound, so the
 * binding carries only that root. inflate creates the view and hands it to bind, which checks for
 * null and builds the object.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class CircleIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CircleIndicatorItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleIndicatorItemBinding bind(@NonNull View rootView) {
    // Explicit check despite the @NonNull annotation, since annotations are not enforced at run
    // time; a null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CircleIndicatorItemBinding(rootView);
  }
}
