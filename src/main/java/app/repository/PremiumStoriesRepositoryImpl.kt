/*
 * Fetches a user's premium stories with a blocking call and returns a Result instead of throwing.
 * Each story in the response body is copied into a PremiumStoryViewItem. A 2xx response with a
 * body yields Success, any other response yields ServerError with the HTTP status, and any
 * Exception from the call becomes Failure.
 */
package app.repository

import app.network.parseErrorFromResponse
import app.premium.data.PremiumStoriesRepository
import app.wine.PremiumStoryViewItem
import com.soltator.helpers.Result
import com.soltator.retrofit.SoltatorGoRestInterface

class PremiumStoriesRepositoryImpl(private val api: SoltatorGoRestInterface) :
    PremiumStoriesRepository {
    override fun getPremiumStories(userId: String): Result<List<PremiumStoryViewItem>> {
        return try {
            val result = api.getPremiumStories(userId).execute()
            // The mapping runs before the status check; for a failed response body() is null, so
            // premiumStories is null too and the else branch is taken.
            val premiumStories = result.body()?.map {
                PremiumStoryViewItem(
                    id = it.id,
                    title = it.title,
                    autoReverseAnimation = it.autoReverseAnimation,
                    description = it.description,
                    lottieURL = it.lottieURL,
                    prompt = it.prompt,
                    primaryCTA = it.primaryCTA,
                    secondaryCTA = it.secondaryCTA,
                    premiumHubURL = it.premiumHubURL,

                    )
            }
            if (result.isSuccessful && premiumStories != null) {
                premiumStories.toString()
                Result.Success(premiumStories)
            } else {
                val serverError = parseErrorFromResponse(result)
                serverError?.error
                // The status comes from the raw HTTP response, so a 404 reply produces ServerError
                // with code 404.
                val errCode = result.raw().code
                Result.ServerError(errCode, "errorMsg", "serverError?.error?.code")
            }
        } catch (e: Exception) {
            e.message
            Result.Failure(
                "Something went wrong while fetching premium stories, error: ${e.message}", e
            )
        }
    }
}
