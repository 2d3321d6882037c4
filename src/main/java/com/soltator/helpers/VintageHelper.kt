/*
 * Stores wine vintages received from the backend in the local database and reads display values
 * back from stored or backend vintage objects. saveVintageBackend is the write path. It saves the
 * wine, image, reviews, awards, facts, grapes, top list rankings, statistics, verified price,
 * drinking windows and ranking, then the vintage row itself, inside one database transaction. It
 * opens that transaction only when no caller already has one. saveAllVintages runs the same path
 * for a batch and reloads each stored row. The read helpers pick image URIs, names, years, regions
 * and rating statistics through fixed fallback orders, and many image choices depend on
 * hasEnoughMemory or on screen density, with the heap size cached once in cachedMaxHeapMb.
 */
package com.soltator.helpers

import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Pair
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.Statistics
import com.soltator.databasemanager.vivinomodels.DrinkingWindow
import com.soltator.databasemanager.vivinomodels.GrapeToVintage
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindow
import com.soltator.databasemanager.vivinomodels.StatisticsStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.databasemanager.vivinomodels.VintageRanking
import com.soltator.databasemanager.vivinomodels.VintageStatistics
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.databasemanager.vivinomodels.WineFacts
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.databasemanager.vivinomodels.Winery
import com.soltator.jsonModels.PlaceBackend
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.ImageVariations
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.restmanager.vivinomodels.PriceBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.restmanager.vivinomodels.VintageToplistRankingBackend
import com.soltator.restmanager.vivinomodels.WineBackend
import com.soltator.restmanager.vivinomodels.WineImageBackend
import database.DatabaseHelper

object VintageHelper {

    /**
     * Maximum heap in megabytes, or the -1 sentinel until hasEnoughMemory first computes it. It is
     * read and written under the class lock in that getter.
     */
    @JvmField
    var cachedMaxHeapMb: Long = -1L

    @JvmField
    val defaultValue: Int = 0

    const val INIT_FLAG = 0

    // True on low-density screens or when the maximum heap is at most 200 MB.
    @JvmStatic
    val hasEnoughMemory: Boolean
        get() {
            val density = CoreApplication.instance.resources.displayMetrics.densityDpi

            // DENSITY_DEFAULT is the 160 dpi baseline, so at 160 dpi or below the heap is never
            // checked and the getter returns true.
            if (density > DisplayMetrics.DENSITY_DEFAULT) {
                // The heap size is computed once and then reused. The lock keeps concurrent first
                // callers from racing on the -1 sentinel. Example: a 256 MB max heap on a 420 dpi
                // screen gives 256 > 200, so the getter returns false, while a 192 MB heap returns
                // true.
                val heapInMB: Long = synchronized(VintageHelper::class.java) {
                    if (cachedMaxHeapMb == -1L) {
                        // Integer division by 1048576, so 268435456 bytes becomes 256 and any
                        // remainder below one megabyte is dropped.
                        cachedMaxHeapMb = Runtime.getRuntime().maxMemory() / (1024 * 1024)
                    }

                    cachedMaxHeapMb
                }
                return !(heapInMB > 200)
            }
            return true
        }

    /**
     * True only when the pair, its merchant and its price list are all present and the list has at
     * least one entry. A list holding only null entries still counts as non-empty.
     */
    @JvmStatic
    fun hasMerchantPrices(merchantCheckoutMerchantBackendPair: Pair<out MerchantBackend?, out List<CheckoutPriceBackend?>?>?): Boolean {
        return merchantCheckoutMerchantBackendPair != null && merchantCheckoutMerchantBackendPair.first != null
            && merchantCheckoutMerchantBackendPair.second != null && merchantCheckoutMerchantBackendPair.second!!.isNotEmpty()
    }

    /** A wine is buyable when a merchant and at least one of its prices are known. */
    @JvmStatic
    fun isBuyable(merchantPrices: Pair<*, *>?): Boolean =
        merchantPrices?.first != null && (merchantPrices.second as? Collection<*>)?.isNotEmpty() == true

    /**
     * Same as calling the two-argument overload with isFromWineFinder set to false.
     */
    @JvmStatic
    fun saveVintage(vintageBackend: VintageBackend) {
        saveVintageBackend(vintageBackend, false)
    }

    @JvmStatic
    fun saveVintage(vintageBackend: VintageBackend, isFromWineFinder: Boolean) {
        saveVintageBackend(vintageBackend, isFromWineFinder)
    }

