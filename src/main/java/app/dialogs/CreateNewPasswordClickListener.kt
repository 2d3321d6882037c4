/*
 * Checks the new-password form on click and, if it passes, queues a background password change and
 * observes its result. The unique work name "ChangePasswordWorker" must be the same in the enqueue
 * call and the observe call, or results never reach WorkResultObserver.
 */
package app.dialogs

import android.view.View
import androidx.work.workDataOf
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.designcomponents.ErrorMessageType
import com.soltator.workers.ChangePasswordWorker
import com.soltator.workers.ConnectedWorker
import soltator.web.app.R
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.lifecycle.LiveData

internal class CreateNewPasswordClickListener(
    private val fragment: CreateNewPasswordDialogFragment
) : DebouncedClickListener() {
    /**
     * Kept so that a repeated click can detach the previous observer before it attaches a new one.
     */
    private var workInfos: LiveData<List<WorkInfo>>? = null

    override fun onSingleClick(view: View?) {
        fragment.tracker.trackEvent(AnalyticsEvent.SISU_MAGIC_LINK_SAVE_PWD)
        // Each check shows a blocking error on its own field and returns early, so no work is
        // queued.
        if (fragment.binding.customViewPassword.text.isEmpty()) {
            fragment.binding.customViewPassword.enableErrorMessage(
                InputFieldErrorModel(
                    ErrorMessageType.BLOCKER,
                    fragment.getString(R.string.remember_password)
                )
            )
            return
        }

        if (fragment.binding.customViewRepeatPassword.text != fragment.binding.customViewPassword.text) {
            fragment.binding.customViewRepeatPassword.enableErrorMessage(
                InputFieldErrorModel(
                    ErrorMessageType.BLOCKER,
                    fragment.getString(R.string.change_password_not_matching)
                )
            )
            return
        }

        val data = workDataOf(
            "password" to fragment.binding.customViewPassword.text
        )

        // REPLACE is passed so that a newer request supersedes earlier work queued under the same
        // unique name.
        ConnectedWorker.enqueueWork(
            "ChangePasswordWorker",
            data,
            ChangePasswordWorker::class.java,
            ExistingWorkPolicy.REPLACE
        )
        // Without this step, every click would add another observer, and each result would be
        // delivered once per earlier click.
        workInfos?.removeObservers(fragment.viewLifecycleOwner)
        workInfos = androidx.work.WorkManager.getInstance(fragment.requireContext()).getWorkInfosForUniqueWorkLiveData("ChangePasswordWorker")
        workInfos?.observe(fragment.viewLifecycleOwner, WorkResultObserver(fragment))
    }
}
