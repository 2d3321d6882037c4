/*
 * Binds the cellar_wine_history_title_layout layout: its ConstraintLayout root plus a divider view
 * and a text view found by ID. inflate creates the tree and calls bind. bind throws a
 * NullPointerException naming the first missing ID, so a binding exists only when both children
 * were found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellarWineHistoryTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so clRoot and getRoot() return the same ConstraintLayout
   * object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvWineHistory;

  private CellarWineHistoryTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull View divider, @NonNull TextView tvWineHistory) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.divider = divider;
    this.tvWineHistory = tvWineHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellarWineHistoryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellarWineHistoryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cellar_wine_history_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellarWineHistoryTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView by a cast instead of an ID lookup, since findChildViewById never
      // returns the root itself; a root that is not a ConstraintLayout throws ClassCastException
      // here, before any child lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_wine_history;
      TextView tvWineHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWineHistory == null) {
        break missingId;
      }

      return new CellarWineHistoryTitleLayoutBinding((ConstraintLayout) rootView, clRoot, divider,
          tvWineHistory);
    }
    // Reached only after a break; id holds R.id.divider or R.id.tv_wine_history, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
