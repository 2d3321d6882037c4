/*
 * On a debounced click, runs DeletePriceCoroutine on the view model scope with the IO dispatcher,
 * then queues an AddPriceWorker job for the host activity and user vintage.
 */
package app.review

import android.view.View
import androidx.lifecycle.viewModelScope
import com.soltator.winedetails.WineActionsFragmentV2
import com.soltator.workers.AddPriceWorker
import app.di2.DebouncedClickListener
import app.viewmodels.DeletePriceCoroutine
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers

internal class SaveAndAddPriceListener(
  private val fragment: WineActionsFragmentV2
) : DebouncedClickListener() {
  override fun onSingleClick(view: View) {
    val viewModel = fragment.viewModel
    // The activity and user vintage are read before the launch, so the coroutine uses their values
    // as they were at the click.
    val hostActivity = fragment.activity
    val userVintage = fragment.viewModel.userVintage
    // The delete is launched on the io dispatcher and the worker is queued only once it completes.
    CoroutineBuilders.launch(
      viewModel.viewModelScope,
      Dispatchers.IO,
      block = {
        DeletePriceCoroutine(viewModel).run()
        hostActivity?.let { activity ->
          userVintage?.let { vintage ->
            AddPriceWorker.PriceQueueEnqueuer.enqueue(activity, vintage)
          }
        }
      }
    )
  }
}
