/*
 * Marks the home menus as visited through the local data source, running SetMenusVisitedCoroutine
 * in the data source's scope, at most once per key from getTimestamp while the cache keeps its
 * entry.
 */
package app.viewmodels

import app.datasource.local.HomeMenuLocalDataSourceImpl
import app.datasource.local.SetMenusVisitedCoroutine
import kotlinx.coroutines.withContext
import app.repository.HomeMenuRepositoryImpl

class MarkMenusVisitedJob(private val viewModel: HomeViewModel) {

    suspend fun run() {
        val menuUseCase = viewModel.menuUseCase
        val userId = menuUseCase.userRepository.getTimestamp()
        val cache = menuUseCase.cache

        // Menus are marked as visited only once per user.
        if (cache.getOrDefault(userId, false)) {
            return
        }

        // The flag is set before the write, so a concurrent call returns early and a failed write
        // is not retried by later calls.
        cache.put(userId, true)

        val repositoryImpl = menuUseCase.menuApi as HomeMenuRepositoryImpl
        val localDataSource = repositoryImpl.localDataSource as HomeMenuLocalDataSourceImpl

        // withContext suspends run until the write finishes.
        withContext(localDataSource.scope) { SetMenusVisitedCoroutine(localDataSource)() }
    }
}
