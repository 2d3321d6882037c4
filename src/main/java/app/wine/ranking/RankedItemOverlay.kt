/*
 * Serializable contract for an overlay on a ranked item: bounding area, optional rating, rect,
 * rank color and badge text.
 */
package app.wine.ranking

import android.graphics.Rect
import java.io.Serializable
import java.util.ArrayList

interface RankedItemOverlay : Serializable {

    val boundingArea: ArrayList<ArrayList<Float>>
    val rating: Float?
    var rect: Rect
    var rankColor: Int
    var badgeText: String

    fun setRatingBasedOnVintageDisplayStatistics(value: Int)

}
