/*
 * Delivers the wine highlights request outcome to the view model's highlights LiveData. A
 * successful non-null body is posted as Result.Success, while HTTP errors and transport failures
 * are passed to g_2.e.
 */
package app.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.WineHighlightBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineHighlightsCallback(private val viewModel: WineIndexViewModel) : Callback<List<WineHighlightBackend>> {
    override fun onResponse(call: Call<List<WineHighlightBackend>>, response: Response<List<WineHighlightBackend>>) {
        if (response.isSuccessful) {
            val list = response.body()
            // A successful response with a null body posts nothing, so highlights keeps its
            // previous value.
            if (list != null) {
                viewModel.highlights.postValue(Result.Success(list))
            }
        } else {
            g_2.e(null, null, viewModel.highlights)
        }
    }

    override fun onFailure(call: Call<List<WineHighlightBackend>>, t: Throwable) {
        g_2.e(
            "onFailure while requesting getWineHighlights",
            t,
            viewModel.highlights
        )
    }
}
