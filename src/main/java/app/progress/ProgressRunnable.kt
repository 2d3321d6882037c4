package app.progress

import app.feed2.OnboardingAdapter
import com.soltator.fragments.ProfileOnboardingFragment

/**
 * Shows freshly counted onboarding steps on the main thread; [kind] picks the screen and the
 * type of [target].
 */
class ProgressRunnable(
    private val target: Any,
    private val completed: Int,
    private val kind: Int,
    private val items: List<OnboardingAdapter.OnboardingItem>
) : Runnable {
    override fun run() {
        when (kind) {
            // The profile onboarding card: the step list and the share of steps done.
            1 -> {
                val fragment = target as ProfileOnboardingFragment
                if (!fragment.isAdded) return
                fragment.adapter?.let { adapter ->
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
                if (items.isNotEmpty()) {
                    fragment.progressIndicator?.setPercentage(completed * 100f / items.size)
                }
            }
            else -> throw IllegalArgumentException("Unknown progress kind $kind")
        }
    }
}
