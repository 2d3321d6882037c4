/*
 * Adapts drinking-window binding into a one-argument function usable as a callback; a null model
 * is passed unchanged to bindDrinkingWindow.
 */
package app.review

import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.winedetails.WineActionsFragmentV2

class DrinkingWindowUpdater(
    private val wineActionsFragment: WineActionsFragmentV2
) : Function1<DrinkingWindowDisplayModel?, Unit> {

    override fun invoke(drinkingWindowDisplayModel: DrinkingWindowDisplayModel?) {
        wineActionsFragment.eventHelper.bindDrinkingWindow(
            drinkingWindowDisplayModel,
            wineActionsFragment.binding.layoutDrinkingWindowContainer.root
        )
    }
}
