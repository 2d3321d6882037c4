/*
 * Represents story loading as Loading, Failure, or Success holding the stories and an optional
 * trial offer, where null means no offer.
 */
package com.soltator.presentation.premium.story

import app.wine.PremiumStoryViewItem
import app.wine.PremiumTrialOffer

sealed class StoriesState {
    data object Loading : StoriesState()

    data class Success(
        val stories: List<PremiumStoryViewItem>,
        val trialOffer: PremiumTrialOffer?,
    ) : StoriesState()

    data object Failure : StoriesState()
}
