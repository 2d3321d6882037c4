/*
 * Wraps the inflated shipping-destination layout in an object that holds typed references to its
 * root RelativeLayout, a nested progress-bar binding and its RecyclerView. Both inflate overloads
 * end in bind, and callers that already have the view tree can call bind directly. bind fails on
 * the first missing child, so any binding it returns has every field set.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySelectShippingDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBarFullscreenBinding progressBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which looks up and checks each reference first.
   */
  private ActivitySelectShippingDestinationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBarFullscreenBinding progressBarContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectShippingDestinationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectShippingDestinationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params, and the addView below
    // does the attaching. This means a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_shipping_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectShippingDestinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found.
      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // The found container is wrapped by its own binding's bind, and any exception from that call
      // propagates out of this method.
      ProgressBarFullscreenBinding binding_progressBarContainer = ProgressBarFullscreenBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivitySelectShippingDestinationBinding((RelativeLayout) rootView,
          binding_progressBarContainer, recyclerView);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
