/*
 * Contract for onboarding questionnaire data. It checks synchronously whether the questionnaire
 * was answered, streams the questions filtered by aiSommelierOnly, and saves answers as a flow of
 * success results.
 */
package app.premium.data

import kotlinx.coroutines.flow.Flow
import app.wine.OnboardingQuestion
import app.wine.UserSelectedAnswer
import com.soltator.helpers.Result

interface OnboardingRepository {

    fun getOnboardingQuestionnaireAnswered(): Result<Boolean>

    fun getOnboardingQuestionnaire(aiSommelierOnly: Boolean): Flow<Result<List<OnboardingQuestion>>>

    fun saveAnswers(answers: List<UserSelectedAnswer>): Flow<Result<Boolean>>
}
