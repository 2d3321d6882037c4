/*
 * Passes a selected vintage id to the listener of the VintageDetailsAdapter behind the fragment's
 * dialogHelper, then dismisses the fragment; a null id only dismisses.
 */
package app.review

import com.soltator.winedetails.WineActionsFragmentV2
import app.adapters.VintageDetailsAdapter
import app.callbacks5.LongValueListener

internal class VintageSelectedCallback(
  private val fragment: WineActionsFragmentV2
) : LongValueListener {

  override fun onValueChanged(selectedId: Long?) {
    fragment.dialogHelper?.run {
      (target as VintageDetailsAdapter).apply {
        if (selectedId != null) {
          listener.onVintageSelected(selectedId)
        }
      }
    }
    fragment.dismiss()
  }
}
