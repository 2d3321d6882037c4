/*
 * Handles IME editor actions for three different screens, choosing the behavior by mode and
 * casting target to the type that mode expects. Mode 0 hands the composer's current text to its
 * presenter. Mode 1 reads an activity id and opens the comment feed. Any other mode treats target
 * as the email entry fragment. A target of the wrong type for its mode throws ClassCastException
 * on the first action.
 */
package app.ui.actions

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import com.twitter.sdk.android.tweetcomposer.ComposerView
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.SecretTestActivity
import com.soltator.fragments.sisu.EnterEmailFragment

class EditorActionHandler(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                val composerView = target as ComposerView
                val presenter = composerView.k
                val init = composerView.getTweetText()
                (presenter as com.twitter.sdk.android.tweetcomposer.a_2.b_2).a(init)
                // Mode 0 reports the action as consumed whatever actionId is.
                true
            }
            1 -> {
                val activity = target as SecretTestActivity
                val intent = Intent(activity, CommentFeedActivity::class.java)
                // Empty or non-numeric input consumes the action without starting anything. The id is
                // saved to preferences before the activity starts.
                val activityId = activity.binding.activityIdInput.text.toString().toLongOrNull() ?: return true
                activity.preferences.edit().putLong("activity_id", activityId).apply()
                intent.putExtra("activity_id", activityId)
                activity.startActivity(intent)
                // Returning true marks the action handled, so the IME performs no default action.
                true
            }
            else -> {
                val fragment = target as EnterEmailFragment
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    fragment.onDoneAction()
                    true
                } else {
                    // This branch runs only when actionId is not 6, so it returns false and leaves
                    // the action to default handling.
                    actionId == 6
                }
            }
        }
    }
}
