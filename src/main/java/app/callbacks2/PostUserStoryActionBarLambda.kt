/*
 * Shows the activity's support action bar when invoked with true and hides it with false. A
 * missing action bar means nothing happens, and a non-Boolean argument fails the cast.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PostUserStoryActionBarLambda(
    val activity: PostUserStoryActivity,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val show = p1 as Boolean
        if (show) {
            activity.getSupportActionBar()?.show()
        } else {
            activity.getSupportActionBar()?.hide()
        }
        return kotlin.Unit
    }
}
