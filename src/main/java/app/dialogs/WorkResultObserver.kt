package app.dialogs

import android.widget.Toast
import androidx.work.WorkInfo
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment

/**
 * Observes work results, shows the worker's message once the work is finished and dismisses the dialog on success.
 */
class WorkResultObserver(
    private val fragment: CreateNewPasswordDialogFragment
) : Function1<List<WorkInfo>?, Unit> {
    /**
     * A null or empty list is ignored, and only the first entry is inspected.
     */
    override fun invoke(results: List<WorkInfo>?) {
        results?.let {
            if (it.isNotEmpty() && it[0].state.isFinished) {
                // The message is shown for any finished state, including failure, but the dialog
                // is dismissed only on success.
                Toast.makeText(fragment.activity, it[0].outputData.getString("WORKER_RESULT_DATA"), Toast.LENGTH_SHORT).show()
                if (it[0].state == WorkInfo.State.SUCCEEDED) {
                    fragment.dismiss()
                }
            }
        }
    }
}
