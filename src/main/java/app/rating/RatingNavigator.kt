package app.rating

import androidx.fragment.app.FragmentActivity
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageSyncHelper

/** Opens the rating screens of a wine page for its activity, through [Navigator]. */
class RatingNavigator(private val activity: FragmentActivity) {

    /** Starts a rating of the vintage, on the user's latest entry for it when there is one. */
    fun startRating(rating: Float?, fromUser: Boolean, vintage: Vintage?, forcedNewRating: Boolean) {
        if (vintage == null) return
        val userVintage = VintageSyncHelper.findLatestByVintage(vintage.id)
        Navigator.openDecimalReviewWithOptions(activity, userVintage, vintage, rating, null, null, forcedNewRating)
    }

    /** Opens the user's existing review of the vintage for editing, at its current rating. */
    fun editReview(review: Review?, vintage: Vintage?) {
        if (vintage == null) return
        Navigator.openDecimalReview(activity, VintageSyncHelper.findLatestByVintage(vintage.id), vintage, review?.rating)
    }
}
