/*
 * Fills the five-row rating breakdown from a ratings distribution. Each row gets its vote count,
 * underlined, and a progress bar holding that count's share of all votes. Only rows that have
 * votes are clickable.
 */
package com.soltator.helpers

import android.graphics.Paint
import android.widget.ProgressBar
import android.widget.TableRow
import android.widget.TextView
import app.callbacks5.LatestVintageClickListener
import com.soltator.databasemanager.othermodels.RatingsDistribution
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.views.databinding.RatingBreakdownLayoutBinding

object RatingBreakdownBinder {

    @JvmStatic
    fun bindRatingBreakdown(ratingBreakdownLayoutBinding: RatingBreakdownLayoutBinding, userVintage: UserVintage?, vintage: Vintage?, ratingsDistribution: RatingsDistribution) {
        ratingBreakdownLayoutBinding.apply {
            // The sum of the five counts is the denominator for every row's percentage.
            val totalVotes = (ratingsDistribution.one + ratingsDistribution.two + ratingsDistribution.three + ratingsDistribution.four + ratingsDistribution.five)

            bindStarRow(txtRatingFive, progressBarForFiveStar, starLayoutFive, totalVotes, 5, ratingsDistribution.five, userVintage, vintage)
            bindStarRow(txtRatingFour, progressBarForFourStar, starLayoutFour, totalVotes, 4, ratingsDistribution.four, userVintage, vintage)
            bindStarRow(txtRatingThree, progressBarForThreeStar, starLayoutThree, totalVotes, 3, ratingsDistribution.three, userVintage, vintage)
            bindStarRow(txtRatingTwo, progressBarForTwoStar, starLayoutTwo, totalVotes, 2, ratingsDistribution.two, userVintage, vintage)
            bindStarRow(txtRatingOne, progressBarForOneStar, starLayoutOne, totalVotes, 1, ratingsDistribution.one, userVintage, vintage)
        }
    }

    private fun bindStarRow(actionView: TextView, progressBar: ProgressBar, starRowLayout: TableRow, totalVotes: Int, rating: Int, ratingScore: Int, userVintage: UserVintage?, vintage: Vintage?) {
        actionView.apply {
            text = ratingScore.toString()
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // The percentage uses integer division and so rounds down: 3 of 7 votes gives 300 / 7 =
        // 42. With zero total votes, all bars are set to 0 and nothing is divided by zero.
        if (totalVotes != 0) progressBar.progress = if (ratingScore == 0) 0 else (ratingScore * 100 / totalVotes)
        else progressBar.progress = 0

        // When the same binding is bound again, an empty row must drop its old listener and be
        // disabled, not keep the earlier state.
        if (ratingScore > 0) {
            // The listener gets the star value of the row, not its vote count.
            starRowLayout.setOnClickListener(LatestVintageClickListener(rating, userVintage, vintage))
            starRowLayout.isEnabled = true
        } else {
            starRowLayout.setOnClickListener(null)
            starRowLayout.isEnabled = false
        }
    }

}
