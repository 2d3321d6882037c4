/*
 * Starts a search for the tapped history or popular term.
 */
package app.search3;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {

	public final String term;
	public final SearchHistoryDelegate.HistoryListener listener;

	public HistoryClickListener(SearchHistoryDelegate.HistoryListener listener, String term) {
		this.listener = listener;
		this.term = term;
	}

	@Override
	public final void onClick(View view) {
		int position = SearchHistoryDelegate.HistoryViewHolder.defaultIndex;
		// The label is the static SearchHistoryDelegate.sourceLabel, so it reflects whichever
		// delegate was built last. listener must be a SearchSuggestionsAdapter, or the cast below
		// throws.
		String label = SearchHistoryDelegate.sourceLabel;
		((SearchSuggestionsAdapter) listener).searchListener.onSearch(this.term, label);
	}
}
