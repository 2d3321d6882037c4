/*
 * Binds the explore_adjust_taste_bottom_sheet_dialog_fragment layout, whose root is a
 * MaterialCardView. The binding exposes a progress indicator, a divider, a done button, a footer,
 * a message text and a LinearLayout that holds the taste items. inflate builds the tree,
 * optionally attaches it, and calls bind. bind finds all six children by id in a fixed order. It
 * either returns a binding with every field non-null or throws naming the first missing id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExploreAdjustTasteBottomSheetDialogFragmentBinding implements ViewBinding {
  /**
   * getRoot returns the card itself, which is the outermost view of the layout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  /**
   * divider is kept as a plain View, so any view type with that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout tasteItemsContainer;

  private ExploreAdjustTasteBottomSheetDialogFragmentBinding(@NonNull MaterialCardView rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull View divider,
      @NonNull Button done, @NonNull ConstraintLayout footer, @NonNull TextView message,
      @NonNull LinearLayout tasteItemsContainer) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.divider = divider;
    this.done = done;
    this.footer = footer;
    this.message = message;
    this.tasteItemsContainer = tasteItemsContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreAdjustTasteBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreAdjustTasteBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here, and the view is added to it separately when
    // requested.
    View root = inflater.inflate(R.layout.explore_adjust_taste_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreAdjustTasteBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Six lookups run in field order. If message is absent, for example, the first four pass, id
    // holds R.id.message at the break, and taste_items_container is never searched.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed, so this lookup fails only when the id is absent.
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

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.taste_items_container;
      LinearLayout tasteItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tasteItemsContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ExploreAdjustTasteBottomSheetDialogFragmentBinding((MaterialCardView) rootView,
          circularProgressIndicator, divider, done, footer, message, tasteItemsContainer);
    }
    // The id that failed is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
