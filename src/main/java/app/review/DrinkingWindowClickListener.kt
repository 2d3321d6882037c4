package app.review

import android.view.View
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.DialogHelper
import com.soltator.winedetails.WineActionsFragmentV2
import app.adapters.VintageDetailsAdapter
import app.viewmodels.DeleteDrinkingWindowCoroutine3
import app.di2.DebouncedClickListener
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DrinkingWindowClickListener(private val fragment: WineActionsFragmentV2) : DebouncedClickListener() {

  override fun onSingleClick(view: View) {
    // A user-defined window offers a reset; otherwise, including when no window is loaded yet, the
    // add dialog opens.
    if (fragment.viewModel.drinkingWindow.value?.isUserDefinedWindow == true) {
      DialogHelper.showResetDialog(fragment.activity) {
        val viewModel = fragment.viewModel
        // On confirming reset, the user window is deleted in the background and the adapter is set
        // to the local user vintage, if any. The sheet, which syncs the reset on its event, is
        // dismissed once that is done.
        CoroutineBuilders.launch(
          viewModel.viewModelScope,
          Dispatchers.IO,
          block = {
            DeleteDrinkingWindowCoroutine3(viewModel).run()
            withContext(Dispatchers.Main) { fragment.dialog?.dismiss() }
          }
        )
        fragment.dialogHelper?.run {
          (target as VintageDetailsAdapter).apply {
            val userVintageLocalId = fragment.viewModel.userVintageLocalId
            if (userVintageLocalId != null) {
              listener.onVintageSelected(userVintageLocalId)
            }
          }
        }
      }
    } else {
      WineActionsFragmentV2.showAddDrinkingWindowDialog(fragment)
    }
  }
}
