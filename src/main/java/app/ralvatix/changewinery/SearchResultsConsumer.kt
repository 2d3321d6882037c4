/*
 * Handles search results, possibly null, for the query stored on the activity. It fades out the
 * progress bar, saves the query to history when results are non-empty, and gives the list (empty
 * for null) and the query to the results adapter.
 */
package app.ralvatix.changewinery

import com.lapism.searchview.SearchItem
import com.soltator.CoreApplication
import com.soltator.ralvatix.R
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl
import wineryadapters.SearchTermsAdapter
import wineryadapters.SearchTermsHistory

internal class SearchResultsConsumer(
  private val activity: ChangeWineryActivityImpl
) : Function1<List<String>?, Unit> {

  override fun invoke(response: List<String>?) {
    activity.apply {

      // animate search bar to dismiss
      binding.progressBar.animate().alpha(0f).setListener(SearchBarHideListener(this))

      // add to history
      if (response?.isNotEmpty() == true) {
        // searchTermsHistory must already be set here, since this line is reached whenever results
        // are non-empty.
        storeHistory(searchTermsHistory!!, currentQuery)
      }

      // The results list adapter must be a SearchTermsAdapter; setting items and keyword and then
      // calling notifyDataSetChanged redraws the whole list.
      val adapter = (binding.resultsList.adapter as SearchTermsAdapter?)!!
      adapter.items = response ?: emptyList()
      adapter.keyword = currentQuery
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Store the provided query into shared prefs
   *
   * @param currentQuery   the current query used for search
   */
  private fun storeHistory(
    searchTermsHistory: SearchTermsHistory,
    currentQuery: String
  ) {
    searchTermsHistory.apply {
      // A query already in the history is skipped, so preferences are written and items rebuilt
      // only for new terms.
      if (!searchTerms.contains(currentQuery)) {
        searchTerms.add(currentQuery)

        // Store search terms in shared preferences
        CoreApplication.instance.wineListPreferences
          .edit()
          .putStringSet("places_search_terms", HashSet(searchTerms))
          .apply()

        // The items are cleared and rebuilt from every term, each with the history icon, so they
        // stay one to one with searchTerms.
        searchItems.clear()
        searchTerms.forEach { s ->
          searchItems.add(SearchItem(R.drawable.search_ic_history_black_24dp, s))
        }
        notifyDataSetChanged()
      }
    }
  }
}
