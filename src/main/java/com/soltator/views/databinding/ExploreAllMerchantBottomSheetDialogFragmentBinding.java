/*
 * Binds the explore_all_merchant_bottom_sheet_dialog_fragment layout, a MaterialCardView root. The
 * binding exposes a progress indicator, a divider, a done button, a footer and a RecyclerView.
 * inflate creates the tree, optionally adds it to a parent, and always routes through bind. bind
 * looks up the five children by id in order and stops at the first one missing, reporting its
 * resource name. Otherwise it casts the root and builds the binding.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExploreAllMerchantBottomSheetDialogFragmentBinding implements ViewBinding {
  /**
   * The card root is what getRoot hands back to whoever hosts the layout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  /**
   * divider is typed as View, so its lookup needs no cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  private ExploreAllMerchantBottomSheetDialogFragmentBinding(@NonNull MaterialCardView rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull View divider,
      @NonNull Button done, @NonNull ConstraintLayout footer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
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
  public static ExploreAllMerchantBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreAllMerchantBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, because attaching is done only by addView
    // below when asked.
    View root = inflater.inflate(R.layout.explore_all_merchant_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent has to be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreAllMerchantBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order is circular_progress_indicator, divider, done, footer, recycler_view. A
    // missing footer, for instance, is reported after three successful lookups.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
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
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      // Checking null here means the binding never holds a null recyclerView.
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ExploreAllMerchantBottomSheetDialogFragmentBinding((MaterialCardView) rootView,
          circularProgressIndicator, divider, done, footer, recyclerView);
    }
    // getResourceName gives the full name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
