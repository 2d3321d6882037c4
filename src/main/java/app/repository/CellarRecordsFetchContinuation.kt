/*
 * Downloads a vintage's cellar history from the backend and mirrors it into the local database,
 * then signals completion on the collector. The repository supplies both the Retrofit API and the
 * DAO session, and this is invoked from the repository's flow builder. On a successful response it
 * stores the history record, writes the cellar count onto the user's vintage rows, replaces every
 * local cellar entry keyed by the vintage id with the backend list, and emits once. An
 * unsuccessful response emits nothing and the flow simply completes.
 */
package app.repository

import android.database.sqlite.SQLiteConstraintException
import com.soltator.databasemanager.vivinomodels.UserCellarDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.Resource
import kotlinx.coroutines.flow.FlowCollector

class CellarRecordsFetchContinuation(
    repository: CellarRecordsRepositoryImpl,
    vintageId: Long,
    userId: Long
) {
    val repository = repository
    val vintageId = vintageId
    val userId = userId
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>)  {
        val api = repository.api
        val vintageId = vintageId
        val userId = userId
        // execute() blocks the calling thread until the response arrives rather than suspending,
        // and network exceptions propagate out of the flow.
        val response = api.getCellarAction(vintageId).execute()
        if (response.isSuccessful) {
            // A successful response with no body throws NullPointerException here.
            val cellarHistoryBackend = response.body()!!
            val userCellarCount = cellarHistoryBackend.available
            // Stamps the requested vintage id on the record so the stored history row is keyed by
            // this vintage.
            cellarHistoryBackend.vintage_id = vintageId

            repository.daoSession.cellarHistoryDao.insertOrReplace(cellarHistoryBackend)
            // Negative counts are not copied in this pass, so available = -1 leaves the rows
            // unchanged here.
            if (cellarHistoryBackend.available >= 0) {
                val userVintageEntries = repository.daoSession.userVintageDao.queryBuilder()
                userVintageEntries.where(UserVintageDao.Properties.User_id.eq(userId), UserVintageDao.Properties.Vintage_id.eq(vintageId))
                userVintageEntries.list().forEach { entry ->
                    entry.cellar_count = cellarHistoryBackend.available
                    entry.update()
                }
            }
            val backendCellarEntriesList = cellarHistoryBackend.history
            val wineDataQuery = repository.daoSession.userCellarDao.queryBuilder()
            // All stored entries for this vintage are deleted first, so a null or empty history
            // leaves the vintage with no local cellar entries.
            wineDataQuery.where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId)).buildDelete().executeDeleteWithoutDetachingEntities()
            if (!backendCellarEntriesList.isNullOrEmpty()) {
                for (cellarEntry in backendCellarEntriesList) {
                    //we want to set the local_cellar_id foreign key of cellar
                    cellarEntry.local_cellar_id = vintageId
                    try {
                        repository.daoSession.userCellarDao.insertOrReplace(cellarEntry)
                    } catch (e: SQLiteConstraintException) {

                        e.message

                        //we have to delete the old records of this cellar first before inserting again
                        val wineDataQuery2 = repository.daoSession.userCellarDao.queryBuilder()
                        // On a constraint failure, clears this vintage's entries, reinserts the entries
                        // already stored in this loop and retries the insert once. A second failure propagates.
                        wineDataQuery2.where(UserCellarDao.Properties.Local_cellar_id.eq(cellarEntry.local_cellar_id)).buildDelete().executeDeleteWithoutDetachingEntities()
                        // takeWhile compares by identity, so only entries before the failing one
                        // are restored. With history [A, B, C] failing on C, A and B are
                        // reinserted and then C is retried.
                        backendCellarEntriesList.takeWhile { it !== cellarEntry }.forEach { earlierEntry ->
                            repository.daoSession.userCellarDao.insertOrReplace(earlierEntry)
                        }
                        repository.daoSession.userCellarDao.insertOrReplace(cellarEntry)
                    }
                }
            }
            // Unlike the guarded update above, this writes the count read before storing even when
            // it is negative.
            val userVintageEntries = repository.daoSession.userVintageDao.queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId), UserVintageDao.Properties.Vintage_id.eq(vintageId)).list()
            userVintageEntries.forEach { entry ->
                entry.cellar_count = userCellarCount
                entry.update()
            }
            val userVintageEntries2 = repository.daoSession.userVintageDao.queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId), UserVintageDao.Properties.Vintage_id.eq(vintageId))
            userVintageEntries2.list().forEach { entry ->
                entry.cellar_count = userCellarCount
                entry.update()
            }

            // This is the only emission, and the EMPTY value is cast unchecked to Resource<Unit>.
            collector.emit(Resource.EMPTY as Resource<Unit>)
        }

    }
}
