/*
 * Decides whether the premium onboarding questions appear. They stay hidden once
 * questionsDismissed is set, when the applaunch_knowledge_questions check fails, or when the user
 * has answered. The answered status is read from the local store first and otherwise requested
 * from the repository. A positive reply is stored locally, so later calls skip the request.
 */
package app.subscription

import app.api.KeyValueStore
import app.premium.data.OnboardingRepository
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.Result
import kotlin.jvm.internal.p_2

class PremiumOnboardingQuestionsUseCase(
    val keyValueStore: KeyValueStore,
    private val onboardingQuestionnaireRepository: OnboardingRepository,
    private val analysis: AnalysisLogger
) {

    /**
     * Kept in memory only; clearUserData resets it to false on logout.
     */
    var questionsDismissed: Boolean = false

    private suspend fun didUserAnsweredOnboardingQuestions(): Boolean {
        if (keyValueStore.getBoolean("premium_questions_answer_status", false)) {
            return true
        } else {
            val response = onboardingQuestionnaireRepository.getOnboardingQuestionnaireAnswered()
            logD("user answer request result $response")
            if (response is Result.Success) {
                val answered = response.body
                logD("user did submitted response: $answered")

                if (answered) {
                    keyValueStore.putObject(true, "premium_questions_answer_status")
                }
                return answered
            }
            // A failed request counts as unanswered and stores nothing, so the next call asks the
            // repository again.
            return false
        }
    }

    suspend fun shouldShowOnboardingQuestions() = if (questionsDismissed) {
        false
    } else {
        when {
            !p_2.isTweakOnStrict(analysis, ConfigKey.applaunch_knowledge_questions) -> false
            didUserAnsweredOnboardingQuestions() -> false
            else -> true
        }
    }
}
