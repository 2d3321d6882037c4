/*
 * Retrofit callback that turns a fetched map of discover sections into UI state and posts it to
 * the view model's sections LiveData, falling back to default sections built from the stream. With
 * a successful response and a body, the work runs in viewModelScope on the IO dispatcher: sections
 * are picked for the country, transformed into horizontal UI state and posted. If that state is
 * empty or any step throws, the default is posted instead. Unsuccessful responses and network
 * failures also post the default. Every post is a Result.Success; if building the default throws,
 * the error is swallowed and this callback posts nothing.
 */
package app.discover2

import androidx.lifecycle.viewModelScope
import com.soltator.helpers.Result
import com.soltator.jsonModels.DiscoverSection
import com.soltator.wineexplorer.fragments.WineExplorerFragment
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import app.discover.DiscoverSectionUiParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.InputStream

class DiscoverSectionCallback(
    private val viewModel: DiscoverSectionViewModel,
    private val fragmentListener: WineExplorerFragment.FragmentListener,
    private val stream: InputStream
) : Callback<Map<String, DiscoverSection>> {

    override fun onResponse(call: Call<Map<String, DiscoverSection>>, response: Response<Map<String, DiscoverSection>>) {
        val data = response.body()
        // A successful response with a null body takes the fallback branch, the same as an HTTP
        // error.
        if (response.isSuccessful && data != null) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Hands pickSectionsForCountry a mutable copy of the response map rather than
                    // the map itself.
                    val section = viewModel.pickSectionsForCountry(data.toMutableMap())
                    val uiState = DiscoverSectionUiParser(viewModel).transformToUiState(section, WineExplorerFragment.Orientation.HORIZONTAL)
                    uiState.size
                    uiState.toString()
                    if (uiState.isNotEmpty()) {
                        viewModel.sections.postValue(Result.Success(uiState))
                    }  else {
                        // An empty UI list, for example when no section matched the country, still
                        // yields the default content instead of a blank screen.
                        viewModel.sections.postValue(Result.Success(viewModel.getDiscoverySectionDefault(stream)))
                    }
                } catch (t: Throwable) {
                    Logger2.log("\u203c\ufe0f Skipping!! error while transforming data ", t.message,
                        "DiscoverSectionViewModel")
                    // The inner try keeps a failing default from throwing out of the coroutine
                    // after the first error was logged.
                    try {
                        viewModel.sections.postValue(Result.Success(viewModel.getDiscoverySectionDefault(stream)))
                    } catch (e: Throwable) {
                        // ignore
                    }
                }
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    viewModel.sections.postValue(Result.Success(viewModel.getDiscoverySectionDefault(stream)))
                } catch (t: Throwable) {
                    // ignore
                }
            }
        }
    }

    override fun onFailure(call: Call<Map<String, DiscoverSection>>, t: Throwable) {
        viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    viewModel.sections.postValue(Result.Success(getDiscoverySectionDefault(stream)))
                } catch (t: Throwable) {
                    // ignore
                }
            }
        }
    }
}
