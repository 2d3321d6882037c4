package app.viewmodels2

import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.OneTimeToken
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FetchOneTimeTokenViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    /**
     * Starts as Empty, so observers see no token until a request finishes.
     */
    val state: MutableStateFlow<Result<OneTimeToken>> = MutableStateFlow(Result.Empty)
    /**
     * The same flow as state, exposed under the read-only type.
     */
    val currentState: StateFlow<Result<OneTimeToken>> = state

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
