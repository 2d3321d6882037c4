/*
 * Sets the toolbar background's alpha from the numeric argument, converted to Float, so any Number
 * type is accepted; it always returns Unit.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PostUserStoryAlphaLambda(
    val activity: PostUserStoryActivity,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val alpha = (p1 as Number).toFloat()
        activity.getBinder().toolbarBackground.setAlpha(alpha)
        return kotlin.Unit
    }
}
