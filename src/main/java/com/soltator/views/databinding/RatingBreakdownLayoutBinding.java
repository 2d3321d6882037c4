/*
 * Binds the rating_breakdown_layout layout: a ConstraintLayout root with a TableLayout plus, for
 * each star level from one to five, one TableRow, one ProgressBar and one TextView. bind looks up
 * all sixteen child ids in a fixed order and hands them to the private constructor; the first id
 * not found stops the lookups and is named in a NullPointerException. RatingBreakdownBinding
 * reaches this class by calling bind on its included view rather than through inflate.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

public final class RatingBreakdownLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, including the included view passed in by
   * RatingBreakdownBinding, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five star levels are separate fields rather than an array, so code that handles every
   * level the same way must pick the right field for each level itself.
   */
  @NonNull
  public final ProgressBar progressBarForFiveStar;

  @NonNull
  public final ProgressBar progressBarForFourStar;

  @NonNull
  public final ProgressBar progressBarForOneStar;

  @NonNull
  public final ProgressBar progressBarForThreeStar;

  @NonNull
  public final ProgressBar progressBarForTwoStar;

  @NonNull
  public final TableRow starLayoutFive;

  @NonNull
  public final TableRow starLayoutFour;

  @NonNull
  public final TableRow starLayoutOne;

  @NonNull
  public final TableRow starLayoutThree;

  @NonNull
  public final TableRow starLayoutTwo;

  /**
   * The table view is bound alongside the row fields, so each row can be reached directly through
   * its own field rather than by child index.
   */
  @NonNull
  public final TableLayout tlRating;

  @NonNull
  public final TextView txtRatingFive;

  @NonNull
  public final TextView txtRatingFour;

  @NonNull
  public final TextView txtRatingOne;

  @NonNull
  public final TextView txtRatingThree;

  @NonNull
  public final TextView txtRatingTwo;

  private RatingBreakdownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarForFiveStar, @NonNull ProgressBar progressBarForFourStar,
      @NonNull ProgressBar progressBarForOneStar, @NonNull ProgressBar progressBarForThreeStar,
      @NonNull ProgressBar progressBarForTwoStar, @NonNull TableRow starLayoutFive,
      @NonNull TableRow starLayoutFour, @NonNull TableRow starLayoutOne,
      @NonNull TableRow starLayoutThree, @NonNull TableRow starLayoutTwo,
      @NonNull TableLayout tlRating, @NonNull TextView txtRatingFive,
      @NonNull TextView txtRatingFour, @NonNull TextView txtRatingOne,
      @NonNull TextView txtRatingThree, @NonNull TextView txtRatingTwo) {
    this.rootView = rootView;
    this.progressBarForFiveStar = progressBarForFiveStar;
    this.progressBarForFourStar = progressBarForFourStar;
    this.progressBarForOneStar = progressBarForOneStar;
    this.progressBarForThreeStar = progressBarForThreeStar;
    this.progressBarForTwoStar = progressBarForTwoStar;
    this.starLayoutFive = starLayoutFive;
    this.starLayoutFour = starLayoutFour;
    this.starLayoutOne = starLayoutOne;
    this.starLayoutThree = starLayoutThree;
    this.starLayoutTwo = starLayoutTwo;
    this.tlRating = tlRating;
    this.txtRatingFive = txtRatingFive;
    this.txtRatingFour = txtRatingFour;
    this.txtRatingOne = txtRatingOne;
    this.txtRatingThree = txtRatingThree;
    this.txtRatingTwo = txtRatingTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBreakdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBreakdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; the parent, if any, still
    // supplies layout parameters, and attaching happens next, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rating_breakdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBreakdownLayoutBinding bind(@NonNull View rootView) {
    // Stays set to the last attempted lookup, so after a break it names the view that failed.
    int id;
    // Lookups run in the order written, not in star order (five, four, one, three, two for each
    // kind of view), so when several views are absent the reported id is the first in this
    // sequence.
    missingId: {
      id = R.id.progressBarForFiveStar;
      ProgressBar progressBarForFiveStar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForFiveStar == null) {
        break missingId;
      }

      id = R.id.progressBarForFourStar;
      ProgressBar progressBarForFourStar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForFourStar == null) {
        break missingId;
      }

      id = R.id.progressBarForOneStar;
      ProgressBar progressBarForOneStar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForOneStar == null) {
        break missingId;
      }

      id = R.id.progressBarForThreeStar;
      ProgressBar progressBarForThreeStar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForThreeStar == null) {
        break missingId;
      }

      id = R.id.progressBarForTwoStar;
      ProgressBar progressBarForTwoStar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForTwoStar == null) {
        break missingId;
      }

      id = R.id.starLayoutFive;
      TableRow starLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutFive == null) {
        break missingId;
      }

      id = R.id.starLayoutFour;
      TableRow starLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutFour == null) {
        break missingId;
      }

      id = R.id.starLayoutOne;
      TableRow starLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutOne == null) {
        break missingId;
      }

      id = R.id.starLayoutThree;
      TableRow starLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutThree == null) {
        break missingId;
      }

      id = R.id.starLayoutTwo;
      TableRow starLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTwo == null) {
        break missingId;
      }

      id = R.id.tl_rating;
      TableLayout tlRating = ViewBindings.findChildViewById(rootView, id);
      if (tlRating == null) {
        break missingId;
      }

      id = R.id.txtRatingFive;
      TextView txtRatingFive = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingFive == null) {
        break missingId;
      }

      id = R.id.txtRatingFour;
      TextView txtRatingFour = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingFour == null) {
        break missingId;
      }

      id = R.id.txtRatingOne;
      TextView txtRatingOne = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingOne == null) {
        break missingId;
      }

      id = R.id.txtRatingThree;
      TextView txtRatingThree = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingThree == null) {
        break missingId;
      }

      id = R.id.txtRatingTwo;
      TextView txtRatingTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingTwo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the root cast can still throw
      // ClassCastException here.
      return new RatingBreakdownLayoutBinding((ConstraintLayout) rootView, progressBarForFiveStar,
          progressBarForFourStar, progressBarForOneStar, progressBarForThreeStar,
          progressBarForTwoStar, starLayoutFive, starLayoutFour, starLayoutOne, starLayoutThree,
          starLayoutTwo, tlRating, txtRatingFive, txtRatingFour, txtRatingOne, txtRatingThree,
          txtRatingTwo);
    }
    // Resolves the numeric id to its package:type/entry name so the message names the view as it
    // appears in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
