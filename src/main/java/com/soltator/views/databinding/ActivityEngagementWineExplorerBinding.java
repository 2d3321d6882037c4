/*
 * Wraps an inflated activity_engagement_wine_explorer view tree with a ConstraintLayout root and
 * keeps its toolbar, the similarWines RecyclerView, button and text in final fields. inflate
 * passes the root to bind, which resolves the four ids in order and builds the binding only when
 * all are found.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_engagement_wine_explorer layout.
 */
public final class ActivityEngagementWineExplorerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView similarWines;

  /**
   * Stored as plain View, so bind does no cast and accepts any view class under button.
   */
  @NonNull
  public final View button;

  @NonNull
  public final TextView text;

  private ActivityEngagementWineExplorerBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView similarWines, @NonNull View button, @NonNull TextView text) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.similarWines = similarWines;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngagementWineExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngagementWineExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so inflate hands back the layout root instead of parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_engagement_wine_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityEngagementWineExplorerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.similar_wines;
      RecyclerView similarWines = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (similarWines == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the four lookups succeed and throws
      // ClassCastException for a root of another class.
      return new ActivityEngagementWineExplorerBinding((ConstraintLayout) rootView, toolbar, similarWines, button, text);
    }
    // Example: if similar_wines is absent, bind breaks before looking up button or text, and only
    // similar_wines is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
