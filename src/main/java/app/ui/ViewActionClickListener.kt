/*
 * Uses the same id-to-handler click dispatch as the other listener, with ids 0 to 9 and a fallback
 * that calls AdBaseDialog.d. Each branch casts target to its own type, so a mismatched id and
 * target throws ClassCastException.
 */
package app.ui

import android.view.View
import adventure.ui.ProfileAdventuresBinder
import app.settings.SettingsFragment
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.soltator.fragments.ProfileHostFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment
import com.soltator.presentation.premium.story.PremiumStoriesActivityImpl
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl
import com.soltator.workers.DeleteUserBackgroundImageWorker
import io.didomi.sdk.I8
import io.didomi.sdk.Q
import io.didomi.sdk.s6_2
import io.didomi.sdk.y0_2
import io.didomi.sdk.z2_2
import org.prebid.mobile.rendering.interstitial.AdBaseDialog
import wine.WineColor

internal class ViewActionClickListener(private val target: Any, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> (this.target as TasteProfileQuestionnairePreferredStyleFragment).setupSelectionListener(
                view,
                WineColor.WHITE
            )
            1 -> (this.target as PremiumStoriesActivityImpl).finishStories(false)
            // Removes the stored background preference first, then queues the worker that deletes
            // the image.
            2 -> {
                val fragment = this.target as SettingsFragment
                fragment.sharedPreferences.edit().remove("preference_profile_background").apply()
                // Throws NullPointerException if the fragment is detached when clicked.
                val context = fragment.context!!
                val workRequest = OneTimeWorkRequest.Builder(DeleteUserBackgroundImageWorker::class.java)
                    .addTag("queue_background_image")
                    .build()
                // REPLACE swaps out any pending work with the same unique name, so repeated clicks
                // leave a single queued deletion.
                WorkManager.getInstance(context)
                    .beginUniqueWork("queue_background_image", ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
            }
            3 -> (this.target as ChangeWineryActivityImpl).viewModel.action.run()
            // The binder's callback must be a ProfileHostFragment. The adventure id is fixed at 1.
            4 -> ((this.target as ProfileAdventuresBinder).callback as ProfileHostFragment).openAdventure(1L)
            6 -> Q.i(this.target as Q, view)
            7 -> io.didomi.sdk.notice.ctv.a_2.T(this.target as io.didomi.sdk.notice.ctv.a_2, view)
            // Here target must be a z2_2, although the method called belongs to s6_2.
            8 -> s6_2.R(this.target as z2_2, view)
            9 -> y0_2.Q(this.target as y0_2, view)
            // Listed after 9, but each id is distinct, so branch order does not change the result.
            5 -> I8.O(this.target as I8, view)
            else -> (this.target as AdBaseDialog).d()
        }
    }

}
