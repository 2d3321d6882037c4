/*
 * Binds the reviews card to its tab strip and WrappingViewPager. bind finds tabs, then view_pager,
 * and throws a NullPointerException naming the first id that is absent. When both are found, it
 * casts the root to CardView and wraps all three views.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.views.R;
import com.soltator.views.WrappingViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewsFragmentBinding implements ViewBinding {
  private final CardView rootView;

  public final TabLayout tabs;

  public final WrappingViewPager viewPager;

  private ReviewsFragmentBinding(CardView rootView, TabLayout tabs,
      WrappingViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ReviewsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. A true attachToParent adds the root with
    // addView instead, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.reviews_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReviewsFragmentBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // view_pager must be a WrappingViewPager; a plain ViewPager under this id throws
      // ClassCastException instead.
      WrappingViewPager viewPager = (WrappingViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after both lookups have
      // passed.
      return new ReviewsFragmentBinding((CardView) rootView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
