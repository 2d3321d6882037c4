package app.ralvatix.viewmodels

import app.network.NetworkUtils
import com.soltator.retrofit.ApiClient
import kotlinx.coroutines.CoroutineScope
import wineryviewmodel.ChangeWineryViewModel

/**
 * Searches the wineries named like [query]. The found wineries are stored locally, where picking
 * one looks it up, and their names are posted; a failed search posts null.
 */
class WinerySearchCoroutine(private val viewModel: ChangeWineryViewModel, private val query: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val wineries = try {
            val response = ApiClient.getService().searchWineries(query).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            null
        }
        if (wineries == null) {
            viewModel.searchResults.postValue(null)
            return
        }
        wineries.forEach { NetworkUtils.saveWinery(it) }
        viewModel.searchResults.postValue(wineries.mapNotNull { it.name })
    }
}
