/*
 * Builds compare-screen state from saved arguments: the other user's adventure, the current user's
 * matching adventure, and the other user's profile. During init, when the adventure has a details
 * link, it refetches the adventure from the remote API on the injected dispatcher, stores the
 * result in the repository and locally, then clears updateCurrentAdventureInProcess. A missing
 * adventure argument, a missing match or a failed fetch is reported by sending PrimaryCTAClicked
 * through eventChannel, which callers collect via eventFlow. State is exposed as uiStateFlow and
 * is always replaced through copy, never mutated in place.
 */
package app.selnenia.ui

import adventures.AdventureRepository
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.KeyValueStore
import app.cta.CtaEvent
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.isPreview
import com.soltator.helpers.Result
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.repository.RemoteDataSourceImpl
import sources.RemoteSourceHolder

class SelneNiaCompareViewModel(
    state: SavedStateHandle,
    private val repository: RemoteSourceHolder,
    val adventureRepository: AdventureRepository,
    private val daoSession: DaoSession,
    private val keyValueStore: KeyValueStore,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts with updateCurrentAdventureInProcess true, so the screen reports a refresh in
     * progress until the fetch ends or is skipped.
     */
    private val _uiState = MutableStateFlow(SelneNiaCompareUIState())
    val uiStateFlow: StateFlow<SelneNiaCompareUIState> = _uiState.asStateFlow()

    /**
     * Created with no capacity argument, so the channel is rendezvous and each send suspends until
     * a collector of eventFlow receives the event.
     */
    private val eventChannel = Channel<CtaEvent>()
    val eventFlow = eventChannel.receiveAsFlow()

    init {
        val otherUserAdventure = state.get<UserAdventure>("ARG_WINE_USER_ADVENTURE")
        val otherUserId = state.get<Long>("arg_user_id")

        Objects.toString(otherUserAdventure)

        if (otherUserAdventure == null) {
            sendReadDataFailEvent()
        } else {
            _uiState.value = _uiState.value.copy(otherUserAdventure = otherUserAdventure)

            // A preview adventure is used as the current user's adventure itself; otherwise the
            // current user's entry with the same adventure id is looked up in the repository.
            if (otherUserAdventure.adventure.isPreview) {
                updateCurrentUserAdventure(otherUserAdventure)
            } else {
                val currentUserAdventure =
                    adventureRepository.userAdventures.firstOrNull { it.adventure.id == otherUserAdventure.adventure.id }
                if (currentUserAdventure != null) {
                    updateCurrentUserAdventure(currentUserAdventure)
                } else {
                    sendReadDataFailEvent()
                }
            }

            // Without a details link no fetch is launched, and the progress flag is cleared right
            // away at the else branch.
            val adventureLink = otherUserAdventure.adventure.adventureDetails
            if (adventureLink != null) {
                val uri = Uri.parse(adventureLink)
                viewModelScope.launch(dispatcher) {
                    val result = try {
                        val response =
                            (repository.remoteDataSource as RemoteDataSourceImpl).api.getAdventure(uri).execute()
                        val body = response.body()
                        if (response.isSuccessful && body != null) {
                            Result.Success(body)
                        } else {
                            Result.Failure("No adventure, error: ${androidx.window.layout.h_2.c(response)}", null)
                        }
                    } catch (e: Exception) {
                        Result.Failure("Something went wrong while fetching plans, error: ${e.message}", e)
                    }
                    // On success the fetched adventure replaces the current user adventure's
                    // adventure in the repository, in state and in local storage; if no current
                    // adventure was set, nothing is written.
                    if (result is Result.Success) {
                        val adv = result.body
                        val currentUserAdventureToUpdate = _uiState.value.currentUserAdventure
                        currentUserAdventureToUpdate?.let { currentUserAdv ->
                            val currentAdv = currentUserAdv.adventure
                            adventureRepository.updateAdventure(currentAdv, adv)
                            currentUserAdv.adventure = adv
                            updateCurrentUserAdventure(currentUserAdv)
                            AdventureRepository.saveLocally(currentUserAdv)
                        }
                    } else if (result is Result.Failure || result is Result.ServerError || result == Result.Empty) {
                        sendReadDataFailEvent()
                    }
                    // Runs after both outcomes, so the progress flag is cleared whether the fetch
                    // succeeded or failed.
                    _uiState.value = _uiState.value.copy(updateCurrentAdventureInProcess = false)
                }
            } else {
                _uiState.value = _uiState.value.copy(updateCurrentAdventureInProcess = false)
            }
        }

        // The profile is loaded independently of the adventure; if the DAO returns null, user
        // stays null in state.
        if (otherUserId != null) {
            viewModelScope.launch(dispatcher) {
                val user = daoSession.userDao.load(otherUserId)
                if (user != null) {
                    _uiState.value = _uiState.value.copy(user = user)
                }
            }
        }
    }

    /**
     * Launched in viewModelScope so callers, including init, never suspend while the rendezvous
     * channel waits for a collector.
     */
    private fun sendReadDataFailEvent() {
        viewModelScope.launch {
            eventChannel.send(CtaEvent.PrimaryCTAClicked)
        }
    }

    private fun updateCurrentUserAdventure(userAdventure: UserAdventure) {
        _uiState.value = _uiState.value.copy(currentUserAdventure = userAdventure)
    }
}