    /**
     * Writes one backend vintage and everything it carries. Dependent rows are written before the
     * vintage row because the vintage stores their ids in wine_id, image_id and verified_price_id.
     * Rows that reference this vintage get its id here. isFromWineFinder is only passed on to the
     * wine save.
     */
    @JvmStatic
    fun saveVintageBackend(vintageBackend: VintageBackend, isFromWineFinder: Boolean) {
        val context = CoreApplication.instance
        // Joins a caller's open transaction if there is one. Only the call that began the
        // transaction marks it successful and ends it, so a nested call from saveAllVintages never
        // ends the outer transaction. An exception skips setTransactionSuccessful, but the finally
        // block still ends the transaction.
        val isInTransaction = DatabaseHelper.isInTransaction()
        if (!isInTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction()
        }

        try {
            val wine = vintageBackend.wine
            if (wine != null) {
                // The wine is saved first and its id is then copied to wine_id, so the vintage row
                // written later refers to it.
                kotlin.jvm.internal.p_2.saveWineBackend(wine, isFromWineFinder)
                vintageBackend.wine_id = vintageBackend.wine.id
            }

            val image = vintageBackend.image
            if (image != null && image.variations != null) {
                AppHelpers.copyVariations(image)
                // image_id is set to the image's location string, not to a numeric id.
                vintageBackend.image_id = vintageBackend.image.location
            }

            val reviews = vintageBackend.wine_critic_reviews
            if (reviews != null) {
                for (criticReview in reviews) {
                    // A vintageId of 0 means unset, and such reviews are attached to this vintage
                    // before being written. Because insertOrReplace is used, saving the same
                    // review again overwrites its earlier row.
                    if (criticReview.vintageId == 0L) {
                        criticReview.vintageId = vintageBackend.id
                    }

                    DatabaseHelper.getDaoSession().wineCriticReviewDao.insertOrReplace(criticReview)
                }
            }

            val awards = vintageBackend.awards
            if (awards != null) {
                for (award in awards) {
                    // Awards with unset vintage or wine ids take them from this vintage and its
                    // wine.
                    if (award.vintage_id == 0L) {
                        award.vintage_id = vintageBackend.id
                    }

                    if (award.wine_id == 0L && vintageBackend.wine != null) {
                        award.wine_id = vintageBackend.wine.id
                    }

                    // A missing award year is filled from the vintage year when that year parses:
                    // "2015" gives 2015, while a non-numeric year leaves the award year at 0.
                    if (award.year == 0 && !TextUtils.isEmpty(vintageBackend.year)) {
                        try {
                            award.year = vintageBackend.year.toInt()
                        } catch (e: NumberFormatException) {
                            // Ignore, already initialized with zero.
                        }
                    }

                    DatabaseHelper.getDaoSession().awardDao.insertOrReplace(award)
                }
            }

            val wineFacts: WineFacts
            if (vintageBackend.wine_facts != null) {
                wineFacts = vintageBackend.wine_facts
                // Facts are tied to this vintage id before being stored.
                wineFacts.vintage_id = vintageBackend.id
                DatabaseHelper.getDaoSession().wineFactsDao.insertOrReplace(vintageBackend.wine_facts)
            }

            // Grape composition is replaced, not merged. Every existing row for this vintage is
            // deleted, then one row is inserted per map entry, built from its key and value with a
            // null id.
            if (vintageBackend.grape_composition != null) {
                try {
                    // A failing delete is swallowed, so the new rows below are still inserted.
                    val grapeToVintageDao = DatabaseHelper.getDaoSession().grapeToVintageDao
                    val queryBuilder = DatabaseHelper.getDaoSession().grapeToVintageDao.queryBuilder()
                    queryBuilder.where(GrapeToVintageDao.Properties.VintageId.eq(vintageBackend.id))
                    grapeToVintageDao.deleteInTx(queryBuilder.list())
                } catch (e: Exception) {
                    // Ignore - trying to delete grape compositions (may not exist)
                }

                val entrySet = vintageBackend.grape_composition!!.entries
                val iterator = entrySet.iterator()

                while (iterator.hasNext()) {
                    val entry = iterator.next()

                    try {
                        val grapeToVintage = GrapeToVintage(null, entry.key, vintageBackend.id, entry.value)
                        DatabaseHelper.getDaoSession().grapeToVintageDao.insertOrReplace(grapeToVintage)
                    } catch (e: NumberFormatException) {
                        // Ignore.
                    }
                }
            }

            // Top list rankings are replaced the same way as grapes: existing rows for this
            // vintage are deleted first and any delete failure is ignored.
            if (vintageBackend.top_list_rankings != null) {
                try {
                    val vintageTopListRankingDao = DatabaseHelper.getDaoSession().vintageTopListRankingDao
                    val queryBuilder = DatabaseHelper.getDaoSession().vintageTopListRankingDao.queryBuilder()
                    queryBuilder.where(VintageTopListRankingDao.Properties.VintageId.eq(vintageBackend.id))
                    vintageTopListRankingDao.deleteInTx(queryBuilder.list())
                } catch (exp: Exception) {
                    // Ignore - just trying to delete top list rankings
                }

                val iterator: Iterator<VintageToplistRankingBackend> = vintageBackend.top_list_rankings!!.iterator()

                while (iterator.hasNext()) {
                    val backend = iterator.next()
                    // Each top list is saved before its ranking row, so topListId can be read from
                    // the saved list.
                    TopListBackendSaver.saveTopList(backend.top_list)
                    backend.topListId = backend.top_list.id
                    backend.vintageId = vintageBackend.id
                    DatabaseHelper.getDaoSession().vintageTopListRankingDao.insertOrReplace(backend)
                }
            }

            val statistics: VintageStatistics
            if (vintageBackend.statistics != null) {
                statistics = vintageBackend.statistics
                // The statistics row takes the vintage id as its own id, so saving the vintage
                // again replaces it.
                statistics.id = vintageBackend.id
                DatabaseHelper.getDaoSession().vintageStatisticsDao.insertOrReplace(vintageBackend.statistics)
            }

            if (vintageBackend.verified_price != null) {
                // The stored vintage row is deleted just below. Its ratings distribution is
                // therefore read first when the backend omits one, because it could not be loaded
                // once the row is gone.
                if (vintageBackend.ratings_distribution == null) {
                    DatabaseHelper.getVintageDao2().load(vintageBackend.id)?.let { vintageBackend.ratings_distribution = it.ratings_distribution }
                }
                DatabaseHelper.getVintageDao2().deleteByKey(vintageBackend.id)
                val verifiedPrice: PriceBackend = vintageBackend.verified_price
                val location: PlaceBackend? = verifiedPrice.location
                if (location != null) {
                    // The shop place is stored first, and its local_id becomes the price's
                    // locationId.
                    ShopLocationHelper.savePlace(location)
                    verifiedPrice.locationId = verifiedPrice.location.local_id
                }

                DatabaseHelper.getDaoSession().priceDao.insertOrReplace(verifiedPrice)
                // After the price is written, its id is linked to the vintage through
                // verified_price_id.
                vintageBackend.verified_price_id = vintageBackend.verified_price!!.id
            }

            // insertOrReplace rewrites the whole row, so a distribution already stored is carried
            // over when the backend omits it. If a verified price was present, the distribution was
            // carried over before the row was deleted above.
            if (vintageBackend.ratings_distribution == null) {
                val vintage = DatabaseHelper.getVintageDao2().load(vintageBackend.id)
                if (vintage != null) {
                    vintageBackend.ratings_distribution = vintage.ratings_distribution
                }
            }

            // A null year is stored as an empty string, which parseYear and joinNameAndYear treat
            // the same as no year.
            if (vintageBackend.year == null) {
                vintageBackend.year = ""
            }

            if (vintageBackend.recommended_drinking_window != null) {
                // Keyed by the vintage id, with the backend window's start, end and status copied
                // over.
                val recommended = RecommendedDrinkingWindow(vintageBackend.id, vintageBackend.recommended_drinking_window.rangeStart, vintageBackend.recommended_drinking_window.rangeEnd, vintageBackend.recommended_drinking_window.status)
                DatabaseHelper.getDaoSession().recommendedDrinkingWindowDao.insertOrReplace(recommended)
            }

            // The vintage row is written only after every dependent id above has been set on the
            // backend object.
            DatabaseHelper.getVintageDao2().insertOrReplace(vintageBackend)
            val ranking: VintageRanking? = vintageBackend.ranking
            if (ranking != null) {
                // The ranking takes the vintage id as its id, so each save of this vintage
                // replaces it.
                ranking.id = vintageBackend.id
                DatabaseHelper.getDaoSession().vintageRankingDao.insertOrReplace(ranking)
            }

            // After detaching, the query below returns an entity loaded from the row just written,
            // not the backend instance itself.
            DatabaseHelper.getVintageDao2().detach(vintageBackend)
            val queryBuilder = DatabaseHelper.getVintageDao2().queryBuilder()
            queryBuilder.where(VintageDao.Properties.Id.eq(vintageBackend.id))
            val vintage = queryBuilder.unique() as Vintage?
            val drinkingWindow: DrinkingWindow? = vintageBackend.drinking_window
            if (drinkingWindow != null) {
                // The window takes the stored vintage's drinking_window_id, so insertOrReplace
                // overwrites that window row instead of adding another. The window is then linked
                // to the vintage and the link is written with update().
                if (vintage != null) {
                    drinkingWindow.id = vintage.drinking_window_id
                }

                DatabaseHelper.getDrinkingWindowDao2().insertOrReplace(vintageBackend.drinking_window)
                vintageBackend.drinkingWindow = vintageBackend.drinking_window
                vintageBackend.update()
            } else if (vintage != null && vintage.drinkingWindow != null) {
                vintage.drinkingWindow.delete()
            }

            // Reached only when every step above succeeded, and only when this call opened the
            // transaction.
            if (!isInTransaction) {
                DatabaseHelper.setTransactionSuccessful()
            }
        } finally {
            if (!isInTransaction) {
                DatabaseHelper.endTransaction()
            }
        }

    }

