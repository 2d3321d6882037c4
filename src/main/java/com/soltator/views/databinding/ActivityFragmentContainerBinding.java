/*
 * Binds the fragment container layout, whose only named child is a FragmentContainerView. inflate
 * creates the tree and hands its root to bind, which checks the root and gets the container from
 * BindingViews.require.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

import viewbindings.BindingViews;

/**
 * Holds the id-bearing views of the activity_fragment_container layout.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityFragmentContainerBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout root, not parent, so bind always sees the inflated tree.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time. A null root throws NullPointerException with the
    // message rootView before any lookup runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Finding the container is left to BindingViews.require. What happens when the id is absent is
    // decided there, not in this class.
    return new ActivityFragmentContainerBinding(rootView,
        BindingViews.require(rootView, R.id.fragment_container_view));
  }
}
