/*
 * Handles an image-added flag. When it is true, the submit view becomes fully opaque and the
 * pending state is recorded. When it is false, nothing changes.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity
import kotlin.jvm.internal.Lambda

class PostStoryFlagLambda(
    private val activity: PostUserStoryActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isImageAdded: Boolean) {
        if (isImageAdded)
        {
            activity.getBinder().submitView.setAlpha(1.0f)
            activity.hasPendingState = isImageAdded
        }
    }
}