    /**
     * Saves a batch through saveVintageBackend inside one transaction, joining an outer one if it
     * is open. Each vintage is then loaded back by id, so the result has one entry per input in
     * the same order, and an entry is null if no row is found. Every element must be a
     * VintageBackend at run time, or the cast throws. An empty input returns an empty list.
     */
    @JvmStatic
    fun saveAllVintages(vintagesBackend: List<Vintage>): ArrayList<Vintage?> {
        val vintages = ArrayList<Vintage?>(vintagesBackend.size)
        val isInTransaction = DatabaseHelper.isInTransaction()
        if (!isInTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction()
        }

        try {
            val iterator: Iterator<*> = vintagesBackend.iterator()

            while (iterator.hasNext()) {
                val vintageBackend = iterator.next() as VintageBackend
                saveVintageBackend(vintageBackend, false)
                val vintage = DatabaseHelper.getVintageDao2().load(vintageBackend.id)
                vintages.add(vintage)
            }

            if (!isInTransaction) {
                DatabaseHelper.setTransactionSuccessful()
            }
        } finally {
            if (!isInTransaction) {
                DatabaseHelper.endTransaction()
            }

        }

        return vintages
    }

    /**
     * Picks a bottle image from the backend variations. When hasEnoughMemory is true the order is
     * small, medium, large; otherwise it is large, medium, small. Returns null when the vintage,
     * image or variations are missing. Example: with only bottle_medium set, both orders return
     * it.
     */
    @JvmStatic
    fun getBottleImageUri(vintageBackend: VintageBackend?): Uri? {
        val imageVariations: ImageVariations?
        if (vintageBackend != null && vintageBackend.image != null) {
            imageVariations = vintageBackend.image.variations
            if (imageVariations != null) {
                var bottleMedium: Uri?
                if (hasEnoughMemory) {
                    bottleMedium = imageVariations.bottle_small
                    if (bottleMedium != null) {
                        return bottleMedium
                    }

                    bottleMedium = imageVariations.bottle_medium
                    if (bottleMedium != null) {
                        return bottleMedium
                    }

                    return imageVariations.bottle_large
                } else {
                    bottleMedium = imageVariations.bottle_large
                    if (bottleMedium != null) {
                        return bottleMedium
                    }

                    bottleMedium = imageVariations.bottle_medium
                    if (bottleMedium != null) {
                        return bottleMedium
                    }

                    return imageVariations.bottle_small
                }
            }
        }

        return null
    }

