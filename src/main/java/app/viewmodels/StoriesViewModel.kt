/*
 * Holds the stories REST interface and a MutableLiveData for the result of a stories fetch. The
 * no-argument constructor takes the interface from ApiClient.getService().
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rating.Result
import com.soltator.jsonModels.StoryBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface

class StoriesViewModel(
    val api: SoltatorGoRestInterface
) : ViewModel() {

    val tag: String = StoriesViewModel::class.java.simpleName

    // LiveData to hold the result of the stories fetch operation
    val stories = MutableLiveData<Result<List<StoryBackend>>>()

    constructor() : this(ApiClient.getService())
}
