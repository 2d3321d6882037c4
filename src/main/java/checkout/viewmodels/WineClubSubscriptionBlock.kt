package checkout.viewmodels

import com.soltator.jsonModels.WineClub
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine body that checks whether the user subscribes to [wineClub]; callers hand it to
 * launch(). The trailing completion argument is the launch-time continuation, always null here.
 */
class WineClubSubscriptionLoader(
    private val viewModel: WineClubIntermediateViewModel,
    private val wineClub: WineClub,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.WineClubSubscriptionLoader(wineClub)
}
