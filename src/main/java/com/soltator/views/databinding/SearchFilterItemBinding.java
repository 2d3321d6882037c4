/*
 * Binds a search filter item whose whole layout is one SpannableTextView. The root and title are
 * therefore the same view, and bind does no child lookups.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;

public final class SearchFilterItemBinding implements ViewBinding {
  private final SpannableTextView rootView;

  public final SpannableTextView title;

  private SearchFilterItemBinding(SpannableTextView rootView, SpannableTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public SpannableTextView getRoot() {
    return rootView;
  }

  public static SearchFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchFilterItemBinding bind(View rootView) {
    // With no lookups that could fail, this check is the only null guard. Casting null succeeds in
    // Java, so without it bind would build a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SpannableTextView title = (SpannableTextView) rootView;

    // rootView and title are one instance, so a change made through title also shows on getRoot.
    return new SearchFilterItemBinding(title, title);
  }
}
