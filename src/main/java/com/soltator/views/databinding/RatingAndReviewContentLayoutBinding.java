/*
 * Binds the children of the rating_and_review_content_layout layout, rooted in a ConstraintLayout,
 * to typed final fields. The inflate overloads produce the view tree and pass its root to bind,
 * which looks up each id in order and throws NullPointerException naming the first one not found;
 * only a complete set of lookups reaches the private constructor.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

public final class RatingAndReviewContentLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as ConstraintLayout; bind casts the incoming view, so a root of any
   * other class fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is an invisible positioning line for constraints; it is found and checked like any
   * other view, so the layout must still contain it.
   */
  @NonNull
  public final Guideline guidelineStar;

  @NonNull
  public final TextView otherVintage;

  @NonNull
  public final ImageView ownFeaturedImageView;

  @NonNull
  public final ImageView ownPremiumBadge;

  @NonNull
  public final ImageView ownProfileImage;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView review;

  private RatingAndReviewContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStar, @NonNull TextView otherVintage,
      @NonNull ImageView ownFeaturedImageView, @NonNull ImageView ownPremiumBadge,
      @NonNull ImageView ownProfileImage, @NonNull TextView rating, @NonNull TextView review) {
    this.rootView = rootView;
    this.guidelineStar = guidelineStar;
    this.otherVintage = otherVintage;
    this.ownFeaturedImageView = ownFeaturedImageView;
    this.ownPremiumBadge = ownPremiumBadge;
    this.ownProfileImage = ownProfileImage;
    this.rating = rating;
    this.review = review;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingAndReviewContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingAndReviewContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root; passing parent still lets
    // it supply layout parameters, and attaching is done by hand next, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rating_and_review_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingAndReviewContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id still set to that lookup, so one call reports only
    // one absent id, chosen by this order.
    missingId: {
      id = R.id.guideline_star;
      Guideline guidelineStar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStar == null) {
        break missingId;
      }

      id = R.id.other_vintage;
      TextView otherVintage = ViewBindings.findChildViewById(rootView, id);
      if (otherVintage == null) {
        break missingId;
      }

      id = R.id.own_featured_image_view;
      ImageView ownFeaturedImageView = ViewBindings.findChildViewById(rootView, id);
      if (ownFeaturedImageView == null) {
        break missingId;
      }

      id = R.id.own_premium_badge;
      ImageView ownPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (ownPremiumBadge == null) {
        break missingId;
      }

      id = R.id.own_profile_image;
      ImageView ownProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ownProfileImage == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      return new RatingAndReviewContentLayoutBinding((ConstraintLayout) rootView, guidelineStar,
          otherVintage, ownFeaturedImageView, ownPremiumBadge, ownProfileImage, rating, review);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
