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
    // The delete is launched on the io dispatcher and not awaited, so it may still be running when
    // the worker is queued.
    CoroutineBuilders.launch(
      viewModel.viewModelScope,
      Dispatchers.IO,
      block = { DeletePriceCoroutine(viewModel).run() }
    )
    fragment.activity?.let { activity ->
      fragment.viewModel.userVintage?.let { vintage ->
        AddPriceWorker.PriceQueueEnqueuer.enqueue(activity, vintage)
      }
    }
  }
}
