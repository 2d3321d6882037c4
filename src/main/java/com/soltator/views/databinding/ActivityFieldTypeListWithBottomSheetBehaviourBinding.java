/*
 * Wraps an inflated activity_field_type_list_with_bottom_sheet_behaviour view tree and keeps its
 * single RecyclerView in a final field. inflate passes the inflated root to bind, which builds the
 * binding only when recycler_view is found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_field_type_list_with_bottom_sheet_behaviour layout.
 */
public final class ActivityFieldTypeListWithBottomSheetBehaviourBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private ActivityFieldTypeListWithBottomSheetBehaviourBinding(@NonNull View rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldTypeListWithBottomSheetBehaviourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldTypeListWithBottomSheetBehaviourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false because LayoutInflater would otherwise return parent rather than the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_field_type_list_with_bottom_sheet_behaviour, parent, false);
    // True requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityFieldTypeListWithBottomSheetBehaviourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // Throws ClassCastException if the view under recycler_view is not a RecyclerView.
      androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityFieldTypeListWithBottomSheetBehaviourBinding(rootView, recyclerView);
    }
    // The single lookup means reaching here always reports recycler_view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
