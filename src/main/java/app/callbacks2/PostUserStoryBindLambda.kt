/*
 * Loads the given Picasso request into the story image view with no completion callback. A null
 * request is skipped, and the lambda always returns Unit.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity
import com.squareup.picasso.RequestCreator
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PostUserStoryBindLambda(
    val activity: PostUserStoryActivity,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val request = p1 as RequestCreator?
        // Loads the request into the story image view
        if (request != null) {
            request.into(activity.getBinder().storyImage, null)
        }
        return kotlin.Unit
    }
}
