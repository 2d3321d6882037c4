package app.search2;

import com.google.firebase.perf.metrics.Trace;

/**
 * Bundles one search request's searcher, query and page; trace may be null.
 */
public final class SearchContext {
	public final AlgoliaSearch searcher;
	public final Trace trace;

	public final long page;
	public final String query;

	public SearchContext(AlgoliaSearch searcher, Trace trace, String query, long page) {
		this.searcher = searcher;
		this.trace = trace;

		this.query = query;
		this.page = page;
	}
}
