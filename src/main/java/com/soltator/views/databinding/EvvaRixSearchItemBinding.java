/*
 * Inflates or wraps evva_rix_search_item, whose root must be a FrameLayout, and exposes a
 * ConstraintLayout and a TextView inside it. bind finds both children and casts them, together
 * with the root, only once both lookups succeed.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the evva_rix_search_item layout.
 */
public final class EvvaRixSearchItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView newTextView;

  private EvvaRixSearchItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout main, @NonNull TextView newTextView) {
    this.rootView = rootView;
    this.main = main;
    this.newTextView = newTextView;
  }

  /**
   * Narrows the return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaRixSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvvaRixSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the item's FrameLayout rather than
    // the parent.
    View root = inflater.inflate(R.layout.evva_rix_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static EvvaRixSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups fetch plain Views and the casts wait until construction, so a child of the wrong
    // class surfaces as ClassCastException only after both ids are found; a missing id still ends
    // in the named NullPointerException.
    missingId: {
      id = R.id.main;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }
      id = R.id.new_text_view;
      View newTextViewView = ViewBindings.findChildViewById(rootView, id);
      if (newTextViewView == null) {
        break missingId;
      }
      // rootView is cast here as well, so binding a view that is not a FrameLayout fails with
      // ClassCastException.
      return new EvvaRixSearchItemBinding((FrameLayout) rootView, (ConstraintLayout) mainView, (TextView) newTextViewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
