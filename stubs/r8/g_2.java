// Stand-in for the Algolia Android client's search request (not served).
package r8;

import java.util.concurrent.Future;

public final class g_2 extends f_2 {
	g_2(Future<?> d) {
		super(d);
	}
}
