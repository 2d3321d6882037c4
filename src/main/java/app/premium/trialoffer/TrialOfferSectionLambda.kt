/*
 * Renders FreeTrialLabels, passing label as freeTrialDay and description as noPayment. The values
 * are fixed at construction, so new text needs a new instance.
 */
package app.premium.trialoffer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soltator.presentation.premium.trialoffer.FreeTrialLabels

class TrialOfferSectionLambda(
    private val label: String,
    private val description: String,
    private val modifier: Modifier
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FreeTrialLabels(
            freeTrialDay = label,
            noPayment = description,
            modifier = modifier
        )
    }
}
