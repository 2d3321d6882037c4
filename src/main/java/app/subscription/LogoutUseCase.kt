/*
 * Groups the two use cases whose state clearUserData resets on logout.
 */
package app.subscription

import app.domain.home.HomeMenuUseCase

class LogoutUseCase(
    val homeMenuUseCase: HomeMenuUseCase,
    val premiumOnboardingQuestionsUseCase: PremiumOnboardingQuestionsUseCase
)
