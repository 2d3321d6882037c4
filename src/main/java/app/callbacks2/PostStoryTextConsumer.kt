/*
 * Puts received text into the review note field; null is ignored and the current text stays.
 */
package app.callbacks2

import com.soltator.activities.PostUserStoryActivity

class PostStoryTextConsumer(private val activity: PostUserStoryActivity) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val t = text ?: return
        activity.getBinder().reviewNote.setText(t)
    }
}
