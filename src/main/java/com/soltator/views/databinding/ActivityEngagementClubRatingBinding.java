/*
 * Wraps an inflated activity_engagement_club_rating view tree with a ConstraintLayout root and
 * keeps its id-bearing child views in final fields. inflate hands the root to bind, which finds
 * ten views by id in a fixed order and casts each to its field type; only when all are present
 * does it call the constructor. The constructor stores those ten and then fetches the progress bar
 * itself with findViewById, so that view is not among the ids bind checks or reports.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_engagement_club_rating layout.
 */
public final class ActivityEngagementClubRatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView button;

  @NonNull
  public final View bottomMask;

  /**
   * Set in the constructor from rootView.findViewById, not passed in from bind, so progress_bar
   * plays no part in the missing-id check.
   */
  @NonNull
  public final com.soltator.views.LoadingProgressBar progressBar;

  @NonNull
  public final ImageView imageViewFailedState;

  @NonNull
  public final MixedCaseBottlesView mixedCaseBottlesView;

  @NonNull
  public final RealtimeBlurView realtimeBlur;

  @NonNull
  public final TextView disclaimer;

  private ActivityEngagementClubRatingBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView subTitle,
      @NonNull TextView button, @NonNull View bottomMask, @NonNull ImageView imageViewFailedState,
      @NonNull MixedCaseBottlesView mixedCaseBottlesView, @NonNull RealtimeBlurView realtimeBlur,
      @NonNull TextView disclaimer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.title = title;
    this.subTitle = subTitle;
    this.button = button;
    this.bottomMask = bottomMask;
    this.imageViewFailedState = imageViewFailedState;
    this.mixedCaseBottlesView = mixedCaseBottlesView;
    this.realtimeBlur = realtimeBlur;
    this.disclaimer = disclaimer;
    // findViewById is generic in its return type, so the result is assigned to the
    // LoadingProgressBar field without an explicit cast. A view of another class under this id
    // fails with ClassCastException at this assignment.
    this.progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngagementClubRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngagementClubRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, as bind needs. When attachToParent is
    // true, the root is added to parent afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_engagement_club_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityEngagementClubRatingBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.image_view_failed_state;
      ImageView imageViewFailedState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewFailedState == null) {
        break missingId;
      }

      id = R.id.mixed_case_bottles_view;
      MixedCaseBottlesView mixedCaseBottlesView = (MixedCaseBottlesView) ViewBindings.findChildViewById(rootView, id);
      if (mixedCaseBottlesView == null) {
        break missingId;
      }

      id = R.id.realtime_blur;
      // Cast to the imported blur view class; another class under realtime_blur throws
      // ClassCastException.
      RealtimeBlurView realtimeBlur = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (realtimeBlur == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after any missing id would already
      // have been reported.
      return new ActivityEngagementClubRatingBinding((ConstraintLayout) rootView, toolbar, imageView, title, subTitle, button, bottomMask,
          imageViewFailedState, mixedCaseBottlesView, realtimeBlur, disclaimer);
    }
    // Example: with toolbar through bottom_mask found and image_view_failed_state absent, bind
    // stops there and the message names image_view_failed_state. progress_bar is never named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
