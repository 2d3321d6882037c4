package com.soltator.helpers

import android.view.View
import app.adapters.VintageDetailsAdapter

/**
 * The "add your rating" button: hands the rating shown on the button (null when the user has not
 * rated yet) to the host's rating listener as a user change that may open the review editor.
 */
class AddRatingClickListener(
    private val ratingHelper: RatingBinder,
    private val host: VintageDetailsAdapter.VintageDetailsView,
) : View.OnClickListener {

    override fun onClick(v: View) {
        host.reviewRatingListener().onRatingChanged(ratingHelper.rating, true, true, false)
    }
}
