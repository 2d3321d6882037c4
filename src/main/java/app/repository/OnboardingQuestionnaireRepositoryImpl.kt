/*
 * Reads and submits onboarding questionnaire data through the REST interface and turns each HTTP
 * outcome into a Result. The two Flow methods run a blocking Retrofit execute() inside flow {}.
 * flowOn moves that upstream work onto the injected dispatcher. Exceptions thrown upstream go to
 * the nested handler classes, which emit a Failure instead of ending the flow with an error.
 * getOnboardingQuestionnaireAnswered is a plain blocking call with its own try/catch, so it runs
 * on whatever thread calls it.
 */
package app.repository

import app.premium.data.OnboardingRepository
import app.wine.Answer
import app.wine.OnboardingQuestion
import app.wine.UserSelectedAnswer
import com.soltator.helpers.Result
import com.soltator.jsonModels.UserSelectedAnswer as UserSelectedAnswerBody
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class OnboardingQuestionnaireRepositoryImpl(
    private val api: SoltatorGoRestInterface,
    private val dispatcher: CoroutineDispatcher
) : OnboardingRepository {

    /**
     * Each domain answer is copied field by field into the JSON body type, and an empty list is
     * still posted. The flow emits exactly one value: Success(true) when Retrofit reports a 2xx
     * status, otherwise a Failure with no throwable attached.
     */
    override fun saveAnswers(answers: List<UserSelectedAnswer>): Flow<Result<Boolean>> = flow {
        val userSelectedAnswers =
            answers.map { UserSelectedAnswerBody(it.questionId, it.answerIds, it.questionType) }
        val response = api.postOnboardingQuestionnaire(userSelectedAnswers).execute()
        if (response.isSuccessful) {
            emit(Result.Success(true))
        } else {
            response.code()
            emit(
                Result.Failure(
                    "Skipping!! No onboarding questionnaire available, error: ${androidx.window.layout.h_2.c(response)}",
                    null
                )
            )
        }
    }.catch(SubmitQuestionnaireErrorHandler())
        .flowOn(dispatcher)

    /**
     * The answered flag is passed straight through as the API query value.
     */
    override fun getOnboardingQuestionnaire(answered: Boolean): Flow<Result<List<OnboardingQuestion>>> =
        flow {
            val response = api.getOnboardingQuestionnaire(answered).execute()
            // Null answer entries stay null in the mapped list rather than being dropped, so
            // positions match the response.
            val questionnaire = response.body()?.map {
                OnboardingQuestion(
                    it.id,
                    it.title,
                    it.description,
                    it.multipleAnswers,
                    it.type,
                    it.answers.map { answer -> answer?.let { Answer(it.id, it.title, it.description, it.imageUrl, it.imageUrlDarkMode) } }.toMutableList()
                )
            }
            // A 2xx response with a null body, such as an empty 204, still yields Failure. An
            // empty list body counts as Success.
            if (response.isSuccessful && questionnaire != null) {
                emit(Result.Success(questionnaire))
            } else {
                emit(
                    Result.Failure(
                        "Skipping!! No onboarding Questionnaire available, error: ${androidx.window.layout.h_2.c(response)}",
                        null
                    )
                )
            }
        }.catch(GetQuestionnaireErrorHandler())
            .flowOn(dispatcher)

    /**
     * Answered means the server returned a lastAnswered value. A 2xx response with a null body or
     * a null lastAnswered gives Success(false). An exception from execute(), such as a network I/O
     * error, becomes a Failure carrying that exception.
     */
    override fun getOnboardingQuestionnaireAnswered(): Result<Boolean> {
        return try {
            val result = api.getOnboardingQuestionnaireAnswered().execute()
            if (result.isSuccessful) {
                Result.Success(result.body()?.lastAnswered != null)
            } else {
                Result.Failure("Skipping!! No onboarding Questionnaire available, error: ${androidx.window.layout.h_2.c(result)}", null)
            }

        } catch (exception: Exception) {
            exception.message
            Result.Failure(
                "Something went wrong while fetching Questionnaire, error: ${exception.message}",
                exception
            )
        }
    }

    /**
     * This is the catch handler for the questionnaire flow. It replaces an upstream exception with
     * one Failure emission, so collectors see normal completion. Exceptions thrown by the
     * downstream collector are not caught here.
     */
    internal class GetQuestionnaireErrorHandler :
        suspend (FlowCollector<Result<List<OnboardingQuestion>>>, Throwable) -> Unit {

        override suspend operator fun invoke(
            collector: FlowCollector<Result<List<OnboardingQuestion>>>,
            error: Throwable
        ) {
            collector.emit(
                Result.Failure(
                    "Something went wrong while fetching Questionnaire, error: ${error.message}",
                    error
                )
            )
        }
    }

    /**
     * This handler plays the same role for saveAnswers. Any exception from building the body, from
     * the call or from the upstream emit becomes a single Failure carrying the cause.
     */
    internal class SubmitQuestionnaireErrorHandler :
        suspend (FlowCollector<Result<Boolean>>, Throwable) -> Unit {

        override suspend operator fun invoke(
            collector: FlowCollector<Result<Boolean>>,
            cause: Throwable
        ) {
            cause.message
            collector.emit(
                Result.Failure(
                    "Something went wrong while submit onboarding questionnaire, error: ${cause.message}",
                    cause
                )
            )
        }
    }
}
