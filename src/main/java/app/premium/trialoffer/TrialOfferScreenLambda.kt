/*
 * Renders TrialOfferTopBar with the stored modifier, the scroll behavior held in alignment, and
 * the event callback. The file-level opt-in permits the experimental Material 3
 * TopAppBarScrollBehavior type.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.premium.trialoffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soltator.presentation.premium.trialoffer.TrialOfferTopBar
import com.soltator.presentation.premium.trialoffer.ViewEvent
import androidx.compose.material3.TopAppBarScrollBehavior

class TrialOfferScreenLambda(
    private val modifier: Modifier,
    private val alignment: TopAppBarScrollBehavior,
    private val onRedeemClick: (ViewEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrialOfferTopBar(modifier, alignment, onRedeemClick)
    }
}
