/*
 * Keeps the buying alternative footer of a wine page, holding at most one footer view at a time
 * along with the page's binding, vintage, tracker, lifecycle owner and view state listener. A
 * secondary constructor adapts the wine page's binding and Lifecycle to these types. Static
 * helpers lift the floating buttons and pad the content when there are options to show.
 */
package com.soltator.helpers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.views.BaseShopAlternative
import app.extensions.dipToPxInt
import app.extensions.fadeIn
import handlers.WeakHandler
import app.api.AnalyticsTracker
import viewbindings.ShopAlternativeBinding
import soltator.web.app.R

class ShopAlternativeHolder(
    val binding: ShopAlternativeBinding,
    val vintage: Vintage?,
    val tracker: AnalyticsTracker,
    val lifecycleOwner: LifecycleOwner?,
    val onViewStateChanged: ((BaseShopAlternative.ViewState) -> Unit)?
) {

    val handler: WeakHandler = WeakHandler(Looper.getMainLooper())
    val viewType = BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER
    /**
     * Current footer, if any. clearView hides it and sets this back to null.
     */
    var view: BaseShopAlternative<BaseShopAlternative.ViewState, *>? = null

    /**
     * For the wine page (HomeActivity3): its buying alternative footer and its lifecycle. The page
     * hands over its app.analytics tracker; the card tracks through the app's AnalyticsTracker.
     */
    constructor(
        binding: com.soltator.activities.HomeActivity3.Binding,
        vintage: Vintage?,
        @Suppress("UNUSED_PARAMETER") pageTracker: app.analytics.AnalyticsTracker?,
        lifecycle: androidx.lifecycle.Lifecycle,
        onViewStateChanged: ((BaseShopAlternative.ViewState?) -> Unit?)?
    ) : this(
        binding.buyingAlternativeFooter,
        vintage,
        app.api.ServiceLocator.get(binding.coordinatorLayout.context, app.api.TrackerProvider::class.java).tracker(),
        object : LifecycleOwner {
            // Wraps the page's Lifecycle in an anonymous LifecycleOwner for the primary
            // constructor. The page tracker argument is ignored; the tracker comes instead from
            // the TrackerProvider found through the ServiceLocator for the coordinator layout's
            // context. The listener is wrapped so that it takes a non-null state and returns Unit.
            override val lifecycle: androidx.lifecycle.Lifecycle = lifecycle
        },
        onViewStateChanged?.let { action -> { state: BaseShopAlternative.ViewState -> action(state); Unit } }
    )

    /** Hides the footer shown so far and forgets it, so that another one can take its place. */
    fun clearView() {
        view?.show(false)
        view = null
    }

    /**
     * Marks the vintage as not for sale by calling fadeIn(false) on the indicator and its icon and
     * setting the unavailable text. The spinner is made INVISIBLE, so it keeps its space in the
     * layout.
     */
    fun showUnavailable() {
        binding.availabilityIndicator.root.fadeIn(false)
        binding.availabilityIndicator.progressBar.visibility = View.INVISIBLE
        binding.availabilityIndicator.indicatorIcon.fadeIn(false)
        binding.availabilityIndicator.indicatorText.setText(R.string.unavailable_for_purchase)
    }

    companion object {

        @JvmStatic
        fun adjustFabMargins(bottomOffset: Int, v: View) {
            val fab = v.findViewById<View>(R.id.fab)
            val flurpFab = v.findViewById<View>(R.id.flurp_fab)
            (flurpFab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.setMargins(0, 0, 24.dipToPxInt(), 60.dipToPxInt() + bottomOffset)
                flurpFab.requestLayout()
            }
            (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.setMargins(0, 0, 16.dipToPxInt(), bottomOffset)
                fab.requestLayout()
            }
        }

        @JvmStatic
        fun applyBottomPadding(holder: ShopAlternativeHolder, options: List<*>?) {
            if (!options.isNullOrEmpty()) {
                val root = holder.binding.contentLayout
                root.setPadding(0, 0, 0, 200.dipToPxInt())
            }
        }
    }
}
