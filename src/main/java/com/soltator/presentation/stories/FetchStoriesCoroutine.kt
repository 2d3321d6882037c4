package com.soltator.presentation.stories

import com.soltator.helpers.Resource
import com.soltator.helpers.WineryNameLoader
import app.useranalysis.EntityStoryType2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import app.wine.DomainItem

/**
 * Fetches the stories for given region id.
 * This fetches the following:
 * 1. The region itself
 * 2. The stories for given region id
 * 3. The winery stories for given owner id
 *
 * Logic resolver: combines the 3 streams, then displays:
 * 1. The native promotional stories
 * 2. The winery stories, with the winery name as subtitle
 * 3. The regional stories, with the region partner name as subtitle
 * 4. The given story items, if any
 * If anything fails, the stories are marked as paused.
 */
suspend fun StoryViewModel.fetchStories(
    regionId: Long,
    ownerId: Long,
    storyViewItems: ArrayList<DomainItem>?,
    position: Int,
) {
    // The catch takes any Throwable, including cancellation of this coroutine, and pauses the
    // stories.
    try {
        storyItems.clear()

        val regionStream = network.getRegionSponsorship(regionId)
        val storySuspendFunc = storyRepository.getStories(
            region = regionId,
            storyType = EntityStoryType2.Region
        )
        val wineryStoryObservable = resolveWineryStories(ownerId)

        // combine emits only once all three streams have emitted, then again on each later
        // emission; collectLatest cancels a block still running, e.g. during the winery name load.
        combine(regionStream, storySuspendFunc, wineryStoryObservable) { region, regionalStories, winerySponsoredStories ->
            Triple(region, regionalStories, winerySponsoredStories)
        }.collectLatest { (region, regionalStories, winerySponsoredStories) ->

            val regionResource = region as? Resource.Success
            // Any non-success region result leaves the regional subtitles null.
            val regionObject = regionResource?.body

            val regionalSponsoredStoriesObject = if (regionalStories is Resource.Success) {
                regionalStories.body
            } else {
                null
            }

            val wineryAssociatedStoriesObject = if (winerySponsoredStories is Resource.Success) {
                winerySponsoredStories.body
            } else {
                null
            }

            storyItems.clear()
            // Insertion order is display order: native promotional, winery, regional, then the
            // given items.
            storyItems.addAll(
                getNativePromotionalStoryItem()
            )

            //Resolve the winery related stories, add winery info
            if (!wineryAssociatedStoriesObject.isNullOrEmpty()) {

                //Fetch the winery name
                val wineryName = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher, off the collecting thread.
                    WineryNameLoader(ownerId).loadName()
                }
                for (wineryStory in wineryAssociatedStoriesObject) {
                    wineryStory.subtitle = wineryName
                    storyItems.add(wineryStory)
                }
            }

            //Resolve the regional stories, add region info
            if (!regionalSponsoredStoriesObject.isNullOrEmpty()) {
                for (regionalSponsoredStory in regionalSponsoredStoriesObject) {
                    regionalSponsoredStory.subtitle = regionObject?.partnerName

                    storyItems.add(regionalSponsoredStory)
                }
            }

            if (!storyViewItems.isNullOrEmpty()) {
                // Values under 1000 ms are ignored and storyDurationInMilli keeps its current
                // value, e.g. 500 changes nothing; a null throws here and ends in the catch.
                val storyDuration = analysis.getLong(10000L, "interstitial_story_time_in_millis")
                storyDuration!!.let {
                    if (it >= 1000L) {
                        storyDurationInMilli = it
                    }
                }
                //Add the given story items to the list
                storyItems.addAll(storyViewItems)
            } else {
                //Get the story duration
                val storyDuration = analysis.getLong(10000L, "story_time_in_millis")
                // Same 1000 ms floor, read from the non-interstitial key.
                storyDuration!!.let {
                    if (it >= 1000L) {
                        storyDurationInMilli = it
                    }
                }
            }

            if (storyItems.isNotEmpty()) {
                //get the start position from the requested story type, else from the given position
                var startPosition = 0
                // A set story type wins: the start is the last item of that type, since later
                // matches overwrite; no match starts at 0.
                val story = vintageItem?.storyModelItems
                if(story != null) {
                    storyItems.forEach { bodyItem ->
                            if (story == bodyItem.type) {
                                startPosition = storyItems.indexOf(bodyItem)
                            }
                        }
                } else {
                    // An out-of-range position, e.g. 7 with 5 items, starts at 0.
                    if (position in 0 until storyItems.size) {
                        startPosition = position
                    }
                }
                val currentItem = storyItems.getOrNull(index = startPosition)
                updateStoryDuration(itemType = currentItem?.type)
                mutableUiState.value = mutableUiState.value.copy(
                    storyCount = storyItems.size,
                    storyNumberingItem = storyItems.indexOf(currentItem),
                    storyViewItem = currentItem
                )
                trackStoryDisplay(index = startPosition, type = currentItem?.type, animate = false)
            } else {
                //No stories to display
                pausedState.value = true
            }

        }
    } catch (e: Throwable) {
        //On any failure, mark the stories as paused
        pausedState.value = true
    }
}