    /**
     * Uses the same size order as getBottleImageUri, but reads the stored WineImage of a local
     * vintage.
     */
    @JvmStatic
    fun getLocalBottleUri(vintage: Vintage?): Uri? {
        if (vintage != null) {
            val wineImage: WineImage? = vintage.wineImage
            if (wineImage != null) {
                return if (hasEnoughMemory) {
                    if (wineImage.bottle_small != null) {
                        wineImage.bottle_small
                    } else if (wineImage.bottle_medium != null) {
                        wineImage.bottle_medium
                    } else {
                        wineImage.bottle_large
                    }
                } else if (wineImage.bottle_large != null) {
                    wineImage.bottle_large
                } else if (wineImage.bottle_medium != null) {
                    wineImage.bottle_medium
                } else {
                    wineImage.bottle_small
                }
            }
        }
        return null
    }

    /**
     * Looks up the country in this order: the wine's region, then the light winery's country when
     * it is non-empty, then the winery's region, else null. A region that is present but has a
     * null country returns null without trying the later sources.
     */
    @JvmStatic
    fun getWineCountry(vintage: Vintage?): String? {
        if (vintage != null && vintage.local_wine != null && vintage.local_wine != null) {
            if (vintage.local_wine.local_region != null) {
                return vintage.local_wine.local_region.country
            } else if (vintage.local_wine.lightWinery != null && !TextUtils.isEmpty(vintage.local_wine.lightWinery.country)) {
                return vintage.local_wine.lightWinery.country
            } else {
                return if (vintage.local_wine.local_winery != null && vintage.local_wine.local_winery.local_region != null) vintage.local_wine.local_winery.local_region.country else null
            }
        } else {
            return null
        }
    }

