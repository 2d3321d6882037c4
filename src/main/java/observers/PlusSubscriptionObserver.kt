package observers

import androidx.lifecycle.Observer
import com.soltator.fragments.ProfileHostFragment
import com.soltator.jsonModels.PlusSubscription

/**
 * Kind 4: the profile keeps the user's Plus subscription (null when there is none) and redraws
 * its header with it.
 */
class PlusSubscriptionObserver(private val target: Any, private val kind: Int) : Observer<PlusSubscription?> {
    override fun onChanged(value: PlusSubscription?) {
        when (kind) {
            4 -> {
                val fragment = target as ProfileHostFragment
                fragment.plusSubscription = value
                fragment.scheduleHeaderUpdate()
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
