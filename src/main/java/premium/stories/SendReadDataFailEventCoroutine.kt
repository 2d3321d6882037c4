/*
 * Reports a data-loading failure to the screen as a one-off LoadDataFailed event.
 */
package premium.stories

import com.soltator.presentation.premium.story.PremiumStoriesViewModel

internal suspend fun PremiumStoriesViewModel.sendReadDataFailEventCoroutine() {
    eventChannel.send(PremiumStoriesEvent.LoadDataFailed)
}
