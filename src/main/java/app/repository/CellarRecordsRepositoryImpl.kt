/*
 * Backs CellarRecordsRepository with the Retrofit API and a DAO session. offersForVintage wraps
 * the fetch-and-store work in a cold flow, so nothing runs until collection, and each collection
 * repeats the network call and database writes.
 */
package app.repository

import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.retrofit.SoltatorGoRestInterface
import app.premium.data.CellarRecordsRepository
import com.soltator.helpers.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CellarRecordsRepositoryImpl(api: SoltatorGoRestInterface, daoSession: DaoSession, dispatcher: kotlinx.coroutines.CoroutineDispatcher): CellarRecordsRepository{

    val api = api
    val daoSession = daoSession
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = dispatcher

    /** Fetches the vintage's cellar records into the database; emits once when they are stored. */
    fun offersForVintage(vintageId: Long, userId: Long): Flow<Resource<Unit>> = flow {
        CellarRecordsFetchContinuation(this@CellarRecordsRepositoryImpl, vintageId, userId)(this)
    }

}
