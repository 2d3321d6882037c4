package com.soltator.wine_adventure.presentation.region

import adventures.ChapterListAdapterBase
import app.dispatch3.SwitchRunnable2
import com.soltator.retrofit.ApiClient
import com.soltator.wine_adventure.presentation.region.RegionViewModel.RegionState
import com.soltator.wine_adventure.presentation.region.RegionViewModel.RegionUiState

/**
 * Loads the region [regionId] and publishes it on [viewModel]; a failed request publishes null,
 * which the page shows as "offline". Runs on the view model's dispatcher.
 */
fun RequestRegionInfoCoroutine(viewModel: RegionViewModel, regionId: Long) {
    viewModel.regionId = regionId
    val state = try {
        val response = ApiClient.getService().getRegion(regionId).execute()
        val region = if (response.isSuccessful) response.body() else null
        if (region == null) {
            null
        } else {
            RegionUiState(
                regionId = region.id,
                name = region.name,
                backgroundImage = region.background_image?.variations?.large?.toString(),
                model = ChapterListAdapterBase.ArticleContentLists(),
            )
        }
    } catch (e: Exception) {
        null
    }
    viewModel.publish(state)
}

/**
 * Prepares the header and content of the page off the main thread and hands them to the adapter
 * on the main thread (app.dispatch3.SwitchRunnable2 kind 24).
 */
fun prepareRegionContent(activity: RegionActivity, state: RegionUiState) {
    if (activity.isFinishing) {
        return
    }
    activity.runOnUiThread(SwitchRunnable2(24, activity, RegionState(state.model)))
}
