package app.callbacks2

import viewmodels.PostUserStoryViewModel
import jp.wasabeef.blurry.Blurry
import com.soltator.activities.PostUserStoryActivity

class BlurStateHandler(private val activity: PostUserStoryActivity) : (PostUserStoryViewModel.BlurState) -> Unit {
    override fun invoke(state: PostUserStoryViewModel.BlurState) {
        // Any other state leaves the container untouched.
        when (state) {
            PostUserStoryViewModel.BlurState.CLEARED -> {
                // The blur is removed 250 ms later. The container is read again inside, since it
                // may be gone by then.
                activity.blurryContainer?.postDelayed({
                    activity.blurryContainer?.let { Blurry.delete(it) }
                }, 250)
            }
            PostUserStoryViewModel.BlurState.BLURRED -> {
                activity.blurryContainer?.let { Blurry.with(it.context).onto(it) }
            }
            else -> {}
        }
    }
}
