/*
 * Receives the stories request and posts the outcome into the view model's stories live data. A
 * transport failure is logged through Logger2 with the view model's tag and posted with its
 * throwable. A non-success HTTP response is posted with the response message.
 */
package app.viewmodels

import app.rating.Result
import app.logging.Logger2
import com.soltator.jsonModels.StoryBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class WineHighlightsCallback2 constructor(val viewModel: StoriesViewModel) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        Logger2.log("onFailure(): ", t.message, viewModel.tag)
        viewModel.stories.postValue(Result.Failure(null, t))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            Objects.toString(response.body())
            @Suppress("UNCHECKED_CAST")
            (response.body() as List<StoryBackend>?)?.apply {
                viewModel.stories.postValue(Result.Success(this))
            }
        } else {
            viewModel.stories.postValue(Result.Failure(response.message(), null))
        }
    }
}
