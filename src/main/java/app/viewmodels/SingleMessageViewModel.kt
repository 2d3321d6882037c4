/*
 * Base view model with one message event stream. errorMessage is another name for messages, and
 * postMessage may be called from any thread.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import com.soltator.helpers.SingleLiveEvent

open class SingleMessageViewModel : ViewModel() {

    val messages: SingleLiveEvent<String> = SingleLiveEvent()
    val errorMessage: SingleLiveEvent<String> get() = messages

    fun postMessage(message: String) {
        messages.postValue(message)
    }
}
