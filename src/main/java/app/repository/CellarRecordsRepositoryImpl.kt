package app.repository

import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.retrofit.SoltatorGoRestInterface
import app.premium.data.CellarRecordsRepository

/**
 * Exposes api, daoSession and dispatcher publicly. CellarRecordsFetchContinuation reads api and
 * daoSession from here.
 */
class CellarRecordsRepositoryImpl(api: SoltatorGoRestInterface, daoSession: DaoSession, dispatcher: kotlinx.coroutines.CoroutineDispatcher): CellarRecordsRepository{

    val api = api
    val daoSession = daoSession
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = dispatcher

}
