// Stand-in for the Algolia Android client (com.algolia.search.saas.Client, shrunk to r8.e_2; not served).
package r8;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The search client. n caches the indices by name, each behind a WeakReference.
 */
public final class e_2 {
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public final HashMap n = new HashMap();
}
