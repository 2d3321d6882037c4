// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package ok;

import android.content.Context;

/** Holds the application context given at activation. */
public final class g_2 {
    public static final g_2 b = new g_2();

    public Context a;
}
