package com.soltator.helpers

import app.database.VivinoDatabaseHelper
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import java.text.DateFormat

class LegacyStoriesInit(private val state: StoryData) {
    operator fun invoke() = kotlin.runCatching {
            val vintage = if (state.vintageId != null && state.vintageId != -1L) VivinoDatabaseHelper.getVintageDao().load(
                state.vintageId
            ) else null
            val labelScan = if (state.scanId == null || state.scanId != -1L) VivinoDatabaseHelper.getLabelScanDao().load(
                state.scanId
            ) else null
            if (labelScan != null) {
                state.scanLabelUrl = kotlin.jvm.internal.c_2.p(labelScan)?.toString()
                if (state.scanLabelUrl == null) {
                    state.scanLabelUrl = vintage?.wineImage?.label_large?.toString()
                }
            }
            state.imageUrl = BottleImageHelper.getLocalBottleUri(vintage)?.toString()
            if (state.imageUrl == null && labelScan == null && vintage?.wineImage != null) {
                state.scanLabelUrl = vintage.wineImage?.label_large?.toString()
            }
            if (state.scanLabelUrl == null) {
                state.scanLabelUrl = BottleImageHelper.getLabelUri(vintage)?.toString()
            }

            val userVintage = if (state.userVintageId == null || state.userVintageId != -1L) VivinoDatabaseHelper.getUserVintageDao().load(
                state.userVintageId
            ) else null
            val userVintageScannedAt = userVintage?.scanned_at
            if (userVintageScannedAt != null) {
                state.scanned = true
                val review = VivinoDatabaseHelper.getReviewDao().load(state.reviewId)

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

            val year = BottleImageHelper.getCorrectedYear(userVintage, vintage)
            val wineryName = BottleImageHelper.getCorrectedWineryName(userVintage, vintage)
            val wineName = BottleImageHelper.getCorrectedWineName(userVintage, vintage)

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
                val region = VivinoDatabaseHelper.getRegionDao().load(it)
                if (region != null) {
                    state.regionName = region.name
                    state.regionCountry = CountryNames.getName(region.country)
                    state.regionImageUrl = BottleImageHelper.getDensityImageUri(region.wineImage)?.toString()
                }
            }

            if (vintage != null) {
                vintage.local_wine?.let { localWine ->
                    localWine.local_winery?.let { localWinery ->
                        if (localWinery.status == 3) {
                            val winery = VivinoDatabaseHelper.getWineryDao().load(localWinery.id)
                            state.wineryName = winery.name
                            state.wineryVideoUrl = winery.backgroundVideo?.toString()
                            state.wineryImageUrl = BottleImageHelper.getDensityImageUri(winery.backgroundImage)?.toString()

                            winery.local_region?.let { localRegion ->
                                state.localRegionName = localRegion.name
                                state.localRegionCountry = CountryNames.getName(localRegion.country)
                            }

                            //sponsorships
                            VivinoDatabaseHelper.getDaoSession().winerySponsorshipDao.load(localWinery.id)?.let {
                                WinerySponsorshipBackend()
                            }
                        }
                    }
                }
            }
    }
}
