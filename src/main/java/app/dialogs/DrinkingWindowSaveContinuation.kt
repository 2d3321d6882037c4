/*
 * Reacts to the result of saving a drinking window. On success it queues an
 * EditDrinkingWindowWorker for the vintage. When the network is available, it then watches that
 * unique work through DrinkingWindowSaveCallback; otherwise the dialog closes at once. A failed
 * save closes the dialog, and a null result changes nothing.
 */
package app.dialogs

import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.workers.EditDrinkingWindowWorker

class DrinkingWindowSaveContinuation(
    val fragment: AddDrinkingWindowDialogFragment,
): suspend (Boolean?) -> Unit {
    override suspend operator fun invoke(isSaved: Boolean?) {
        // A null result leaves the dialog open with no work queued.
        isSaved?.let {
            if (it) {
                val vintage = fragment.viewModel.vintage
                if (vintage != null) {
                    fragment.activity?.let { it1 ->
                        EditDrinkingWindowWorker.DrinkingWindowEnqueuer.enqueueReplacing(
                            it1,
                            vintage
                        )
                    }
                }
                if (app.network.NetworkUtils.isNetworkAvailable()) {
                    // Watching is tied to viewLifecycleOwner, so updates stop once the fragment's
                    // view is destroyed.
                    fragment.activity?.let { a ->
                        androidx.work.WorkManager.getInstance(a).getWorkInfosForUniqueWorkLiveData("queue_1" + fragment.viewModel.vintage?.local_id).observe(
                            fragment.viewLifecycleOwner,
                            DrinkingWindowSaveCallback(fragment, it, a)::invoke
                        )
                    }
                } else {
                    fragment.dismiss()
                }

            } else {
                fragment.dismiss()
            }
        }
    }
}
