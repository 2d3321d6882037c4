/*
 * Dialog button listener that dismisses the dialog whatever the kind or the button pressed. The
 * branches differ only in a static value read before dismissing.
 */
package app.feed2

import android.content.DialogInterface
import app.explore.FilterHistoryViewHolder
import checkout.CartSummaryView

class DismissClickListener(val kind: Int) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		when (kind) {
			0 -> {
				dialog.dismiss()
			}
			1 -> {
				val version = CartSummaryView.VERSION

				dialog.dismiss()
			}
			else -> {
				val layoutId = FilterHistoryViewHolder.layoutId

				dialog.dismiss()
			}
		}
	}
}
