/*
 * Applies the given View visibility constant to the story image container on the activity's
 * binder.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity

class PostUserStoryVisibilityAction(
    private val activity: PostUserStoryActivity
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        activity.getBinder().storyImageContainer.visibility = it
    }
}
