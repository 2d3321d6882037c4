/*
 * Wraps the root of the drop_shadow layout, which has no child views bound by id, so the binding
 * only carries getRoot. inflate builds the layout, optionally adds it to parent, and passes the
 * root to bind, which checks only that the root is non-null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class DropShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DropShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DropShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drop_shadow, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropShadowBinding bind(@NonNull View rootView) {
    // This explicit check gives a named error when a caller ignores the annotation and passes
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DropShadowBinding(rootView);
  }
}
