/*
 * Receives the response to one search and passes its hits to the owning AlgoliaSearch's Listener
 * as WineRecords. The constructor fixes the page and query at request time, so results are
 * reported against the search that produced them even if a newer search has started.
 */
package app.search2;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import r8.CompletionHandler;

public final class SearchContext implements CompletionHandler {
	public final AlgoliaSearch searcher;
	public final Trace trace;

	/**
	 * Passed to onHits as the token so the listener can tell which page the hits belong to.
	 */
	public final long page;
	public final String query;

	public SearchContext(AlgoliaSearch searcher, Trace trace, String query, long page) {
		this.searcher = searcher;
		this.trace = trace;

		this.query = query;
		this.page = page;
	}

	/**
	 * Ends the search: each hit becomes a WineRecord tagged with its highlighted words, handed to
	 * the listener with the page, then onResult. Nothing reaches a finishing listener.
	 */
	@Override
	public void requestCompleted(JSONObject content, Exception error) {
		// Cleared before anything else, so a later page can start even when the listener is
		// finishing or the response is empty.
		this.searcher.searching = false;
		AlgoliaSearch.Listener listener = this.searcher.listener;
		if (listener.isFinishing()) {
			if (this.trace != null) {
				this.trace.stop();
			}
			return;
		}
		// A null content, for example when error is set, skips the hits; onResult is still called.
		// The error itself is not inspected.
		JSONArray hits = content != null ? content.optJSONArray("hits") : null;
		if (hits != null) {
			ArrayList<AlgoliaSearch.WineRecord> records = new ArrayList<>();
			for (int i = 0; i < hits.length(); i++) {
				JSONObject hit = hits.optJSONObject(i);
				// Entries that are not JSON objects are skipped and produce no record.
				if (hit == null) {
					continue;
				}
				HashSet<String> tags = new HashSet<>();
				JSONObject highlights = hit.optJSONObject("_highlightResult");
				if (highlights != null) {
					for (Iterator<String> keys = highlights.keys(); keys.hasNext(); ) {
						// Attributes whose highlight is not a single object, such as arrays, give
						// null here and add no tags.
						JSONObject highlight = highlights.optJSONObject(keys.next());
						if (highlight != null) {
							AlgoliaSearch.extractHighlights(highlight, tags);
						}
					}
				}
				// The whole hit JSON is parsed by Gson into a WineBackend, so fields not mapped by
				// that class are dropped.
				records.add(new AlgoliaSearch.WineRecord(ApiClient.GSON.fromJson(hit.toString(), WineBackend.class), tags));
			}
			if (this.trace != null) {
				this.trace.incrementMetric("hits", records.size());
			}
			listener.onHits(this.page, this.query, records);
		}
		if (this.trace != null) {
			this.trace.stop();
		}
		// Runs whether or not any hits were delivered.
		listener.onResult(new r8.d_2());
	}
}
