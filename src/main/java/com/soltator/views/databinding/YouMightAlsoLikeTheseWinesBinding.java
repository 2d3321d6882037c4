/*
 * Binds the you_might_also_like_these_wines layout, whose root is a lone TextView, so the holder
 * has no child fields and exposes only getRoot.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;

public final class YouMightAlsoLikeTheseWinesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private YouMightAlsoLikeTheseWinesBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static YouMightAlsoLikeTheseWinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouMightAlsoLikeTheseWinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.you_might_also_like_these_wines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouMightAlsoLikeTheseWinesBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, because the cast below would let null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new YouMightAlsoLikeTheseWinesBinding((TextView) rootView);
  }
}
