/*
 * Fills a review header with the reviewer's name, or the you_big_name label for the logged-in
 * user, plus a sentence about what they rated, the rating bar and a clickable name span. The
 * sentence depends on whether the review's vintage year matches the wineYear shown on screen. The
 * final text must carry the name between <big-name> tags so the click span can be found.
 */
package com.soltator.helpers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.ClickSpan;
import com.soltator.views.SpannableTextView;

import listeners.ReviewClickListener;
import soltator.web.app.R;

@SuppressLint("UseSparseArrays")
public final class ReviewTextBinder {
    public static void bindReview(
            WineListResultActivity context, SpannableTextView reviewTextView, ReviewBackend review, RatingBar review_rating, long loggedInUserId, String wineYear) {

        review_rating.setVisibility(View.VISIBLE);

        User user = review.user;
        double rating = review.getRating();

        // With no user, the header shows the name string with an empty name and returns early.
        // That leaves the rating bar visible and adds no click span.
        if (user == null) {
            reviewTextView.setText(context.getString(R.string.user_name, ""));
            return;
        }

        // The name set here is temporary; the full sentence below replaces it whenever that
        // sentence is non-empty.
        if (loggedInUserId == user.getId()) {
            reviewTextView.setText(R.string.you_big_name);
        } else {
            String string = !TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : "";
            reviewTextView.setText(context.getString(R.string.user_name, string));
        }

        String wineYearFromReview = null;
        // The review's own vintage year, compared below against the wineYear passed in by the
        // caller.
        if (review.vintage != null) wineYearFromReview = review.vintage.getYear();
        String wineryName = "";
        String reviewText;

        // Wine from this winery.
        if (!TextUtils.isEmpty(wineryName) && !TextUtils.isEmpty(wineYearFromReview)) {

            String username = user.getId() != loggedInUserId ? (!TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : "") : "";
            reviewText = (user.getId() != loggedInUserId) ?
                    String.format(context.getString(R.string.user_name_rated_wine_from_this_winery), username, wineryName) :
                    String.format(context.getString(R.string.you_rated_wine_from_this_winery), wineryName);
        }

        // Wine Vintage
        else {
            String username = user.getId() != loggedInUserId ? (!TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : "") : "";
            reviewText = (user.getId() != loggedInUserId) ? String.format(context.getString(R.string.user_name_rated_this_wine), username) : context.getString(R.string.you_rated_this_wine);

            // Example: for another user's review of the 2015 vintage, wineYear "2015" picks
            // user_name_rated_it with their alias. A wineYear of "2018" picks
            // user_name_rated_the_year_edition with the alias and "2015". With no vintage year,
            // the plain rated-this-wine sentence stays.
            if (!TextUtils.isEmpty(wineYearFromReview)) {
                username = user.getId() != loggedInUserId ? (!TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : "") : " ";

                reviewText = (wineYearFromReview.equals(wineYear)) ?
                        ((user.getId() != loggedInUserId) ? String.format(context.getString(R.string.user_name_rated_it), username) :
                                context.getString(R.string.you_rated_it))
                        : ((user.getId() != loggedInUserId) ?
                        String.format(context.getString(R.string.user_name_rated_the_year_edition), username, wineYearFromReview) :
                        String.format(context.getString(R.string.you_rated_the_year_edition), wineYearFromReview));
            }

            if (!TextUtils.isEmpty(wineryName)) {
                username = user.getId() != loggedInUserId ? (!TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : "") : "";

                reviewText = (user.getId() != loggedInUserId) ?
                        String.format(context.getString(R.string.user_name_rated_wine_from_this_winery), username, wineryName) :
                        String.format(context.getString(R.string.you_rated_wine_from_this_winery), wineryName);

            }
        }

        // User has rated
        if (rating > 0) {
            // The trailing space is added only when the rating bar is shown.
            reviewText += " ";
            review_rating.setVisibility(View.VISIBLE);
            review_rating.setRating((float) rating);
        }
        // Rating is 0
        else {
            review_rating.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(reviewText)) {
            reviewTextView.setText(reviewText);

            // The clickable part is the text between the big-name tags
            int start = reviewText.indexOf("<big-name>") + 10;
            // 10 is the length of "<big-name>". For "<big-name>You</big-name> rated it", start is
            // 10, the closing tag begins at 13, and the span covers "You". Both tags must be
            // present in the formatted string.
            String textToClick = reviewText.substring(start, reviewText.indexOf("</big-name>"));
            ClickSpan.clickify(reviewTextView, textToClick, new ReviewClickListener(review, context), null);
        }
    }
}
