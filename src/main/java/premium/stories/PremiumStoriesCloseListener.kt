/*
 * Implements h_2 so that b() sets isLoadingAnimationFinished in the view model state. Until that
 * flag is set, the state collector shows only the loading view.
 */
package premium.stories

import com.soltator.presentation.premium.story.PremiumStoriesActivityImpl
import i5.b_2.h_2

class PremiumStoriesCloseListener(private val activity: PremiumStoriesActivityImpl) :
    h_2 {
    override fun b() {
        val viewModel = activity.viewModel
        viewModel.mutableState.value =
            viewModel.state.value.copy(isLoadingAnimationFinished = true)
    }
}
