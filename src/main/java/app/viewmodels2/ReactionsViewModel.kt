/*
 * Sends a signal through the API asynchronously and reports the outcome in sent: null before any
 * reply, true for a successful HTTP status, false for an error status or a transport failure.
 */
package app.viewmodels2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltator.jsonModels.SignalInput
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

class ReactionsViewModel(
    internal val api: SoltatorGoRestInterface,
) : ViewModel() {
    /**
     * Never reset to null between sends, so a second send with the same outcome leaves the
     * StateFlow value unchanged and collectors see no new emission.
     */
    private val _sent = MutableStateFlow<Boolean?>(null)
    val sent: MutableStateFlow<Boolean?> = _sent

    fun sendSignal(input: SignalInput) {
        api.sendSignal(input).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                viewModelScope.launch(Dispatchers.IO) {
                    if(response.isSuccessful) {
                        _sent.value = true
                    } else {
                        _sent.value = false
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                viewModelScope.launch(Dispatchers.IO) {
                    _sent.value = false
                }
            }
        })
    }
}
