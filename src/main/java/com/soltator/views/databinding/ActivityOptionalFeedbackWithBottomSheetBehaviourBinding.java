/*
 * Binds the activity_optional_feedback_with_bottom_sheet_behaviour layout to five typed view
 * fields under a ConstraintLayout root. Either inflate method builds the view tree and hands it to
 * bind. bind resolves container, done, feedback, header and view in that order and throws naming
 * the first one that is absent.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOptionalFeedbackWithBottomSheetBehaviourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView container;

  /**
   * Declared as FancyPriceView, so bind's cast fails with ClassCastException if the done id sits
   * on any other view class.
   */
  @NonNull
  public final FancyPriceView done;

  @NonNull
  public final EditText feedback;

  @NonNull
  public final TextView header;

  /**
   * Plain View with no cast, so any widget carrying the view id satisfies it.
   */
  @NonNull
  public final View view;

  private ActivityOptionalFeedbackWithBottomSheetBehaviourBinding(
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView container,
      @NonNull FancyPriceView done, @NonNull EditText feedback, @NonNull TextView header,
      @NonNull View view) {
    this.rootView = rootView;
    this.container = container;
    this.done = done;
    this.feedback = feedback;
    this.header = header;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalFeedbackWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the parent only supplies LayoutParams. The root is added
   * afterwards when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityOptionalFeedbackWithBottomSheetBehaviourBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalFeedbackWithBottomSheetBehaviourBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks out to the throw below, and views after it in the sequence are not
    // looked up at all.
    missingId: {
      id = R.id.container;
      NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.done;
      FancyPriceView done = (FancyPriceView) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.feedback;
      EditText feedback = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All five lookups passed; the layout root must be a ConstraintLayout for this cast to
      // succeed.
      return new ActivityOptionalFeedbackWithBottomSheetBehaviourBinding((ConstraintLayout) rootView,
          container, done, feedback, header, view);
    }
    // For example, a layout without the feedback EditText yields a message ending in id/feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
