/*
 * Enqueues a drinking-window edit job for the current user vintage when given a non-null flag.
 */
package app.review

import com.soltator.winedetails.WineActionsFragmentV2
import com.soltator.workers.EditDrinkingWindowWorker

class DrinkingWindowEditCollector(
    private val wineActionsFragment: WineActionsFragmentV2
) {

    fun collect(isWineClientCensored: Boolean?) {
        // Only null-ness matters: true and false both enqueue.
        if(isWineClientCensored != null) {
            wineActionsFragment.activity?.let { activity ->
                wineActionsFragment.viewModel.userVintage?.let { userVintage ->
                    EditDrinkingWindowWorker.enqueueReplacing(activity, userVintage)
                }
            }
        }
    }
}
