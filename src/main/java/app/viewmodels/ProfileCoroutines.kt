package app.viewmodels

import app.subscription.ProfilePremiumPromptUseCase
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Coroutine bodies that callers hand to launch(); the trailing completion argument is the
// launch-time continuation, always null here.

/** Checks whether the profile should show the contextual premium prompt. */
class PremiumPromptCoroutine2(
    private val viewModel: UserProfileViewModel,
    private val premiumPrompt: ProfilePremiumPromptUseCase,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.checkForPremiumContextualPrompt(premiumPrompt)
}

/** Loads the user's premium purchase into the profile. */
class ProfilePremiumFetch(
    private val viewModel: UserProfileViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchPremiumPurchase(viewModel)
}

/** Loads the winery header of a vintage page. */
class WineryHeaderInfoCoroutine(
    private val vintage: Vintage?,
    private val userVintage: UserVintage?,
    private val viewModel: VintageDetailsViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadWineryHeaderInfo(vintage, userVintage)
}
