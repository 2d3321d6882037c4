package callbacks

import adventures.AdventureRepository
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.fragments.ProfileHostFragment

/**
 * Receives the adventures of a profile's user, first the stored ones and then the fetched ones.
 * Kind 17: the profile splits them into library and own adventures and shows both.
 */
class AdventuresLoadedListener(private val target: Any, private val kind: Int) {
    fun onLoaded(adventures: List<UserAdventure>) {
        when (kind) {
            17 -> {
                val fragment = target as ProfileHostFragment
                val manager = AdventureRepository.getInstance()
                // Same lock as the other adventure updates of the profile.
                synchronized(fragment) {
                    fragment.updateAdventures(manager.filterCompleted(adventures), manager.filterActive(adventures))
                }
            }
            else -> throw IllegalArgumentException("Unknown listener kind $kind")
        }
    }
}
