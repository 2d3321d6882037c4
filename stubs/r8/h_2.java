// Stand-in for the Algolia Android client's Index (com.algolia.search.saas.Index; not served).
package r8;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A wine index. Instead of Algolia it asks the local backend replacement (base URL in the system
 * property soltator.api.url) for the vintages matching the query, groups them by wine and answers
 * in Algolia's response shape: hits (each a wine with its matching vintages and a
 * _highlightResult), page, nbHits, nbPages, hitsPerPage.
 */
public final class h_2 {
	final e_2 client;

	public h_2(e_2 client) {
		this.client = client;
	}

	/** Searches in the background; the handler is not called once the request is cancelled. */
	public g_2 G0(final i_2 query, final CompletionHandler handler) {
		final FutureTask<?>[] self = new FutureTask<?>[1];
		FutureTask<Void> task = new FutureTask<>(() -> {
			JSONObject content = null;
			Exception error = null;
			try {
				content = search(query);
			} catch (Exception e) {
				error = e;
			}
			if (!self[0].isCancelled()) {
				handler.requestCompleted(content, error);
			}
		}, null);
		self[0] = task;
		e_2.EXECUTOR.execute(task);
		return new g_2(task);
	}

	static JSONObject search(i_2 query) throws Exception {
		String base = System.getProperty("soltator.api.url");
		if (base == null) {
			throw new IllegalStateException("no search service: soltator.api.url is not set");
		}
		String url = base + (base.endsWith("/") ? "" : "/") + "vintages/_find?limit=10000&q="
				+ URLEncoder.encode(query.query, "UTF-8");
		JSONArray vintages = new JSONArray(get(url));

		LinkedHashMap<Long, JSONObject> wines = new LinkedHashMap<>();
		for (int i = 0; i < vintages.length(); i++) {
			JSONObject vintage = vintages.getJSONObject(i);
			JSONObject wine = vintage.optJSONObject("wine");
			if (wine == null) {
				continue;
			}
			vintage.remove("wine");
			JSONObject hit = wines.get(wine.getLong("id"));
			if (hit == null) {
				hit = wine;
				hit.put("vintages", new JSONArray());
				hit.put("_highlightResult", new JSONObject().put("name", new JSONObject().put("value", highlight(wine.optString("name"), query.query))));
				wines.put(wine.getLong("id"), hit);
			}
			hit.getJSONArray("vintages").put(vintage);
		}

		JSONArray attributes = query.params.containsKey("attributesToRetrieve")
				? new JSONArray(String.valueOf(query.params.get("attributesToRetrieve"))) : null;
		int hitsPerPage = query.params.containsKey("hitsPerPage") ? ((Number) query.params.get("hitsPerPage")).intValue() : 20;
		int page = query.params.containsKey("page") ? ((Number) query.params.get("page")).intValue() : 0;
		JSONObject[] all = wines.values().toArray(new JSONObject[0]);
		JSONArray hits = new JSONArray();
		for (int i = page * hitsPerPage; i >= 0 && i < all.length && i < (page + 1) * hitsPerPage; i++) {
			hits.put(retrieve(all[i], attributes));
		}
		return new JSONObject()
				.put("hits", hits)
				.put("nbHits", all.length)
				.put("page", page)
				.put("hitsPerPage", hitsPerPage)
				.put("nbPages", hitsPerPage <= 0 ? 0 : (all.length + hitsPerPage - 1) / hitsPerPage)
				.put("query", query.query);
	}

	/** Keeps the keys named (or, for dotted names, led) by attributesToRetrieve, and the highlights. */
	static JSONObject retrieve(JSONObject hit, JSONArray attributes) throws Exception {
		if (attributes == null) {
			return hit;
		}
		JSONObject out = new JSONObject();
		for (int i = 0; i < attributes.length(); i++) {
			String key = attributes.getString(i);
			int dot = key.indexOf('.');
			key = dot < 0 ? key : key.substring(0, dot);
			if (hit.has(key)) {
				out.put(key, hit.get(key));
			}
		}
		return out.put("_highlightResult", hit.get("_highlightResult"));
	}

	/** Wraps each part of text that equals a word of the query in <em></em>, ignoring case. */
	static String highlight(String text, String query) {
		String lower = text.toLowerCase(Locale.US);
		boolean[] marked = new boolean[text.length()];
		for (String word : query.toLowerCase(Locale.US).trim().split("\\s+")) {
			for (int i = word.isEmpty() ? -1 : lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + 1)) {
				for (int j = i; j < i + word.length(); j++) {
					marked[j] = true;
				}
			}
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (marked[i] && (i == 0 || !marked[i - 1])) {
				out.append("<em>");
			}
			out.append(text.charAt(i));
			if (marked[i] && (i == text.length() - 1 || !marked[i + 1])) {
				out.append("</em>");
			}
		}
		return out.toString();
	}

	static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new IllegalStateException("search failed: HTTP " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} finally {
			connection.disconnect();
		}
	}
}
