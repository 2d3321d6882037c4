/*
 * Wraps subscription endpoints of the REST interface in cold Flows that, when collected, run one
 * blocking Retrofit call on the injected dispatcher and emit one Result. Each method has the same
 * shape: a successful response with a body becomes Success, while an unsuccessful response or a
 * missing body becomes Failure carrying the HTTP status message. Exceptions thrown upstream are
 * caught and emitted as Failure. Each collection repeats the request.
 */
package app.data.repo

import com.soltator.helpers.Result
import com.soltator.jsonModels.CancellationReason
import com.soltator.jsonModels.PlusCancellationBody
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

/**
 * Implementation of [PlusSubscriptionRepository] with all the associated logic.
 */
class PlusSubscriptionRepositoryImpl(private val api: SoltatorGoRestInterface, val dispatcher: CoroutineDispatcher) : PlusSubscriptionRepository {
    /**
     * Uses Dispatchers.IO as the dispatcher when none is supplied.
     */
    constructor(vgri: SoltatorGoRestInterface) : this(vgri, Dispatchers.IO)

    override fun getPlusSubscriptionPlans(type : String?): Flow<Result<List<PlusSubscriptionPlan>>> = flow {
        // execute() blocks until the response arrives, so the flowOn(dispatcher) below is what
        // keeps this work off the collector's thread.
        val y = api.getPlusSubscriptionPlans(type).execute()
        // A body is required even on success: a 2xx response with a null body, such as a 204,
        // falls through to the elvis branch and is emitted as Failure, not Success.
        y.body()?.let { body ->
            if (y.isSuccessful) {
                emit(Result.Success(body))
            } else {
                emit(Result.Failure("Something went wrong error: ${y.raw().message}", null))
            }
        } ?: emit(Result.Failure("Something went wrong error: ${y.raw().message}", null))
    }.catch { exception ->
        emit(Result.Failure("\uD83D\uDE33 Something went wrong error: ${exception.message}", exception))
    }.flowOn(dispatcher)

    /**
     * This works like the plans request, but Failure carries the bare status message or exception
     * message with no prefix, so from the catch branch it can be null.
     */
    override fun getCancellationReasons(): Flow<Result<List<CancellationReason>>> = flow {
        val y = api.cancellationReasons().execute()
        y.body()?.let { body ->
            if (y.isSuccessful) {
                emit(Result.Success(body))
            } else {
                emit(Result.Failure(y.raw().message, null))
            }
        } ?: emit(Result.Failure(y.raw().message, null))
    }.catch { exception ->
        emit(Result.Failure(exception.message, exception))
    }.flowOn(dispatcher)

    override fun cancelPlusSubscription(
        subscriptionId: Long,
        cancellationBody: PlusCancellationBody
    ): Flow<Result<PlusSubscription>> = flow {
        val y = api.cancelPlusSubscription(subscriptionId, cancellationBody).execute()
        y.body()?.let { body ->
            if (y.isSuccessful) {
                emit(Result.Success(body))
            } else {
                emit(Result.Failure(y.raw().message, null))
            }
        } ?: emit(Result.Failure(y.raw().message, null))
    }.catch { exception ->
        emit(Result.Failure(exception.message, exception))
    }.flowOn(dispatcher)

    /**
     * The failure text treats any unsuccessful or bodiless response as having no active
     * subscription and appends the status message.
     */
    override fun getPlusSubscriptions(): Flow<Result<List<PlusSubscription>>> = flow {
        val y = api.getPlusSubscriptions().execute()
        y.body()?.let { body ->
            if (y.isSuccessful) {
                body.toString()
                emit(Result.Success(body))
            } else {
                emit(Result.Failure("Skipping!! No active subscription available, error: ${y.raw().message}", null))
            }
        } ?: emit(Result.Failure("Skipping!! No active subscription available, error: ${y.raw().message}", null))
    }.catch { exception ->
        exception.message
        emit(Result.Failure("Something went wrong while fetching plus subscription, error: ${exception.message}", exception))
    }.flowOn(dispatcher)

}
