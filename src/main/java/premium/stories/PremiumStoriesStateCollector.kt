/*
 * Turns each premium stories view-model state into changes to the activity's views. The loading
 * view stays up until the loading animation is marked finished. After that, the Loading, Failure
 * and Success states fade the loading wheel, error layout and stories container in or out. On
 * Success it inflates one item per story and sets the button text and click handling from the
 * premium and annual trial flags. It then builds a single StoryView over those items. Items and
 * view are kept on the activity, so later states update them instead of rebuilding them.
 */
package premium.stories

import android.view.View
import android.view.LayoutInflater
import com.soltator.presentation.premium.story.PremiumStoriesActivityImpl
import com.soltator.presentation.premium.story.PremiumStoriesViewModelState
import com.soltator.presentation.premium.story.StoriesState
import com.soltator.views.R
import com.soltator.views.databinding.StoryPremiumItemViewBinding
import com.soltator.views.storyview.StoryView
import com.soltator.views.storyview.StoryViewItem
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setInvisible
import java.util.Objects

/**
 * Handles various states of premium stories.
 */
class PremiumStoriesStateCollector(private val activity: PremiumStoriesActivityImpl) :
    suspend (PremiumStoriesViewModelState) -> Unit {

    override suspend fun invoke(uiState: PremiumStoriesViewModelState) {
        Objects.toString(uiState)
        // While the flag is false, every state returns here, Success included, so no stories are
        // built before the close listener sets it.
        if (!uiState.isLoadingAnimationFinished) {
            activity.showLoading()
            return
        }
        when (val storiesState = uiState.storiesState) {
            is StoriesState.Loading -> {
                activity.showLoading()
            }
            //Hide the loading wheel, show the error view
            is StoriesState.Failure -> {
                activity.binding.errorLayout.fadeIn(true)
                activity.binding.loading.fadeOut(true)
                // The stories container is hidden as well, so earlier stories do not stay visible
                // behind the error view.
                activity.binding.storiesContainer.fadeOut(true)
            }
            //Hide the loading wheel, show the stories
            is StoriesState.Success -> {
                val stories = storiesState.stories
                val vif = LayoutInflater.from(activity)
                // Items are built only on the first Success. Later Success states reuse
                // activity.storyItems and ignore any changed titles, descriptions or offer flag.
                // For example, a first Success with three stories inflates three items.
                if (activity.storyItems.isEmpty()) {
                    activity.storyItems.addAll(
                        stories.map {
                            val binding: StoryPremiumItemViewBinding =
                                StoryPremiumItemViewBinding.inflate(vif)
                            binding.title.text = it.title
                            binding.description.text = it.description

                            // Premium users get an invisible button with no listener. Everyone
                            // else gets offer-specific text and a join listener.
                            if (uiState.isUserPremium) {
                                binding.ctaButton.setInvisible()
                            } else {
                                val isAnnualTrialOffer = uiState.isAnnualTrialOffer
                                if (isAnnualTrialOffer) {
                                    binding.ctaButton.text = activity.getString(R.string.get_your_free_trail)
                                } else {
                                    binding.ctaButton.text = activity.getString(R.string.premium_story_cta)
                                }
                                // The offer flag becomes startPurchaseFlow. A tap then launches
                                // the discount offer for annual trial users and opens the plan
                                // sheet for everyone else.
                                binding.ctaButton.setOnClickListener(
                                    PremiumStoriesJoinClickListener(
                                        activity,
                                        isAnnualTrialOffer
                                    )
                                )
                            }
                            binding.leftLayout.setOnTouchListener(activity.touchListener)
                            binding.rightLayout.setOnTouchListener(activity.touchListener)
                            binding.lottie.setAnimationFromUrl(it.lottieURL)
                            binding.lottie.setFailureListener(WineClubPreviewActivity2())
                            StoryViewItem(binding.root, 10)
                        }
                    )
                } else {
                    // Later states only apply the premium flag. Buttons are hidden once the user
                    // is premium but are never made visible again.
                    for (item in activity.storyItems) {
                        if (uiState.isUserPremium) {
                            item.view.findViewById<View>(R.id.cta_button)?.setInvisible()
                        }
                    }
                }
                // The StoryView is created, initialized and started only once. Storing it here
                // stops repeat states from creating a second one and lets the join listener read
                // its current index.
                if (activity.storyView == null) {
                    val storyView = StoryView(
                        context = activity,
                        stories = activity.storyItems,
                        container = activity.binding.storiesContainer,
                        closeCallback = activity,
                        brandLogoId = R.drawable.premium_logo,
                        showProgressBar = true,
                        autoPlay = activity.autoPlay,
                        loop = false
                    )
                    storyView.initialize()
                    storyView.start()
                    activity.storyView = storyView
                }
                // These fades run on every Success, repeats included, so a Success after a Failure
                // hides the error layout again.
                activity.binding.loading.fadeOut(true)
                activity.binding.errorLayout.fadeOut(true)
                activity.binding.storiesContainer.fadeIn(true)
            }
        }
    }
}
