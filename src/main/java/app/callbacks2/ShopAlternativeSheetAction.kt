/*
 * Opens a bottom sheet for the passed shop alternative state, putting the current vintage id in
 * its arguments. A null state throws at the !! before any fragment is created, and the function
 * always returns null.
 */
package app.callbacks2

import android.os.Bundle
import com.soltator.activities.HomeActivity3
import com.soltator.fragments.ShopAlternativeBottomSheetFragment
import com.soltator.views.BaseShopAlternative

/**
 * Wires the shop alternative callback to present the bottom sheet.
 */
class ShopAlternativeSheetAction(
    private val activity: HomeActivity3
) : (BaseShopAlternative.ViewState?) -> Unit? {

    override fun invoke(state: BaseShopAlternative.ViewState?): Unit? {
        val vintageId = activity.vintage.id
        state!!
        ShopAlternativeBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putLong("viewed_vintage_data", vintageId)
            }
            viewState = state
        }.show(activity.supportFragmentManager, "ShopAlternativeBottomSheetFragment")
        return null
    }
}
