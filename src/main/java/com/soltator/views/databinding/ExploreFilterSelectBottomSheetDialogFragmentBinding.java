/*
 * Binds the explore_filter_select_bottom_sheet_dialog_fragment layout, a MaterialCardView root.
 * The binding exposes a progress indicator, a clear-all text view, a divider, a done button, a
 * footer and a RecyclerView. inflate builds the layout, optionally attaches it, and passes the
 * root to bind. bind finds the six children by id in order and throws with the resource name of
 * the first absent one. The binding is built only after every child is found and the root casts.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExploreFilterSelectBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  /**
   * clearAll is a TextView, so the lookup below casts to that type.
   */
  @NonNull
  public final TextView clearAll;

  /**
   * Only the id matters for divider, since it stays an untyped View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  private ExploreFilterSelectBottomSheetDialogFragmentBinding(@NonNull MaterialCardView rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull TextView clearAll,
      @NonNull View divider, @NonNull Button done, @NonNull ConstraintLayout footer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.clearAll = clearAll;
    this.divider = divider;
    this.done = done;
    this.footer = footer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFilterSelectBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFilterSelectBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the inflater attaching, and attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.explore_filter_select_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFilterSelectBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The id is reassigned before each lookup, so at any break it names the child just searched. A
    // missing clear_all is therefore reported after only the progress indicator has passed.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = (Button) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // This is the last lookup, so reaching the return means all six children were found.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ExploreFilterSelectBottomSheetDialogFragmentBinding((MaterialCardView) rootView,
          circularProgressIndicator, clearAll, divider, done, footer, recyclerView);
    }
    // The failing id becomes a readable resource name for the thrown error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
