/*
 * Starts wine text searches and provides the static helpers that read their results. search
 * cancels the previous request and builds an i_2 from the query, with a two-digit year widened to
 * four digits. It passes that i_2 and a SearchContext to h_2.G0 and keeps the returned handle in
 * pendingSearch. SearchContext.requestCompleted later clears searching and gives the hits to the
 * Listener. The helpers pull a year out of a query, pick the matching vintage, collect highlighted
 * words and wrap local vintages as dialog items.
 */
package app.search2;

import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import vintagedialog.VintageDialog;

import r8.f_2;
import r8.g_2;
import r8.h_2;
import r8.i_2;

import androidx.collection.LongSparseArray;

public final class AlgoliaSearch {
	public final Listener listener;

	/**
	 * Set by each started search so cancelSearch can reach the request; it is not cleared
	 * afterwards.
	 */
	public g_2 pendingSearch;
	/**
	 * True from a started search until SearchContext.requestCompleted resets it; it stops further
	 * pages from starting while a request is in flight.
	 */
	public boolean searching;

	public final static int DEFAULT_PAGE;

	static {
		DEFAULT_PAGE = 0;
	}

	public AlgoliaSearch(Listener listener) {
		this.listener = listener;
	}

	public void cancelSearch() {
		f_2 r = this.pendingSearch;

		if (r != null) {
			// Only the most recent handle is reached; pendingSearch and searching are left
			// unchanged.
			r.d.cancel(true);
		}
	}

	public boolean search(int hitsPerPage, long page, String query) {
		// Queries that are null or shorter than three characters start nothing and return false.
		if (query != null && query.length() >= 3) {
			// The first page always replaces a running search; any later page is refused (false)
			// while searching is true.
			if (page == DEFAULT_PAGE || !this.searching) {
				this.cancelSearch();

				// The trace is created only when a FirebasePerformance instance exists, so every
				// later trace call is null-guarded.
				Trace trace = !(com.google.firebase.perf.FirebasePerformance.getInstance() == null) ? new Trace("algolia") : null;
				if (trace != null) {
					trace.start();
				}

				// Reuse the index cached by the client, or create and cache it
				r8.e_2 client = new r8.e_2();
				HashMap indices = client.n;
				Reference indexRef = (WeakReference) indices.get("WINES_prod");
				h_2 index = indexRef != null ? (h_2) indexRef.get() : null;
				if (index == null) {
					index = new h_2(client);
					indices.put("WINES_prod", new WeakReference<>(index));
				}
				SearchContext context = new SearchContext(this, trace, query, page);

				String year = AlgoliaSearch.extractYear(query);
				// The last two digits of the year are rewritten to the full year, e.g. "rioja 95"
				// with year "1995" becomes "rioja 1995"; a four-digit year in the query is
				// normally left as it is.
				i_2 q = year != null ? new i_2(query.replaceAll("\\s" + year.substring(2), " " + year)) : new i_2(query);

				String[] r = {"id", "name", "type_id", "region.name", "region.country", "image", "vintages", "winery.name", "winery.region.name", "winery.region.country", "light_winery.name", "light_winery.country", "statistics"};
				JSONArray a = new JSONArray();

				for (int i = 0; i < r.length; i++) {
					a.put(r[i]);
				}

				// The attribute names go in as a serialized JSON array string, not as the
				// JSONArray itself.
				q.b(a.toString(), "attributesToRetrieve");
				q.b(hitsPerPage, "hitsPerPage");

				// Page 0 is left out of q; any other page is narrowed to int.
				if (page != DEFAULT_PAGE) {
					q.b((int) page, "page");
				}

				this.pendingSearch = index.G0(q, context);

				if (trace != null) {
					trace.incrementMetric("requested", 1);
				}

				this.searching = true;

				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first digit run that reads as a year, or null. Runs from 10 to 99 get a century:
	 * "95" becomes "1995" while the current year is below 2095. Runs from 1700 up to the current
	 * year are kept as they are. "05" parses to 5 and is skipped. Runs too long for an int throw,
	 * and the catch skips them.
	 */
	public static String extractYear(final String q) {
		final Pattern p = Pattern.compile("\\d+");
		final Matcher m = p.matcher(q);

		while (m.find()) {
			String yr = m.group();
			try {
				int i = Integer.parseInt(yr);
				yr = null;
				int l = Calendar.getInstance().get(Calendar.YEAR);
				if (i > 9 && i < 100) {
					yr = l < i + 2000 ? "19" + i : "20" + i;
				} else if (i >= 1700 && i <= l) {
					yr = String.valueOf(i);
				}

				if (yr != null) {
					return yr;
				}
			} catch (Exception ignore) {
			}
		}

		return null;
	}

	/**
	 * A query year picks the first vintage with that exact year. Otherwise, or when no vintage has
	 * that year, the first vintage with an empty year is returned. Without either, or when the
	 * list is null, the result is null.
	 */
	public static VintageBackend findVintageBackend(final String query, final List<VintageBackend> vintages) {
		final String year = extractYear(query);

		if (vintages != null) {
			if (year != null) {
				for (VintageBackend vintage : vintages) {
					if (year.equals(vintage.getYear())) {
						return vintage;
					}
				}
			}

			for (VintageBackend vintage : vintages) {
				// Non vintage
				if (TextUtils.isEmpty(vintage.getYear())) {
					return vintage;
				}
			}
		}

		return null;
	}

	/**
	 * Adds each text between "<em>" and the next "</em>" in the "value" string to tags, e.g.
	 * "<em>Mal</em>bec <em>Ar</em>" adds "Mal" and "Ar". An -2 start marks the first pass, which
	 * scans from 0; each later scan starts one past the last "<em>". A missing "value" throws, is
	 * swallowed, and leaves tags unchanged.
	 */
	public static void extractHighlights(final JSONObject result, HashSet<String> tags) {
		try {
			final String value = result.getString("value");
			if (!TextUtils.isEmpty(value)) {
				for (int i = -2; i != -1; ) {
					int b = i == -2 ? 0 : i + 1;
					i = value.indexOf("<em>", b);
					if (i != -1) {
						int e = value.indexOf("</em>", i);
						if (e != -1) {
							tags.add(value.substring(i + 4, e));
						}
					}
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Pairs each vintage with the price stored under its id in exp, or null when exp is null or
	 * has no entry. A null list gives an immutable empty list.
	 */
	public static List<VintageDialog> buildItems(final List<Vintage> vintages, final LongSparseArray<PriceAvailabilityResponse.Price> exp) {
		if (vintages != null) {
			final ArrayList<VintageDialog> r = new ArrayList<>();

			for (Vintage vintage : vintages) {
				final PriceAvailabilityResponse.Price p = (exp != null) && exp.containsKey(vintage.getId()) ? exp.get(vintage.getId()) : null;

				r.add(new VintageItem(vintage, p));
			}

			return r;
		} else {
			return Collections.emptyList();
		}
	}

	public static final class WineRecord {
		public final WineBackend wine;
		/**
		 * Holds the words highlighted in the hit, filled by extractHighlights.
		 */
		public final Set<String> tags;

		public WineRecord(WineBackend wine, HashSet<String> tags) {
			this.wine = wine;
			this.tags = tags;
		}
	}

	public interface Listener {
		/**
		 * SearchContext passes the search's page as token.
		 */
		void onHits(long token, String query, ArrayList<WineRecord> result);
		void onResult(r8.d_2 metadata);
		boolean isFinishing();
	}

	/**
	 * Marker type; WineHitItem keeps its loader under this type and casts it back to
	 * WineHitDetailsLoader.
	 */
	public interface Source2 {
	}
}
