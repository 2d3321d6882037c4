package app.search3;

/**
 * Host of the search-history and popular-term rows: a tapped term is handed to the search screen
 * through searchListener, with the label of the list it came from.
 */
public final class SearchSuggestionsAdapter implements SearchHistoryDelegate.HistoryListener {

	public interface SearchListener {
		void onSearch(String term, String source);
	}

	public final SearchListener searchListener;

	public SearchSuggestionsAdapter(SearchListener searchListener) {
		this.searchListener = searchListener;
	}
}
