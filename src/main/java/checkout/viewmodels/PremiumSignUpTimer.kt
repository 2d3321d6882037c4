/*
 * Copies each tick of the offer cache's countdown into offersStateFlow until the countdown flow
 * completes.
 */
package checkout.viewmodels

import com.soltator.helpers.CountdownTimerTickJob
import kotlinx.coroutines.flow.update

internal suspend fun PremiumSignUpViewModel.PremiumSignUpTimer() {
    offerCache
            .CountdownTimerTickJob()
            .collect { tick ->
                offersStateFlow.update { tick }
            }
}
