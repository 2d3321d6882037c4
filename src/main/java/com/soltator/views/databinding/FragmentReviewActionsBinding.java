/*
 * Binds the fragment_review_actions layout to its single RecyclerView, stored as reviewActions.
 * Both inflate overloads end in bind, which callers can also use directly on an existing view
 * tree.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the fragment_review_actions layout.
 */
public final class FragmentReviewActionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView reviewActions;

  private FragmentReviewActionsBinding(@NonNull View rootView,
      @NonNull RecyclerView reviewActions) {
    this.rootView = rootView;
    this.reviewActions = reviewActions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached, and attachment happens by hand below. That step needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_review_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentReviewActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.review_actions;
      // A view with this id but a different class fails the cast with ClassCastException rather
      // than reaching the null check.
      RecyclerView reviewActions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (reviewActions == null) {
        break missingId;
      }

      return new FragmentReviewActionsBinding(rootView, reviewActions);
    }
    // The only way to reach this point is the break. getResourceName gives the id's
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
