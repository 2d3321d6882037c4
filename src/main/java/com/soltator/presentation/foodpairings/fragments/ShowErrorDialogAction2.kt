/*
 * Shows a generic error alert over the fragment's activity. It skips the alert when there is no
 * activity or the activity is already finishing. Dismissing the alert, including by pressing OK,
 * passes control to a listener built from the activity.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.appcompat.app.AlertDialog
import evvarix.dialogs.FinishActivityOnDismissListener

internal class ShowErrorDialogAction2(
  val fragment: EvvaRixListFragment,
) : Function0<Unit> {
  override operator fun invoke() {
    fragment.activity?.let { activity ->
      if (!activity.isFinishing) {
        AlertDialog.Builder(activity)
          .setTitle(com.soltator.views.R.string.oops_error)
          .setMessage(com.soltator.views.R.string.something_went_wrong_please_try_again_later)
          .setPositiveButton(android.R.string.ok) { _, _ -> }
          .setOnDismissListener(FinishActivityOnDismissListener(activity))
          .show()
      }
    }
  }
}
