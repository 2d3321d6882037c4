/*
 * Observer that picks one of two handlers by kind, casting first, second and the emitted value to
 * the types that handler expects. Kind 0 takes a shop-alternative view state on the home screen,
 * shows the holder, shifts the floating action button margins and logs an analytics event with the
 * outcome. Any other kind takes a user, stores its id and seo name on the profile holder's
 * activity, then opens the tab named by second. Passing the wrong object types for a kind fails
 * with a ClassCastException.
 */
package app.callbacks2

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.google.android.material.card.MaterialCardView
import com.soltator.activities.HomeActivity3
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.helpers.FabLayoutChangeListener
import com.soltator.helpers.ShopAlternativeHolder
import com.soltator.views.BaseShopAlternative
import com.soltator.views.FloatingActionMenu
import soltator.web.app.R
import app.extensions.dipToPxInt
import app.analytics.AnalyticsTracker
import app.tasks.MultiTaskRunnable
import app.ui.hilt.HiltUserProfileHolder

class SwitchingChangeObserver(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val activity = first as HomeActivity3
                val wineCardViewType = second as BaseShopAlternative.ViewType
                val viewState = it as BaseShopAlternative.ViewState
                val sah: ShopAlternativeHolder = activity.shopAlternativeHolder
                val fabContainer: FrameLayout = activity.fabBinding.fabContainer
                // Stays 0 unless the alternate view state is reached, and a null matched-vintages
                // list also counts as 0.
                var matchedVintageSize = 0
                var result: String

                    if (BaseShopAlternative.UIState.ALTERNATE_VIEW == viewState.alternativeState) {
                        matchedVintageSize = viewState.matchedVintages?.size?: 0
                        sah.showUnavailable()
                        ShopAlternativeHolder.adjustFabMargins(80.dipToPxInt(), fabContainer)
                        val task = MultiTaskRunnable(sah, viewState, wineCardViewType, fabContainer, 2)
                        // The task runs on the holder's handler 2000 ms after this point, so it
                        // comes after the margin change made just above.
                        sah.handler.postDelayed(task, 2000L)
                        result = "Success"
                    } else {
                        result = "Failure"
                        sah.showUnavailable()

                        val shopAlternative: MaterialCardView = sah.binding.shopAlternative.root
                        // The card's height can only serve as the FAB's bottom margin once the
                        // card has been measured. Until then, a layout listener on the card takes
                        // over once layout happens.
                        if (androidx.core.view.ViewCompat.isLaidOut(shopAlternative) && !shopAlternative.isLayoutRequested) {
                            val fab = sah.binding.root.findViewById<FloatingActionMenu?>(R.id.fab)

                            val layoutParams = fab?.layoutParams
                            val lp =
                                if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
                            lp?.setMargins(0, 0, 12.dipToPxInt(), shopAlternative.height)
                            if (lp != null) {
                                fab?.layoutParams = lp
                            }
                        } else {
                            shopAlternative.addOnLayoutChangeListener(
                                FabLayoutChangeListener(sah)
                            )
                        }
                        ShopAlternativeHolder.adjustFabMargins(80.dipToPxInt(), fabContainer)
                    }
                    // Logged in both branches: "Success" for the alternate view, "Failure"
                    // otherwise, with the matched count left at 0 in the failure case.
                    sah.tracker.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.ALTERNATIVE_WINE_API_CALL,
                        "Vintage id", sah.vintage?.id,
                        "Status", result,
                        "Matched vintage count", matchedVintageSize
                    )
                }
            else -> {
                val profileHolder = first as HiltUserProfileHolder
                val tag = second as String
                val user = it as User
                val userId: Long = user.getId()
                val activity = profileHolder.activity
                activity.userId = userId
                activity.userSeo = user.getSeo_name()
                activity.openTab(tag)
            }
        }
    }
}
