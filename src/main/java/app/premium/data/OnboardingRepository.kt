package app.premium.data

import app.util2.g_2
import app.wine.OnboardingQuestion2
import app.wine.UserSelectedAnswer2
import com.soltator.helpers.Result

interface OnboardingRepository {

    val onboardingQuestionnaireAnswered: Result<*>

    fun getOnboardingQuestionnaire(aiSommelierOnly: Boolean): g_2<Result<List<OnboardingQuestion2>>>

    fun saveAnswers(answers: List<UserSelectedAnswer2>): g_2<Result<Boolean>>
}
