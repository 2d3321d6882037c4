package observers

import androidx.lifecycle.Observer
import app.fragments.WineStyleLevels
import com.soltator.fragments.ProfileHostFragment

/**
 * Kind 6: the style levels the user reached become the achievements of the profile's taste
 * profile band, which is then redrawn. Nothing happens before the band exists.
 */
class StyleLevelsObserver(private val target: Any, private val kind: Int) : Observer<List<WineStyleLevels.WineStyleLevelEntry>?> {
    override fun onChanged(value: List<WineStyleLevels.WineStyleLevelEntry>?) {
        when (kind) {
            6 -> {
                val fragment = target as ProfileHostFragment
                val adapter = fragment.tasteProfileAdapter ?: return
                adapter.achievements = ArrayList(value ?: emptyList())
                adapter.notifyChanged()
                fragment.refreshTasteProfileFooter()
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