    /**
     * Builds display statistics. When the vintage status is BELOW_THRESHOLD and the wine has a
     * ratings average, the wine's average and count are used and the status is copied. Otherwise
     * the vintage's own average and count are used and status keeps the Statistics default. A null
     * vintage, or one without statistics, yields an empty Statistics.
     */
    @JvmStatic
    fun toLocalStatistics(vintage: Vintage?): Statistics {
        val statistics = Statistics()
        var vintageStatistics: VintageStatistics?
        var localWine: Wine?
        if (vintage != null) {
            vintageStatistics = vintage.getLocal_statistics()
            localWine = vintage.local_wine
            if (vintageStatistics != null) {
                if (localWine != null && localWine.getLocal_statistics() != null && localWine.getLocal_statistics().ratings_average != null && StatisticsStatus.BELOW_THRESHOLD == vintageStatistics.status) {
                    statistics.ratingsAverage = localWine.getLocal_statistics().ratings_average
                    statistics.ratingsCount = localWine.getLocal_statistics().ratings_count
                    statistics.status = vintageStatistics.status
                } else {
                    statistics.ratingsAverage = vintageStatistics.ratings_average
                    statistics.ratingsCount = vintageStatistics.ratings_count
                }
            }
        }

        return statistics
    }

    /**
     * Backend counterpart of toLocalStatistics. It makes the same choice between wine-level and
     * vintage-level numbers, reading the backend wine and vintage statistics.
     */
    @JvmStatic
    fun toBackendStatistics(vintage: VintageBackend): Statistics {
        val statistics = Statistics()
        var vintageStatistics: VintageStatistics?
        var wine: WineBackend?
        vintageStatistics = vintage.statistics
        wine = vintage.wine
        if (wine != null && wine.statistics != null && wine.statistics!!.ratings_average != null && StatisticsStatus.BELOW_THRESHOLD == vintageStatistics!!.status) {
            statistics.ratingsAverage = wine.statistics!!.ratings_average
            statistics.ratingsCount = wine.statistics!!.ratings_count
            statistics.status = vintageStatistics.status
        } else {
            statistics.ratingsAverage = vintageStatistics!!.ratings_average
            statistics.ratingsCount = vintageStatistics.ratings_count
        }

        return statistics
    }

    /**
     * When hasEnoughMemory is false, the order is the vintage image's label_large, then
     * label_medium, then its largest generic variation, then the wine image's largest variation.
     * When it is true, the order is label_medium, then label_large, then the smallest variation of
     * the vintage image, then of the wine image. Returns null for a null vintage or when nothing
     * is found.
     */
    @JvmStatic
    fun getLabelUri(vintage: Vintage?): Uri? {
        var uri: Uri? = null
        if (vintage != null) {
            if (!hasEnoughMemory) {
                val wineImage: WineImage? = vintage.wineImage
                if (wineImage != null) {
                    if (getPreferredLabelUri(wineImage) != null) {
                        uri = getPreferredLabelUri(wineImage)
                    } else {
                        uri = getLargestVariationUri(wineImage)
                    }
                }

                if (uri == null && vintage.local_wine != null && vintage.local_wine.wineImage != null) {
                    uri = getLargestVariationUri(vintage.local_wine.wineImage)
                }
            } else {
                val wineImage: WineImage? = vintage.wineImage
                if (wineImage != null) {
                    if (wineImage.label_medium != null) {
                        uri = wineImage.label_medium
                    } else {
                        uri = wineImage.label_large
                    }

                    if (uri == null) {
                        uri = getSmallestVariationUri(wineImage)
                    }
                }

                if (uri == null && vintage.local_wine != null && vintage.local_wine.wineImage != null) {
                    uri = getSmallestVariationUri(vintage.local_wine.wineImage)
                }
            }
        }

        return uri
    }

