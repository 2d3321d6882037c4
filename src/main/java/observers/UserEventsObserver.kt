package observers

import androidx.lifecycle.Observer
import com.soltator.fragments.ProfileHostFragment
import com.soltator.models.PremiumSubscription

/**
 * Kind 2: the profile keeps the user's Premium subscription (null when there is none), which its
 * header's premium row reads, and redraws the header.
 */
class UserEventsObserver(private val target: Any, private val kind: Int) : Observer<PremiumSubscription?> {
    override fun onChanged(value: PremiumSubscription?) {
        when (kind) {
            2 -> {
                val fragment = target as ProfileHostFragment
                fragment.premiumSubscription = value
                fragment.scheduleHeaderUpdate()
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
