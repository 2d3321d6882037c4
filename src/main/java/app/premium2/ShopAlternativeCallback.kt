/*
 * Handles the response of the shop-alternative request for a vintage match loader. A failed call,
 * a non-successful response or an empty body is reported through the loader's listener as an
 * error. On success the matched vintages are saved in the background on the IO dispatcher. If a
 * listener is set, a headline per alternative is built by comparing its rating and price with the
 * loader's vintage, and proof points per alternative from the region, style, grape, delivery
 * estimate and year it shares with the source data. Both maps go to the listener with the raw list
 * and source data.
 */
package app.premium2

import database.DatabaseHelper
import strings.StringUtils
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.PriceStrikeHelper
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.restmanager.vivinomodels.ShippingEstimate
import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.views.BaseShopAlternative.Headline
import com.soltator.views.BaseShopAlternative.ProofPoint
import com.soltator.views.BaseShopAlternative.ProofPointState
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopAlternativeCallback(private val viewModel: VintageMatchLoader) :
    Callback<ShopAlternativeBackend?> {
    override fun onResponse(
        call: Call<ShopAlternativeBackend?>,
        response: Response<ShopAlternativeBackend?>
    ) {
        val extra = response.body()
        val success = response.isSuccessful
        val shopAlternativeLoader = viewModel
        // Reported as "Api error: " plus the HTTP status message, and returns before anything is
        // saved or built.
        if (!success || extra == null) {
            val listener = shopAlternativeLoader.listener
            listener?.onError(
                Throwable(
                    StringUtils.concat(
                        "Api error: ",
                        response.message()
                    )
                )
            )
            return
        }
        val matchedVintages = extra.matchedVintages
        // Store the matched vintages locally; the scope is cancelled when saving fails
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                VintageHelper.saveAllVintages(
                    matchedVintages.stream().map(MatchedVintage::vintage).collect(Collectors.toList())
                )
            }.onFailure { cancel() }
        }
        // The save is launched and not awaited, so the listener can get the result before the
        // vintages are stored; without a listener the response only triggers the save.
        val shopAlternativeListener = shopAlternativeLoader.listener
        if (shopAlternativeListener != null) {
            val matchedVintages2: List<MatchedVintage> = extra.matchedVintages
            val json = extra.sourceData
            val list: List<MatchedVintage?> = extra.matchedVintages
            val shopAlternativeBackend = extra.sourceData
            // The headline compares each alternative's rating and price with the current vintage
            var headline = Headline.DEFAULT
            // Keyed by vintage id in list order; a repeated id keeps its first position but takes
            // the later headline, and entries without a vintage are skipped.
            val headlines: MutableMap<Long, Headline> = LinkedHashMap()
            // headline is only reassigned when the loader has a vintage, the entry is present and
            // source data exists; otherwise the entry is stored with the previous entry's
            // headline, or DEFAULT for the first.
            for (`object` in list) {
                val vintage = shopAlternativeLoader.vintage
                if (vintage != null && `object` != null) {
                    val vintage2 = vintage
                    val `object` = `object`
                    val soltatorVintage = VintageHelper.toLocalStatistics(
                        vintage2
                    )
                    // A missing rating on either side counts as 0, so an unrated alternative never
                    // beats a rated vintage.
                    var ratingsAverage = soltatorVintage.ratingsAverage
                    if (ratingsAverage == null) ratingsAverage = 0f
                    val alternativeRating = `object`.vintage?.statistics?.ratings_average
                    var sourceRatingAverage = 0f
                    if (alternativeRating != null) sourceRatingAverage = alternativeRating
                    var sourcePriceAmount = 0.0
                    // A missing alternative price leaves 0.0 here; a missing source price makes
                    // the discount 0.
                    `object`.price?.let { sourcePriceAmount = it.amount.toDouble() }
                    if (shopAlternativeBackend != null) {
                        val source = shopAlternativeBackend
                        val sourcePrice = source.price?.let {
                            PriceStrikeHelper.discountPercent(
                                it.toDouble().toFloat(),
                                sourcePriceAmount.toFloat()
                            )
                        } ?: 0
                        val shouldStrikePrice =
                            ("median-user" == source.priceType || "median-market" == source.priceType)
                        // Ratings compare as exact floats, and only median-user or median-market
                        // price types allow the cheaper headlines. Example: vintage 4.0,
                        // alternative 4.2, median-market, discount 7 gives
                        // HIGHER_RATING_CHEAPER_BY_5; discount 3 gives
                        // HIGHER_RATING_LESS_THAN_BY_5; alternative 3.9 gives DEFAULT.
                        headline =
                            if (sourceRatingAverage > ratingsAverage && shouldStrikePrice) {
                                if (sourcePrice >= 5) {
                                    Headline.HIGHER_RATING_CHEAPER_BY_5
                                } else {
                                    Headline.HIGHER_RATING_LESS_THAN_BY_5
                                }
                            } else if (sourceRatingAverage > ratingsAverage) {
                                Headline.HIGHER_RATING_GREAT_PRICE
                            } else if (sourceRatingAverage == ratingsAverage && shouldStrikePrice) {
                                if (sourcePrice >= 5) {
                                    Headline.SAME_RATING_CHEAPER_BY_5
                                } else {
                                    Headline.SAME_RATING_LESS_THAN_BY_5
                                }
                            } else if (sourceRatingAverage == ratingsAverage) {
                                Headline.SAME_RATING_GREAT_PRICE
                            } else Headline.DEFAULT
                    }
                }
                `object`?.vintage?.let {
                    headlines.put(
                        it.id,
                        headline
                    )
                }
            }
            headlines.toString()
            val list2: List<MatchedVintage> = extra.matchedVintages
            val shopAlternativeBackend2 = extra.sourceData
            // Proof points shared by the source wine and each alternative, keyed by vintage id
            val proofPointsByVintageId: MutableMap<Long, MutableList<ProofPointState>> =
                HashMap()
            for (`object2` in list2) {
                val vintageBackend: VintageBackend? = `object2`.vintage
                if (vintageBackend != null) {
                    val vintageId = vintageBackend.id
                    val proofState: MutableList<ProofPointState> =
                        ArrayList<ProofPointState>()
                    if (shopAlternativeBackend2 != null) {
                        val source = shopAlternativeBackend2
                        val `object2` = `object2`
                        // A null source id never matches, and a missing additional block compares
                        // null with the id and fails.
                        val sameRegion =
                            source.region != null && `object2`.additional?.region == source.region?.toLong()
                        val sameStyle =
                            source.style != null && `object2`.additional?.style == source.style?.toLong()
                        // Region wins over style. When both match, only the region point is added,
                        // and because the grape check needs a style mismatch, such an entry gets
                        // no grape point either.
                        if (sameRegion) {
                            // Names come from local DAOs; an unknown id or a null or empty name
                            // adds no point.
                            val region: Region? = DatabaseHelper.getRegionDao2()
                                .load(source.region?.toLong())
                            if (region != null) {
                                val regionName = region.name
                                var regionName2 = regionName
                                if (regionName2 != null) {
                                    if (regionName2.isNotEmpty()) {
                                        proofState.add(
                                            ProofPointState(
                                                ProofPoint.ALSO_MADE_IN,
                                                regionName2
                                            )
                                        )
                                    }
                                }
                            }
                        } else if (sameStyle) {
                            val wineStyle: WineStyle? = DatabaseHelper.getWineStyleDao2()
                                .load(source.style?.toLong())
                            if (wineStyle != null) {
                                val styleName = wineStyle.name
                                var wineStyle2 = styleName
                                if (wineStyle2 != null) {
                                    if (wineStyle2.isNotEmpty()) {
                                        proofState.add(
                                            ProofPointState(
                                                ProofPoint.IT_IS_ALSO,
                                                wineStyle2
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        val shippingEstimate: ShippingEstimate? = `object2`.shippingEstimate
                        if (shippingEstimate != null) {
                            val shippingEstimate2 = shippingEstimate
                            val shipName = shippingEstimate2.message
                            val maxHours = shippingEstimate2.maxHours
                            // The delivery message is added with no proof-point type, and only
                            // when it is non-empty and maxHours is present and at most 120.
                            if (shipName != null && shipName.isNotEmpty() && maxHours != null && maxHours <= 120) {
                                val shipName2 = shipName
                                proofState.add(
                                    ProofPointState(
                                        null,
                                        shipName2!!
                                    )
                                )
                            }
                        }
                        // Runs whenever the style did not match, including after a region match,
                        // so one entry can carry ALSO_MADE_IN and a grape IT_IS_ALSO.
                        if (!sameStyle) {
                            val singleGrape =
                                source.singleGrape != null && `object2`.additional?.singleGrape == source.singleGrape?.toLong()
                            if (singleGrape) {
                                val grapeStyle: Grape? =
                                    DatabaseHelper.getGrapeDao2()
                                        .load(source.singleGrape?.toLong())
                                if (grapeStyle != null) {
                                    val grapeName = grapeStyle.name
                                    var grapeStyle2 = grapeName
                                    if (grapeStyle2 != null) {
                                        if (grapeStyle2.isNotEmpty()) {
                                            proofState.add(
                                                ProofPointState(
                                                    ProofPoint.IT_IS_ALSO,
                                                    grapeStyle2
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Example: same region, a delivery message with maxHours 48 and year 2018
                        // give ALSO_MADE_IN, the message, then OTHER_VINTAGE 2018.
                        val vintage4 = `object2`.vintage
                        if (vintage4 != null) {
                            val vintageYear = vintage4.year
                            var vintage5 = vintageYear
                            if (vintage5 != null) {
                                if (vintage5.isNotEmpty()) proofState.add(
                                    ProofPointState(
                                        ProofPoint.OTHER_VINTAGE,
                                        vintage5
                                    )
                                )
                            }
                        }
                    }
                    // Without source data no list fills, so the map passed on is empty.
                    if (proofState.isNotEmpty()) {
                        proofPointsByVintageId[vintageId] = proofState
                    }
                }
            }
            shopAlternativeListener.onSuccess(
                VintageMatchLoader.VintageMatchResult(
                    matchedVintages2,
                    json,
                    headlines,
                    proofPointsByVintageId
                )
            )
        }
    }

    /**
     * Transport or conversion failures reach onError with the original throwable, and are dropped
     * when no listener is set.
     */
    override fun onFailure(call: Call<ShopAlternativeBackend?>, t: Throwable) {
        viewModel.listener?.onError(t)
    }
}
