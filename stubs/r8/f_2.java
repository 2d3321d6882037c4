// Stand-in for the Algolia Android client's request handle (com.algolia.search.saas.Request; not served).
package r8;

import java.util.concurrent.Future;

/**
 * A running request; d is its task, cancelled with d.cancel(true).
 */
public class f_2 {
	public final Future<?> d;

	f_2(Future<?> d) {
		this.d = d;
	}
}