    /**
     * When hasEnoughMemory is true the order is label_medium, label_large, medium, large. When it
     * is false each pair is reversed: label_large, label_medium, large, medium. Unlike
     * getLabelUri, there is no fallback to the wine's image.
     */
    @JvmStatic
    fun getBackendLabelUri(vintage: VintageBackend?): Uri? {
        var label: Uri? = null
        if (vintage != null) {
            val vintageImage: ImageVariations?
            if (hasEnoughMemory) {
                if (vintage.image != null) {
                    vintageImage = vintage.image.variations
                    if (vintageImage != null) {
                        label = vintageImage.label_medium
                        if (label == null) {
                            label = vintageImage.label_large
                        }

                        if (label == null) {
                            label = vintageImage.medium
                            if (label == null) {
                                label = vintageImage.large
                            }
                        }
                    }
                }
            } else if (vintage.image != null) {
                vintageImage = vintage.image.variations
                if (vintageImage != null) {
                    label = vintageImage.label_large
                    if (label == null) {
                        label = vintageImage.label_medium
                    }

                    if (label == null) {
                        label = vintageImage.large
                        if (label == null) {
                            label = vintageImage.medium
                        }
                    }
                }
            }
        }

        return label
    }

    /**
     * Considers label variations only, never the generic ones: medium then large when
     * hasEnoughMemory is true, large then medium otherwise.
     */
    @JvmStatic
    fun getVariationLabelUri(variations: ImageVariations?): Uri? {
        return if (variations != null) {
            if (hasEnoughMemory) {
                variations.label_medium ?: variations.label_large
            } else {
                variations.label_large ?: variations.label_medium
            }
        } else {
            null
        }
    }

    /**
     * Prefers the large label over the medium one whatever the memory state, as used by the
     * low-memory path of getLabelUri.
     */
    @JvmStatic
    fun getPreferredLabelUri(wineImage: WineImage?): Uri? {
        return if (wineImage != null) {
            wineImage.label_large ?: wineImage.label_medium
        } else {
            null
        }
    }

    /**
     * Returns the largest generic variation present, in the order large, medium, small, or null
     * when the image is null or has none.
     */
    @JvmStatic
    fun getLargestVariationUri(wineImage: WineImage?): Uri? {
        if (wineImage != null) {
            if (wineImage.variation_large != null) {
                return wineImage.variation_large
            }

            if (wineImage.variation_medium != null) {
                return wineImage.variation_medium
            }

            if (wineImage.variation_small != null) {
                return wineImage.variation_small
            }
        }

        return null
    }

    /**
     * Uses the winery's background image first, then the region's image, sized by screen density.
     * If the chosen image has no variation, it falls back to getLabelUri and does not try the
     * region image.
     */
    @JvmStatic
    fun getLocalBackgroundUri(vintage: Vintage): Uri? {
        val image: WineImage?
        if (vintage.local_wine != null && vintage.local_wine.local_winery != null && vintage.local_wine.local_winery.backgroundImage != null) {
            image = vintage.local_wine.local_winery.backgroundImage
        } else if (vintage.local_wine != null && vintage.local_wine.local_region != null && vintage.local_wine.local_region.wineImage != null) {
            image = vintage.local_wine.local_region.wineImage
        } else {
            image = null
        }

        var uri: Uri? = null
        if (image != null) {
            uri = getDensityImageUri(image)
        }

        return uri ?: getLabelUri(vintage)
    }

    /**
     * Backend counterpart of getLocalBackgroundUri: the winery's background_image first, otherwise
     * the region's background_image, which may itself be null. Any miss falls back to
     * getBackendLabelUri.
     */
    @JvmStatic
    fun getBackendBackgroundUri(vintage: VintageBackend): Uri? {
        val wine = vintage.wine
        var image: WineImageBackend? = null
        val winery = wine?.winery
        val wineryBackgroundImage = winery?.background_image

        if (wine != null && winery != null && wineryBackgroundImage != null) {
            image = winery.background_image
        } else if (wine != null && wine.region != null) {
            image = wine.region.background_image
        }

        var uri: Uri? = null
        if (image != null) {
            uri = getDensityImageUri(image)
        }

        return uri ?: getBackendLabelUri(vintage)
    }

