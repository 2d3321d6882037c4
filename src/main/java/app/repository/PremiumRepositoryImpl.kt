/*
 * Wraps remote premium calls in cold flows that report outcomes as Result values. Each operation
 * runs a blocking Retrofit call on the IO dispatcher and emits Success when the response succeeds
 * with a body; otherwise it emits ServerError or Failure. Exceptions thrown upstream become
 * Failure emissions. The plans call also keeps the key-value store in step, caching the plans as
 * JSON or removing them.
 */
package app.repository

import android.util.Log
import androidx.window.layout.h_2
import com.soltator.retrofit.ApiClient
import app.api.KeyValueStore
import app.helpers.AppUtils
import app.premium.data.PremiumRepository
import com.soltator.helpers.Result
import com.soltator.models.PremiumSubscriptionLinkBody
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PremiumRepositoryImpl (
    val api: SoltatorGoRestInterface,
    private val kvs: KeyValueStore
) : PremiumRepository {


    /**
     * Every flow is moved onto this dispatcher because execute() blocks the calling thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Subscription updates come from a collector given this repository; because catch comes after
     * flowOn, errors are handled in the collector's context.
     */
    override fun observeSubscription() = flow { PremiumSubscriptionsCollector(this@PremiumRepositoryImpl).collect(this) }
        .flowOn(dispatcher)
        .catch { PremiumSubscriptionsErrorHandler().handle(this, it) }

    /*
    * This method is used to get premium subscription details against the gift code
    * */
    override fun getPremiumSubscription(giftCode: String) = flow {
        val response = api.redeemGiftCode(giftCode).execute()
        val responseBody = response.body()
        // A successful response can still have a null body, so both checks are needed before
        // emitting Success.
        if(response.isSuccessful && responseBody != null) {
            emit(Result.Success(responseBody))
        } else {
            val errorResponse =  AppUtils.parseErrorFromResponse(response)
            val error = errorResponse?.error
            val message = error?.message
            // The message and error code stay null when no error can be parsed from the response.
            emit(Result.ServerError(response.raw().code, message, error?.code))
        }
    }.catch {
        emit(Result.Failure("Something went wrong while redeeming gift code, error: ${it.message}", it))
    }.flowOn(dispatcher)

    /**Get all available subscription plan*/
    override fun getPremiumPlans() = flow {
        val response = api.getPremiumPlans().execute()
        val responseBody = response.body()

        if(response.isSuccessful && responseBody != null){
            val responseJson = ApiClient.GSON.toJson(responseBody)
            // The cache is written before Success is emitted, so collectors that read it then see
            // the new plans.
            kvs.putObject(responseJson, "premium_subscription_plan")
            emit(Result.Success(responseBody))
        }else{
            emit(Result.Failure("Skipping!! No active plans available, error: ${h_2.c(response)}", throwable = null))
            // Runs only after the collector has received the Failure emission.
            kvs.remove("premium_subscription_plan")
        }
    }.catch {

        emit(Result.Failure("Something went wrong while fetching plans, error: ${it.message}", it))

    }.flowOn(dispatcher)


   /**Get subscription link to buy a subscription
    * @param body contains which plan to generate the link
    * */
   override fun premiumSubscriptionLink(body: PremiumSubscriptionLinkBody) = flow {

        val response = api.premiumSubscriptionLink(body).execute()
        val responseBody = response.body()


        if(response.isSuccessful && responseBody != null){
            emit(Result.Success(responseBody))

        }else{

            h_2.c(response)
            emit(
                Result.Failure(
                    "no response from BE - api failed /premium/subscription/link error: ${response.raw().message}",
                    throwable = null
                )
            )
        }

    }.flowOn(dispatcher).catch {
        // Exceptions from the call or the emissions are logged, then turned into a Failure.
        Log.e(
            TAG,
            "\ud83d\ude33 Exception while making /premium/subscription/link api call message:${it.message}"
        )
        emit(Result.Failure("Something went wrong, error:: ${it.message}", it))
    }

}
