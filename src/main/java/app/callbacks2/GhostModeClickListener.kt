package app.callbacks2

import android.content.DialogInterface
import android.widget.EditText

/** OK in the ghost mode dialog: the entered value is kept in the app's preferences. */
class GhostModeClickListener(private val activity: AboutActivity, private val input: EditText) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.getSharedPreferences("wine_list", android.content.Context.MODE_PRIVATE).edit()
            .putString("ghost_mode", input.text.toString().trim())
            .apply()
    }
}
