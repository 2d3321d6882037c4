package app.premium.trialoffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soltator.presentation.premium.trialoffer.TrialOfferTopBar
import com.soltator.presentation.premium.trialoffer.ViewEvent
import o1.a2_2

/**
 * Binds the top-bar arguments so TrialOfferTopBar can fill a no-argument composable slot.
 * onRedeemClick is passed on unchanged.
 */
class TrialOfferScreenLambda(
    private val modifier: Modifier,
    private val alignment: a2_2,
    private val onRedeemClick: (ViewEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrialOfferTopBar(modifier, alignment, onRedeemClick)
    }
}
