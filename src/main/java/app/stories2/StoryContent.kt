/*
 * Renders one story: a partnership header built from the item's title and subtitle, then a body
 * picked by the item's type. Each type branch also checks the item's runtime class, so a type
 * paired with an unexpected item class shows only the header. The body is keyed on the item, so
 * any state it remembers starts fresh when a new item arrives. Video bodies report playback
 * duration upward through updateDuration.
 */
package app.stories2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.stories.ActionItem
import app.wine.DomainItem
import app.wine.ImageItem
import app.wine.ImageStoryViewItem
import app.wine.PerfectBottleQuestion
import app.wine.RegionDomainItem
import app.wine.StoryType
import app.wine.UserScanStoryItem
import app.wine.VideoStoryViewItem
import app.wine.WineryImageStoryViewItem
import app.wine.WineryVideoStoryViewItem

@Composable
fun StoryContent(
    onCrossClick: () -> Unit,
    onAction: (ActionItem) -> Unit,
    storyViewItem: DomainItem,
    updateDuration: (Long) -> Unit,
) {
    // The header is drawn for every type, before and outside the keyed block, so it is not reset
    // when the item changes.
    PartnershipHeaderView.renderPartnershipHeader(storyViewItem.title, storyViewItem.subtitle, onCrossClick)

    // A different item object discards the remembered state and effects of the previous body
    // rather than reusing them.
    key(storyViewItem) {
        when (storyViewItem.type) {
            StoryType.IMAGE_BANNER -> {
                if (storyViewItem is ImageStoryViewItem) {
                    BannerStoryView.renderBanner(storyViewItem, onAction)
                }
            }

            StoryType.IMAGE -> {
                if (storyViewItem is ImageItem) {
                    ImageStoryView.renderImage(storyViewItem, onAction)
                }
            }

            StoryType.WINERY_IMAGE_BANNER -> {
                if (storyViewItem is WineryImageStoryViewItem) {
                    showWineryImageStoryItem(storyViewItem, onAction)
                }
            }

            StoryType.PERFECT_BOTTLE -> {
                if (storyViewItem is PerfectBottleQuestion) {
                    renderPerfectBottleStory(storyViewItem)
                }
            }

            StoryType.SCAN_IMAGE -> {
                if (storyViewItem is UserScanStoryItem) {
                    StoryTypeUserScan(storyViewItem, onAction)
                }
            }

            StoryType.VIDEO_BANNER -> {
                if (storyViewItem is VideoStoryViewItem) {
                    // This body may report a null duration; only non-null values reach
                    // updateDuration.
                    showVideoStoryItem(storyViewItem, { it?.let(updateDuration) }, onAction)
                }
            }

            StoryType.REGION_CARD_BANNER -> {
                if (storyViewItem is RegionDomainItem)
                    renderRegionStory(storyViewItem, onAction)
            }

            StoryType.WINERY_VIDEO_BANNER -> {
                if (storyViewItem is WineryVideoStoryViewItem)
                    // Here durations are passed straight to updateDuration with no null filter.
                    WineryVideoStoryItem(storyViewItem, { updateDuration(it) }, onAction)
            }
        }
    }
}
