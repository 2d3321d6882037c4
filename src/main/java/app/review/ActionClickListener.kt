/*
 * Opens the add drinking window dialog for the fragment on a debounced click.
 */
package app.review

import android.view.View
import com.soltator.winedetails.WineActionsFragmentV2
import app.di2.DebouncedClickListener

internal class ActionClickListener(private val fragment: WineActionsFragmentV2) : DebouncedClickListener() {

  override fun onSingleClick(view: View) {
    WineActionsFragmentV2.showAddDrinkingWindowDialog(fragment)
  }
}
