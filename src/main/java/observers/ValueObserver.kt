package observers

import androidx.lifecycle.Observer
import app.callbacks2.LiveDataObserver2
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity
import com.soltator.jsonModels.WineClub

/**
 * Kind 6: the club as offered in the chosen state reaches the club preview, which shows it the way
 * every preview screen shows a loaded club (null keeps the full-screen progress).
 */
class ValueObserver(private val target: Any, private val kind: Int) : Observer<WineClub?> {
    override fun onChanged(value: WineClub?) {
        when (kind) {
            // -1 is outside LiveDataObserver2's own cases, which selects its club branch.
            6 -> LiveDataObserver2(target as WineClubPreviewBaseActivity, -1).onChanged(value)
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
