/*
 * Binds the activity_report_submitted_with_bottom_sheet_behaviour layout. It holds a clickable
 * plain View, an inner ConstraintLayout, a Button and two TextViews under a ConstraintLayout root.
 * Both inflate paths end in bind, which resolves the five ids in order and throws naming the first
 * one missing.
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

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReportSubmittedWithBottomSheetBehaviourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View with no cast in bind, so any view class carrying clickable_container is accepted.
   */
  @NonNull
  public final View clickableContainer;

  /**
   * Separate from rootView: it is found by the container id and cast on its own.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subHeader;

  /**
   * Private, so only bind creates instances, after checking every view passed in for null.
   */
  private ActivityReportSubmittedWithBottomSheetBehaviourBinding(
      @NonNull ConstraintLayout rootView, @NonNull View clickableContainer,
      @NonNull ConstraintLayout container, @NonNull Button done, @NonNull TextView header,
      @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.clickableContainer = clickableContainer;
    this.container = container;
    this.done = done;
    this.header = header;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSubmittedWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, so bind always receives the layout's own root. The root is added to
   * parent only when attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static ActivityReportSubmittedWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_submitted_with_bottom_sheet_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSubmittedWithBottomSheetBehaviourBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks out past the return, so views after it are not searched; a layout
    // missing both done and sub_header reports only done.
    missingId: {
      id = R.id.clickable_container;
      View clickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = (Button) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // Reached once all five views exist; the cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new ActivityReportSubmittedWithBottomSheetBehaviourBinding(
          (ConstraintLayout) rootView, clickableContainer, container, done, header, subHeader);
    }
    // getResourceName maps the int id to a name ending in id/sub_header when that TextView is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
