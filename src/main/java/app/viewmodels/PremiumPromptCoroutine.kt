/*
 * Decides which premium prompt, if any, the vintage page shows, and posts it to
 * shopAlternativesData. It runs only during an active trial and waits half a second first. It then
 * gathers two signals: match prediction, and whether the selected alternative vintage has a usable
 * drinking window row in the local database. When the prompt use case is enabled, both signals go
 * to it on its own scope; a null prompt clears the LiveData.
 */
package app.viewmodels

import app.subscription.PDPPremiumPromptUseCase
import app.useranalysis.OnboardingId
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindow
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindowDao
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun VintageDetailsViewModel.checkForPremiumContextualPrompt(promptHelper: PDPPremiumPromptUseCase, vintageId: Long) {
    if (!billingHelper.isTrialActive()) {
        return
    }

    delay(500)

    val hasMatchPrediction = hasMatchPrediction(vintageId)

    var hasRecommendedDrinkingWindowAvailable = false

    val selectedVintageId = shopAlternativesVintageSelected.value
    if (selectedVintageId != null) {
        val drinkingWindowDao = DatabaseHelper.getDaoSession().recommendedDrinkingWindowDao
        val query = drinkingWindowDao.queryBuilder()
                .where(RecommendedDrinkingWindowDao.Properties.Vintage_id.eq(selectedVintageId))
                .limit(1).build()
        val recommendedDrinkingWindow: RecommendedDrinkingWindow? = query.unique()
        // A missing row, or a status of 0 or 2, counts as no drinking window available.
        hasRecommendedDrinkingWindowAvailable = recommendedDrinkingWindow != null && recommendedDrinkingWindow.status != 0 && recommendedDrinkingWindow.status != 2
    }

    // When the use case is disabled, the prompt is null and the branch below posts null.
    val prompt = if (promptHelper.enabled.value) {
        withContext(promptHelper.scope) {
            promptHelper.getPremiumPrompt(
                    hasMatchPrediction,
                    hasRecommendedDrinkingWindowAvailable)
        }
    } else {
        null
    }

    if (prompt == null) {
        shopAlternativesData.postValue(null)
        return
    }
    when (prompt.promptType) {
        // A quick-compare prompt is shown only when dish scores were loaded; otherwise null is
        // posted in its place.
        OnboardingId.QUICK_COMPARE_SCANNER -> {
            val recommendedDishesAvailable = recommendedDishesAvailable()
            shopAlternativesData.postValue(if (recommendedDishesAvailable) prompt else null)
        }
        else -> {
            shopAlternativesData.postValue(prompt)
        }
    }
}

/** Whether dishes that pair with this vintage were loaded for the page. */
private fun VintageDetailsViewModel.recommendedDishesAvailable(): Boolean =
    !dishScoresData.value.isNullOrEmpty()
