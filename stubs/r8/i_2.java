// Stand-in for the Algolia Android client's Query (com.algolia.search.saas.Query; not served).
package r8;

import java.util.LinkedHashMap;

/**
 * The query text and its parameters; b(value, name) sets one parameter.
 */
public final class i_2 {
	final String query;
	final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

	public i_2(String query) {
		this.query = query;
	}

	public i_2 b(Object value, String name) {
		if (value == null) {
			this.params.remove(name);
		} else {
			this.params.put(name, value);
		}
		return this;
	}
}
