/*
 * Finds up to two alternatives for a vintage and posts them as SimilarWinesToBuy: a similar
 * vintage searched with a rating band around the vintage's average, and a price vintage searched
 * within 15% of the stored median price. Each search tries the wine style first and falls back to
 * the wine's grapes. The job stops silently unless the user has at least 10 vintages, CountryNames
 * is enabled, the vintage has a year, a current user loads, a median price exists and the rating
 * is positive. Nothing is posted when both searches come back empty.
 */
package app.viewmodels

import android.text.TextUtils
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.CartCounter
import com.soltator.helpers.CountryNames
import com.soltator.helpers.VintageSyncHelper
import com.soltator.jsonModels.SimilarWinesToBuy
import app.defaults.UserHelper

class LoadSimilarWinesToBuyJob(
    private val vintageId: Long,
    private val viewModel: VintageDetailsViewModel
) {
    suspend fun run() {
        var similarVintage: Vintage? = null
        val vintage = viewModel.daoSession.vintageDao.load(vintageId)
        if (vintage == null || vintage.local_wine == null) {
            return
        }
        val wine = vintage.local_wine
        val store = viewModel.kvs
        val userId = store.getLongValue("userId")
        val userVintages = VintageSyncHelper.countByUser(userId)
        // The vintage count of the user stored under "userId" gates the whole lookup; 9 or fewer
        // posts nothing.
        if (userVintages >= 10 && CountryNames.isEnabled()) {
            val bottleType = VintageHelper.defaultValue
            if (TextUtils.isEmpty(vintage.year)) {
                return
            }
            if (UserHelper.loadCurrentUser() == null) {
                return
            }
            // Looks for the first valid cart with a valid item; the result is not used.
            val carts = CartCounter.getCartBackends()
            if (carts != null) {
                for (cart in carts) {
                    if (cart.valid && cart.hasAtLeastOneValidItem()) {
                        break
                    }
                }
            }
            val wineStyle = wine.getWineStyle()
            var ids: ArrayList<Long>? = null
            if (wineStyle != null) {
                ids = arrayListOf(wineStyle.id)
            }
            var typeIds: ArrayList<Int>? = null
            if (wine.type_id != null) {
                typeIds = arrayListOf(wine.type_id.number())
            }
            val grapes = wine.getGrapeList()
            // Averages of 0 or less become null, so unrated vintages end at the rating check
            // further down.
            var rating: Float? = vintage.getLocal_statistics()?.ratings_average?.toFloat()?.takeIf { it > 0f }
            // The band is plus or minus 0.1, kept within 0 to 5: an average of 3.8 gives 3.7 to
            // 3.9, while 0.05 keeps 0.05 as its lower bound and 4.95 keeps 4.95 as its upper
            // bound.
            var rating2 = if (rating != null && rating >= 0.1f) rating - 0.1f else rating
            var rating4 = if (rating != null && rating <= 4.9f) rating + 0.1f else rating
            // Read from its table: the vintage, which the session shares, may have resolved its
            // availability before SimilarVintagesJob stored it.
            var number = viewModel.daoSession.priceAvailabilityDao.load(vintageId)
            if (number != null) {
                val median = number.getMedian()
                val medianValue = median?.amount
                if (medianValue != null) {
                    // Price window is the median plus or minus 15%: a median of 20 gives a delta
                    // of 3, so min2 is 17 and max is 23.
                    val delta = medianValue * 0.15f
                    var min2 = medianValue - (delta)
                    var max = medianValue + delta
                    val price2 = medianValue
                    if (rating2 == null || rating4 == null) {
                        return
                    }
                    // The similar search passes the style and type ids, the median, both rating
                    // bounds and the "price" and "asc" arguments; without a style it starts as
                    // null.
                    var exactVintage = if (ids != null) {
                        viewModel.findMatchingVintage(
                            ids,
                            typeIds,
                            null,
                            null,
                            price2,
                            rating2,
                            rating4,
                            "price",
                            "asc"
                        )
                    } else {
                        null
                    }
                    // Falls back to the grape ids when there is no style or the style search found
                    // nothing.
                    if (exactVintage == null && grapes != null && !grapes.isEmpty()) {
                        exactVintage = viewModel.findMatchingVintage(
                            null,
                            null,
                            grapes.mapTo(ArrayList(grapes.size)) { it.id },
                            null,
                            price2,
                            rating2,
                            rating4,
                            "price",
                            "asc"
                        )
                    }
                    var priceVintage: Vintage? = null
                    if (ids != null) {
                        // The price search passes the min and max of the window instead of the
                        // median and rating bounds.
                        priceVintage = viewModel.findMatchingVintage(
                            ids,
                            typeIds,
                            null,
                            min2,
                            max,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                    var gotPriceVintage = false
                    var grapeIds: ArrayList<Long>? = null
                    if (priceVintage == null && grapes != null && !grapes.isEmpty()) {
                        // gotPriceVintage records that the price match came from grapes, so the
                        // filters attached below carry grape ids rather than style and type ids.
                        gotPriceVintage = true
                        grapeIds = grapes.mapTo(ArrayList(grapes.size)) { it.id }
                        priceVintage = viewModel.findMatchingVintage(
                            null,
                            null,
                            grapeIds,
                            min2,
                            max,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                    // If both searches found the same vintage, similarVintage stays null so it is
                    // not offered twice: exact id 42 and price id 42 post only the price vintage.
                    if (exactVintage == null || priceVintage == null || exactVintage.id != priceVintage.id) {
                        similarVintage = exactVintage
                    }
                    if (similarVintage != null || priceVintage != null) {
                        val similarWinesToBuy = SimilarWinesToBuy(vintageId, similarVintage, priceVintage)
                        // The price range and filter ids are attached only when there is a price
                        // match.
                        if (priceVintage != null) {
                            similarWinesToBuy.minPrice = min2
                            similarWinesToBuy.maxPrice = max
                            if (gotPriceVintage) {
                                similarWinesToBuy.grapeIds = grapeIds
                            } else {
                                similarWinesToBuy.wineStyleIds = ids
                                if (wine.type_id != null) {
                                    similarWinesToBuy.wineTypeIds = ArrayList(1)
                                    similarWinesToBuy.wineTypeIds!!.add(wine.type_id)
                                }
                            }
                        }
                        viewModel.similarWinesData.postValue(similarWinesToBuy)
                    }
                }
            }
        }
    }
}
