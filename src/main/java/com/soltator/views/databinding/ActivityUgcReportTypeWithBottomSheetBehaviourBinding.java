/*
 * Binds the report-type layout to an object that holds its ConstraintLayout root, a clickable
 * container, a progress bar, a RecyclerView and a plain view. Callers obtain it through inflate,
 * which builds the layout and delegates to bind, or through bind on an existing tree. bind checks
 * the four children in a fixed order and throws on the first missing one, so a returned binding
 * never holds a null child.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUgcReportTypeWithBottomSheetBehaviourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickableContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view;

  /**
   * Private, so the only way to get an instance is through bind after all four lookups succeed.
   */
  private ActivityUgcReportTypeWithBottomSheetBehaviourBinding(
      @NonNull ConstraintLayout rootView, @NonNull View clickableContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull View view) {
    this.rootView = rootView;
    this.clickableContainer = clickableContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcReportTypeWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcReportTypeWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so attaching happens only through the explicit addView below.
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcReportTypeWithBottomSheetBehaviourBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects every failure at one exit. If several views are missing, only the
    // first one checked is reported, in this order: clickable_container, then progress_bar, then
    // recycler_view, then view.
    missingId: {
      id = R.id.clickable_container;
      View clickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view;
      // view and clickableContainer are taken as plain Views, so any widget type with these IDs is
      // accepted. The cast lookups throw ClassCastException when the type does not match.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUgcReportTypeWithBottomSheetBehaviourBinding((ConstraintLayout) rootView,
          clickableContainer, progressBar, recyclerView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