    /**
     * Follows the same lookup order as getWineCountry but returns region names. A light winery's
     * region is used only when it is non-empty.
     */
    @JvmStatic
    fun getRegionName(vintage: Vintage?): String? {
        if (vintage != null && vintage.local_wine != null && vintage.local_wine != null) {
            if (vintage.local_wine.local_region != null) {
                return vintage.local_wine.local_region.name
            } else if (vintage.local_wine.lightWinery != null && !TextUtils.isEmpty(vintage.local_wine.lightWinery.region)) {
                return vintage.local_wine.lightWinery.region
            } else {
                return if (vintage.local_wine.local_winery != null && vintage.local_wine.local_winery.local_region != null) vintage.local_wine.local_winery.local_region.name else null
            }
        } else {
            return null
        }
    }

    /**
     * Returns the smallest generic variation present, in the order small, medium, large, or null.
     */
    @JvmStatic
    fun getSmallestVariationUri(wineImage: WineImage?): Uri? {
        if (wineImage != null) {
            if (wineImage.variation_small != null) {
                return wineImage.variation_small
            }

            if (wineImage.variation_medium != null) {
                return wineImage.variation_medium
            }

            if (wineImage.variation_large != null) {
                return wineImage.variation_large
            }
        }

        return null
    }

    @JvmStatic
    fun getDisplayImageUri(wineImage: WineImage?): Uri? {
        return if (wineImage != null && !TextUtils.isEmpty(wineImage.location) && wineImage.location.startsWith("file:///")) {
            Uri.parse(wineImage.location)
        } else if (hasEnoughMemory) {
            getSmallestVariationUri(wineImage)
        } else {
            getLargestVariationUri(wineImage)
        }
    }

    /**
     * Chooses between the generic medium and large variations only: medium first when
     * hasEnoughMemory is true, large first otherwise. Small is never returned, and null variations
     * give null.
     */
    @JvmStatic
    fun getMediumVariationUri(variations: ImageVariations?): Uri? {
        return if (hasEnoughMemory) {
            if (variations != null) variations.medium ?: variations.large else null
        } else if (variations != null) variations.large ?: variations.medium else null
    }

    @JvmStatic
    fun getDensityImageUri(wineImage: WineImage): Uri? {
        val density = CoreApplication.instance.resources.displayMetrics.densityDpi
        // Below 480 dpi the smallest variation is preferred, and at 480 dpi or above the largest.
        // Example: a 420 dpi screen gets variation_small if it is present, while a 560 dpi screen
        // gets variation_large.
        return if (density < 480) getSmallestVariationUri(wineImage) else getLargestVariationUri(wineImage)
    }

    /** Density-dependent variation of the image (see getDensityImageUri); null for no image. */
    @JvmStatic
    fun getImageUri(wineImage: WineImage?): Uri? = wineImage?.let { getDensityImageUri(it) }

    /** As getDensityImageUri, for backend image variations: small first below 480 dpi, else large first. */
    @JvmStatic
    fun getVariationsUri(variations: ImageVariations?): Uri? {
        if (variations == null) return null
        val density = CoreApplication.instance.resources.displayMetrics.densityDpi
        // Example: at 480 dpi with only small and medium set, the large-first chain skips the
        // missing large and returns medium.
        return if (density < 480) variations.small ?: variations.medium ?: variations.large
        else variations.large ?: variations.medium ?: variations.small
    }

    /**
     * Parses the year in base 10: "2015" gives 2015, while an empty, null or non-numeric year
     * gives null.
     */
    @JvmStatic
    fun parseYear(vintage: Vintage?): Int? {
        if (vintage != null && !TextUtils.isEmpty(vintage.year)) {
            try {
                return if (TextUtils.isEmpty(vintage.year)) null else Integer.parseInt(vintage.year, 10)
            } catch (ex: NumberFormatException) {
                // Ignore - this means that we couldn't parse the year string to an int
            }
        }

        return null
    }

    /**
     * A non-empty user correction wins over the vintage's own year. An empty correction falls
     * through to the stored year, which may be null.
     */
    @JvmStatic
    fun getCorrectedYear(userVintage: UserVintage?, vintage: Vintage?): String? {
        if (userVintage != null && userVintage.local_corrections != null && !TextUtils.isEmpty(userVintage.local_corrections.vintage_year)) {
            return userVintage.local_corrections.vintage_year
        } else {
            return if (vintage != null) vintage.year else null
        }
    }

