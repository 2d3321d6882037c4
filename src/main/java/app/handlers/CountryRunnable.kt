package app.handlers

import android.view.View
import com.soltator.fragments.takeover.WinePromoFragment
import com.soltator.jsonModels.CountryManager
import com.soltator.views.SpannableTextView
import soltator.web.app.R

/**
 * Shows on the UI thread what a background load of the user's country found. Kind 3: a deal card
 * names the country manager who picked the deal in [view]; nothing is shown once the fragment has
 * gone.
 */
class CountryRunnable(
    private val kind: Int,
    private val target: Any,
    private val view: Any?,
    private val value: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as WinePromoFragment
                val managerView = view as SpannableTextView
                val alias = (value as CountryManager).user?.alias
                if (!fragment.isAdded || alias == null) {
                    return
                }
                managerView.text = fragment.getString(R.string.deal_picked_by_country_manager, alias)
                managerView.visibility = View.VISIBLE
            }
            else -> throw IllegalArgumentException("Unknown country task $kind")
        }
    }
}
