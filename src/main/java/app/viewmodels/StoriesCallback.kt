/*
 * Turns each outcome of a stories request into a Result on the view model's stories live data,
 * posting it so that any callback thread can deliver it.
 */
package app.viewmodels

import app.rating.Result
import com.soltator.jsonModels.StoryBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts a page of stories, or why it could not be loaded, to the stories screen.
 */
class StoriesCallback(private val viewModel: StoriesViewModel) : Callback<List<StoryBackend>> {
    override fun onResponse(call: Call<List<StoryBackend>>, response: Response<List<StoryBackend>>) {
        val body = response.body()
        viewModel.stories.postValue(
            if (response.isSuccessful && body != null) {
                Result.Success(body)
            } else {
                // A successful answer with no body lands here too, for example as "HTTP 204".
                Result.Failure("Stories request failed: HTTP ${response.code()}", null)
            }
        )
    }

    override fun onFailure(call: Call<List<StoryBackend>>, t: Throwable) {
        // A failed call keeps its Throwable, while an HTTP error carries none.
        viewModel.stories.postValue(Result.Failure(t.message, t))
    }
}
