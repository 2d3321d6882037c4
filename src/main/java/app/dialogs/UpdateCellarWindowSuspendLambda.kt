/*
 * Enqueues a replacing drinking-window edit job for the fragment's user vintage each time it
 * receives a non-null value.
 */
package app.dialogs

import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.workers.EditDrinkingWindowWorker

/**
 * Enqueues [EditDrinkingWindowWorker] for the fragment's current vintage whenever a non-null value is emitted.
 */
class UpdateCellarWindowSuspendLambda(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(value: Boolean?) {
        // True and false both trigger the job. Null, a missing activity or a missing vintage skip
        // it without notice.
        value?.let {
            fragment.activity?.let { activity ->
                fragment.viewModel.userVintage?.let { vintage ->
                    EditDrinkingWindowWorker.DrinkingWindowEnqueuer.enqueueReplacing(activity, vintage)
                }
            }
        }
    }
}
