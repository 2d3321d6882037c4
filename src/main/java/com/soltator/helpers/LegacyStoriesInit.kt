package com.soltator.helpers

import database.DatabaseHelper
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import java.text.DateFormat

class LegacyStoriesInit(private val state: StoryData) {
    operator fun invoke() = kotlin.runCatching {
            val vintage = if (state.vintageId != null && state.vintageId != -1L) DatabaseHelper.getVintageDao2().load(
                state.vintageId
            ) else null
            val labelScan = if (state.scanId == null || state.scanId != -1L) DatabaseHelper.getLabelScanDao2().load(
                state.scanId
            ) else null
            if (labelScan != null) {
                state.scanLabelUrl = kotlin.jvm.internal.c_2.p(labelScan)?.toString()
                if (state.scanLabelUrl == null) {
                    state.scanLabelUrl = vintage?.wineImage?.label_large?.toString()
                }
            }
            state.imageUrl = VintageHelper.getLocalBottleUri(vintage)?.toString()
            if (state.imageUrl == null && labelScan == null && vintage?.wineImage != null) {
                state.scanLabelUrl = vintage.wineImage?.label_large?.toString()
            }
            if (state.scanLabelUrl == null) {
                state.scanLabelUrl = VintageHelper.getLabelUri(vintage)?.toString()
            }

            val userVintage = if (state.userVintageId == null || state.userVintageId != -1L) DatabaseHelper.getUserVintageDao2().load(
                state.userVintageId
            ) else null
            val userVintageScannedAt = userVintage?.scanned_at
            if (userVintageScannedAt != null) {
                state.scanned = true
                val review = DatabaseHelper.getReviewDao2().load(state.reviewId)

                if (userVintage?.review_id == null) {
                    state.scannedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(userVintageScannedAt)
                } else if (review != null) {
                    state.reviewDate = review.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(
                            it.created_at
                        ) }
                    state.rating = review.getRating()
                    state.reviewNote = review.getNote()
                }
            }

            val year = VintageHelper.getCorrectedYear(userVintage, vintage)
            val wineryName = VintageHelper.getCorrectedWineryName(userVintage, vintage)
            val wineName = VintageHelper.getCorrectedWineName(userVintage, vintage)

            state.subtitle = StoryData.joinNonEmpty(
                state,
                StoryData.joinNonEmpty(
                    state,
                    StoryData.joinNonEmpty(state, state.subtitle, wineryName),
                    wineName
                ),
                year
            )

            state.regionId?.let {
                val region = DatabaseHelper.getRegionDao2().load(it)
                if (region != null) {
                    state.regionName = region.name
                    state.regionCountry = CountryNames.getName(region.country)
                    state.regionImageUrl = VintageHelper.getDensityImageUri(region.wineImage)?.toString()
                }
            }

            if (vintage != null) {
                vintage.local_wine?.let { localWine ->
                    localWine.local_winery?.let { localWinery ->
                        if (localWinery.status == "3") {
                            val winery = DatabaseHelper.getWineryDao2().load(localWinery.id)
                            state.wineryName = winery.name
                            state.wineryVideoUrl = winery.backgroundVideo?.toString()
                            state.wineryImageUrl = VintageHelper.getDensityImageUri(winery.backgroundImage)?.toString()

                            winery.local_region?.let { localRegion ->
                                state.localRegionName = localRegion.name
                                state.localRegionCountry = CountryNames.getName(localRegion.country)
                            }

                            //sponsorships
                            DatabaseHelper.getDaoSession().winerySponsorshipDao.load(localWinery.id)?.let {
                                WinerySponsorshipBackend()
                            }
                        }
                    }
                }
            }
    }
}
