/*
 * Binds the flurp layout, which holds a ViewPager, a FrameLayout used as a confetti container, a
 * static page view and a NestedScrollView. The inflate overloads create the tree and delegate to
 * bind, which resolves each id in turn. bind either returns a holder with all four views or
 * throws, naming the first id it could not find.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_flurp layout.
 */
public final class ActivityFlurpBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewPager flurpViewPager;

  @NonNull
  public final FrameLayout confettiContainer;

  @NonNull
  public final View staticPage;

  @NonNull
  public final NestedScrollView scrollView;

  private ActivityFlurpBinding(@NonNull View rootView, @NonNull ViewPager flurpViewPager,
      @NonNull FrameLayout confettiContainer, @NonNull View staticPage,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.flurpViewPager = flurpViewPager;
    this.confettiContainer = confettiContainer;
    this.staticPage = staticPage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlurpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlurpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root itself, which is what bind
    // expects; passing true would return parent instead.
    View root = inflater.inflate(R.layout.activity_flurp, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent in that case fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityFlurpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flurp_view_pager;
      // The cast throws ClassCastException if the view with this id is not a ViewPager; that is a
      // different failure from the missing-id error below.
      ViewPager flurpViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (flurpViewPager == null) {
        break missingId;
      }

      id = R.id.confetti_container;
      FrameLayout confettiContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (confettiContainer == null) {
        break missingId;
      }

      id = R.id.static_page;
      // This view has no cast, so the static page may be any View subclass.
      View staticPage = ViewBindings.findChildViewById(rootView, id);
      if (staticPage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // This is the last lookup, so the constructor below runs only once all four views were
      // found.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityFlurpBinding(rootView, flurpViewPager, confettiContainer, staticPage, scrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing scroll_view gives a message ending in id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
