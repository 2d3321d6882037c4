/*
 * Binds a review row to its barrier, divider, edit and translate views, plus two nested bindings
 * for included layouts. bind looks up six ids in order, stops at the first one missing and throws
 * a NullPointerException naming its resource. Each included layout goes to that layout's own bind
 * as soon as it is found, so its children are checked before the later lookups run.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewNewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final View divider;

  public final TextView editReview;

  /**
   * Wraps the included profile comment layout. Its views are reached through this nested binding,
   * not directly on ReviewNewBinding.
   */
  public final ProfileCommentLikeLayoutBinding profileCommentContent;

  public final RatingAndReviewContentLayoutBinding ratingAndReviewContent;

  public final TextView translate;

  private ReviewNewBinding(ConstraintLayout rootView, Barrier barrier, View divider,
      TextView editReview, ProfileCommentLikeLayoutBinding profileCommentContent,
      RatingAndReviewContentLayoutBinding ratingAndReviewContent, TextView translate) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.editReview = editReview;
    this.profileCommentContent = profileCommentContent;
    this.ratingAndReviewContent = ratingAndReviewContent;
    this.translate = translate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReviewNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the root still gets the parent's layout params. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.review_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReviewNewBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so any view class under this id is accepted without a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_review;
      TextView editReview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editReview == null) {
        break missingId;
      }

      id = R.id.profile_comment_content;
      View profileCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (profileCommentContent == null) {
        break missingId;
      }
      // A missing view inside the included layout throws from ProfileCommentLikeLayoutBinding.bind
      // and propagates out of this method before translate is ever checked.
      ProfileCommentLikeLayoutBinding binding_profileCommentContent = ProfileCommentLikeLayoutBinding.bind(profileCommentContent);

      id = R.id.rating_and_review_content;
      View ratingAndReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (ratingAndReviewContent == null) {
        break missingId;
      }
      // The second included layout is bound the same way. Its own missing-child error surfaces
      // here, ahead of the translate lookup.
      RatingAndReviewContentLayoutBinding binding_ratingAndReviewContent = RatingAndReviewContentLayoutBinding.bind(ratingAndReviewContent);

      id = R.id.translate;
      TextView translate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child was found.
      return new ReviewNewBinding((ConstraintLayout) rootView, barrier, divider, editReview,
          binding_profileCommentContent, binding_ratingAndReviewContent, translate);
    }
    // Reached only by a break, with id left at the failing lookup. For example, when edit_review
    // is absent the message names edit_review even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
