package app.selnenia.ui

import adventures.AdventureRepository
import android.net.Uri
import android.util.Log
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The function fetches the latest version of an adventure from the API and updates the UI with the
 * adventure data.
 *
 * @param adventure The adventure object that needs to be fetched from the API.
 */
suspend fun SelneNiaViewModel.getAdventure(adventure: Adventure) {
    // flowOn moves only the request to Dispatchers.IO. catch and collect run in the caller's
    // context.
    flow {
        val response =
            api.getAdventure(Uri.parse(adventure.adventureDetails))
                .execute()

        val resultAdventure = response.body()
        // Only a successful response with a body updates the repository's copy.
        if (response.isSuccessful && resultAdventure != null) {
            AdventureRepository.getInstance().updateAdventure(adventure, resultAdventure)
            emit(Result.Success(resultAdventure))
        } else {
            val failMsg = "\u203C\uFE0FApi request failed! Error: ${response.message()}"
            emit(Result.Failure(failMsg, null))
        }
    }.flowOn(Dispatchers.IO)
        .catch { exception ->
            Log.e(SelneNiaConstants.TAG, "\uFE0F\uD83D\uDE33 Exception while making get adventure api call! ${exception.message}")
            // Exceptions become a Failure, so the collector treats them like an API error.
            emit(Result.Failure("Exception: ${exception.message}", exception))
        }.collect { result ->
            if (result is Result.Success) {
                adventureLiveDataHolder.postValue(result.body)
                return@collect // No further actions on success
            }
            // On any failure the passed-in adventure is posted, so observers still get data to
            // show.
            adventureLiveDataHolder.postValue(adventure)
        }
}
