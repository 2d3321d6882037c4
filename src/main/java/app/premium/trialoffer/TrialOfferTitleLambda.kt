/*
 * Renders LimitedOfferBanner with title as its timer text. The text is fixed at construction, so
 * each new timer value needs a new instance.
 */
package app.premium.trialoffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soltator.presentation.premium.trialoffer.LimitedOfferBanner

class TrialOfferTitleLambda(
    private val title: String,
    private val modifier: Modifier
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LimitedOfferBanner(
            timer = title,
            modifier = modifier
        )
    }
}
