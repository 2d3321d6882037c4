/*
 * Starts a winery search when a query is submitted. It shows the progress bar, stores the query on
 * the activity as currentQuery and launches WinerySearchCoroutine on the view model scope with the
 * IO dispatcher; typing alone never searches.
 */
package app.ralvatix.changewinery

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import com.lapism.searchview.SearchView
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import app.ralvatix.viewmodels.WinerySearchCoroutine

internal class SearchQueryListener(private val activity: ChangeWineryActivityImpl) : SearchView.OnQueryTextListener {

  override fun onQueryTextSubmit(newText: String): Boolean {
    // Queries shorter than three characters return false and launch nothing, so "ab" is ignored
    // while "abc" searches.
    return if (!TextUtils.isEmpty(newText) && newText.length >= 3) {

      activity.apply {
        if (searchViewIsOpen()) {
          binding.searchView.f()
        }

        // show search bar
        binding.progressBar.visibility = View.VISIBLE
        // Clearing the listener first keeps a SearchBarHideListener left from an earlier fade-out
        // from hiding the bar again when this fade-in ends.
        binding.progressBar.animate().setListener(null).alpha(1f)

        // SearchResultsConsumer reads currentQuery later for the history and the adapter keyword.
        currentQuery = newText // store current query
        val viewModel = viewModelLazy.value
        CoroutineBuilders.launch(
          viewModel.viewModelScope,
          Dispatchers.IO,
          block = WinerySearchCoroutine(viewModel, newText)
        )
      }
      true
    } else {
      false
    }
  }

  private fun ChangeWineryActivityImpl.searchViewIsOpen(): Boolean = binding.searchView.z

  override fun onQueryTextChange(query: String) = false
}
