/*
 * Reacts to integer sheet states for the story posting screen. States 3 and 4 run their transition
 * only when the state differs from pendingCount and then record it, while state 5 cancels and
 * finishes the screen.
 */
package app.callbacks2

import android.app.Activity
import app.ui.tasks.SwitchRunnable
import com.soltator.activities.PostUserStoryActivity
import com.soltator.views.AnimationUtils
import kotlin.jvm.internal.Lambda

class PostStoryStateHandler(val activity: PostUserStoryActivity) :
    Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(state: Int) {
        when (state) {
            3 -> {
                val self = activity
                // When state 3 repeats, the content fade-in, the posted switch task and the
                // overlay hide are skipped, but the count is still updated.
                if (self.pendingCount != state) {
                    self.getBinder().contentView.animate().alpha(1f).start()
                    self.getBinder().containerLayout
                        .post(SwitchRunnable(self, 13))
                    AnimationUtils.hideView(self.getBinder().overlayView)
                }
                self.pendingCount = state
            }
            4 -> {
                val self = activity
                if (self.pendingCount != state) {
                    self.animateSheetIn()
                }
                self.pendingCount = state
            }
            5 -> {
                val self = activity
                // State 5 finishes with RESULT_CANCELED through the shared-element exit. Any other
                // state is ignored.
                self.setResult(Activity.RESULT_CANCELED)
                self.supportFinishAfterTransition()
            }
            else -> {}
        }
    }
}
