package app.subscription

import app.repository.CellarRecordsRepositoryImpl
import com.soltator.helpers.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SubscriptionOffersSource(private val repository: CellarRecordsRepositoryImpl) {
    /**
     * Flow of offers for [vintageId] and [userId], running on the repository's dispatcher.
     */
    fun observeOffers(vintageId: Long, userId: Long): Flow<Resource<Unit>> {
        val callbackFlow = repository.offersForVintage(vintageId, userId)

        // flowOn moves only the upstream repository flow onto repository.dispatcher; collectors
        // still receive offers in their own context.
        return callbackFlow.flowOn(repository.dispatcher)
    }
}
