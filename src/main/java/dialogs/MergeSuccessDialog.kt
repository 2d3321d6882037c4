package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import soltator.web.app.R

/**
 * Shown once two accounts have been merged into one. The button runs onDone.
 */
class MergeSuccessDialog(context: Context, private val onDone: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(R.string.merge_success_title)
        setMessage(context.getString(R.string.merge_success_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok_got_it)) { _, _ -> onDone() }
    }
}
