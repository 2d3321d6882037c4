/*
 * Decides what the rating button of a wine page shows, and passes the chosen rating to an optional
 * callback. It first takes the rating of the user's own local review, then falls back to a review
 * of the wine cached in ExploreCache. The results are kept in the fields: whether the rating is
 * not the user's own, whether one is shown, and the rating used. Each call overwrites them.
 */
package com.soltator.helpers;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.databinding.WinedetailsDecimalRatingIncludeBinding;

import app.defaults.ExploreCache;
import app.dispatch3.CallbackAdapter3;

import soltator.web.app.R;

public final class RatingBinder {

    /**
     * Stays true unless the rating came from the user's own local review that has a user id.
     */
    public boolean pristine;
    public boolean ratingShown;
    public Float rating;

    public final void updateRatingButton(WinedetailsDecimalRatingIncludeBinding actionBinding, UserVintage userVintage, Vintage vintage, CallbackAdapter3 decimalRatingCallback) {
        pristine = true;
        // Set the user's review if there is one.
        rating = null;
        if (userVintage != null) {
            Review localReview = userVintage.getLocal_review();
            // A local review without a user id is treated as no review at all.
            localReview = localReview != null && localReview.getUserId() == null ? null : localReview;
            if (localReview != null) {
                rating = localReview.getRating();
                pristine = false;
            }
        }

        // If there isn't a review on the user's vintage, look up a stored review of this wine.
        Float selectedVintageRating = null;
        String selectedVintageYear = null;
        Review selectedReview;
        // The cache is read only when no own rating was found; the assignment inside the condition
        // keeps the cached review for the next lines.
        if (vintage != null && rating == null && (selectedReview = ExploreCache.getReview(vintage.getWine_id(), vintage.getId())) != null) {
            selectedVintageYear = selectedReview.getReview_vintage().getYear();
            // The cached year is kept only when it is non-empty and differs from this page's year;
            // e.g. a 2016 review on the 2018 page keeps "2016", while a 2018 review becomes null.
            selectedVintageYear = selectedVintageYear.equals(vintage.getYear()) || "".equals(selectedVintageYear) ? null : selectedVintageYear;
            selectedVintageRating = selectedReview.getRating();
        }

        // Clears any tint left by an earlier call; only the own-rating branch sets a tint again.
        actionBinding.addYourRating.setIconTint(null);

        // A zero rating counts as none, so null or 0 for both sources shows the plain rate prompt
        // and sends the callback nulls with false.
        if ((rating == null || rating == 0f) && (selectedVintageRating == null || selectedVintageRating == 0f)) {
            actionBinding.addYourRating.setText(R.string.rate);
            actionBinding.addYourRating.setIcon(ReviewViewHelper.getGradientDecimalIcon(actionBinding.addYourRating.getContext()));
            actionBinding.addYourRating.setStrokeColorResource(R.color.smoke);
            ratingShown = false;

            if (decimalRatingCallback != null) {
                decimalRatingCallback.updateRatingView(null, null, false);
            }
        } else {
            ratingShown = true;
            actionBinding.addYourRating.setIcon(ReviewViewHelper.getGradientDecimalIcon(actionBinding.addYourRating.getContext()));

            // A cached rating of another year. The button offers to rate this page's year, or to
            // rate again when the page has no year, and the callback gets that other year and its
            // rating. vintage is non-null here because the year is only set when it is.
            if (!TextUtils.isEmpty(selectedVintageYear) && (selectedVintageRating != null && selectedVintageRating != 0f)) {
                if (!TextUtils.isEmpty(vintage.getYear())) {
                    actionBinding.addYourRating.setText(actionBinding.addYourRating.getContext().getString(R.string.rate_vintage, vintage.getYear()));
                } else {
                    actionBinding.addYourRating.setText(R.string.rate_again);
                }

                if (decimalRatingCallback != null) {
                    decimalRatingCallback.updateRatingView(selectedVintageRating, selectedVintageYear, false);
                }
            } else {
                // The own rating wins unless it is null or 0; then the cached rating is used.
                Float ratingToUse = (rating == null || rating == 0f) ? selectedVintageRating : rating;
                // A cached rating of the same vintage invites rating again and is stored in
                // rating, so the field then holds the cached value.
                if (pristine) {
                    actionBinding.addYourRating.setText(R.string.rate_again);
                    rating = ratingToUse;
                    if (decimalRatingCallback != null) {
                        decimalRatingCallback.updateRatingView(ratingToUse, null, false);
                    }
                } else {
                    // The own rating is shown with text and a tint chosen for its value, applied
                    // to both icon and stroke; the callback gets only the flag true.
                    String youRated = actionBinding.addYourRating.getContext().getString(R.string.you_rated_current_vintage, ratingToUse);
                    ColorStateList iconTint = ReviewViewHelper.getIconTintForRating(ratingToUse);
                    actionBinding.addYourRating.setIconTint(iconTint);
                    actionBinding.addYourRating.setStrokeColor(iconTint);
                    actionBinding.addYourRating.setText(youRated);
                    if (decimalRatingCallback != null)
                        decimalRatingCallback.updateRatingView(null, null, true);
                }
            }
        }
        // Reached by every branch, so the rating include is visible after any call.
        actionBinding.getRoot().setVisibility(View.VISIBLE);
    }
}