    /**
     * Joins the wine name and year with joinNameAndYear. Without a local wine, only the year part
     * is built.
     */
    @JvmStatic
    fun getWineNameWithYear(vintage: Vintage): String? {
        return joinNameAndYear(if (vintage.local_wine != null) vintage.local_wine.name else null, vintage.year)
    }

    @JvmStatic
    fun getBackendWineNameWithYear(vintage: VintageBackend): String? {
        return joinNameAndYear(if (vintage.wine != null) vintage.wine.name else null, vintage.year)
    }

    /**
     * A non-empty user-corrected name wins. Otherwise the local wine's name is used, or null when
     * there is no wine.
     */
    @JvmStatic
    fun getCorrectedWineName(userVintage: UserVintage?, vintage: Vintage?): String? {
        return if (userVintage != null && userVintage.local_corrections != null && !TextUtils.isEmpty(userVintage.local_corrections.wine_name)) {
            userVintage.local_corrections.wine_name
        } else {
            if (vintage != null && vintage.local_wine != null) vintage.local_wine.name else null
        }
    }

    /**
     * A light winery name is used only when the wine has no winery_id. Otherwise the winery is
     * loaded from the database by that id. Returns an empty string, never null, when no non-empty
     * name is found.
     */
    @JvmStatic
    fun getWineryName(vintage: Vintage): String {
        var winery: Winery? = null
        if (vintage.local_wine != null) {
            if (vintage.local_wine.winery_id == null && vintage.local_wine.lightWinery != null && !TextUtils.isEmpty(vintage.local_wine.lightWinery.name)) {
                return vintage.local_wine.lightWinery.name
            }

            if (vintage.local_wine.winery_id != null) {
                winery = DatabaseHelper.getWineryDao2().load(vintage.local_wine.winery_id)
            }

            if (winery != null && !TextUtils.isEmpty(winery.name)) {
                return winery.name
            }
        }

        return ""
    }

    /**
     * Backend counterpart of getWineryName. It reads light_winery and winery_id from the backend
     * wine and loads the winery from the local database.
     */
    @JvmStatic
    fun getBackendWineryName(vintage: VintageBackend): String {
        var winery: Winery? = null
        if (vintage.wine != null) {
            if (vintage.wine.winery_id == null && vintage.wine.light_winery != null && !TextUtils.isEmpty(vintage.wine.light_winery.name)) {
                return vintage.wine.light_winery.name
            }

            if (vintage.wine.winery_id != null) {
                winery = DatabaseHelper.getWineryDao2().load(vintage.wine.winery_id)
            }

            if (winery != null && !TextUtils.isEmpty(winery.name)) {
                return winery.name
            }
        }

        return ""
    }

    /**
     * Order of sources: a non-empty user correction, then a light winery loaded by the wine's own
     * id, then the winery loaded by winery_id, else an empty string. The light winery is loaded
     * before the correction is checked, even when the correction is used.
     */
    @JvmStatic
    fun getCorrectedWineryName(userVintage: UserVintage?, vintage: Vintage?): String {
        val wine = vintage?.local_wine
        val lightWinery = wine?.let { DatabaseHelper.getDaoSession().lightWineryDao.load(it.id) }

        var wineryName: String
        if (userVintage != null && userVintage.local_corrections != null && !TextUtils.isEmpty(userVintage.local_corrections.winery_name)) {
            wineryName = userVintage.local_corrections.winery_name
        } else if (lightWinery != null && !TextUtils.isEmpty(lightWinery.name)) {
            wineryName = lightWinery.name
        } else {
            var winery: Winery? = null
            if (wine != null && wine.winery_id != null) {
                winery = DatabaseHelper.getWineryDao2().load(wine.winery_id)
            }

            wineryName = if (winery != null && !TextUtils.isEmpty(winery.name)) {
                winery.name
            } else {
                ""
            }
        }

        return wineryName
    }

    /**
     * Appends a space and the year only when the year is non-empty. ("Reserva", "2015") gives
     * "Reserva 2015" and (null, "2015") gives " 2015". ("Reserva", "") returns "Reserva"
     * unchanged, and a null name with an empty year returns null.
     */
    @JvmStatic
    fun joinNameAndYear(name: String?, year: String?): String? {
        var wineName = name
        if (!TextUtils.isEmpty(year)) {
            val newString = StringBuilder()
            if (wineName == null) {
                wineName = ""
            }

            wineName = newString.append(wineName).append(" ").append(year).toString()
        }

        return wineName
    }
}
