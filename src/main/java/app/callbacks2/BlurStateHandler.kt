package app.callbacks2

import viewmodels.PostUserStoryViewModel as PostStoryViewModel
import jp.wasabeef.blurry.Blurry
import com.soltator.activities.PostUserStoryActivity

class BlurStateHandler(private val activity: PostUserStoryActivity) : (PostStoryViewModel.BlurState) -> Unit {
    override fun invoke(state: PostStoryViewModel.BlurState) {
        // Any other state leaves the container untouched.
        when (state) {
            PostStoryViewModel.BlurState.CLEARED -> {
                // The blur is removed 250 ms later. The container is read again inside, since it
                // may be gone by then.
                activity.blurryContainer?.postDelayed({
                    activity.blurryContainer?.let { Blurry.delete(it) }
                }, 250)
            }
            PostStoryViewModel.BlurState.BLURRED -> {
                activity.blurryContainer?.let { Blurry.with(it.context).onto(it) }
            }
            else -> {}
        }
    }
}
