// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (an action row). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class K8 {
    /** A click runs the row's action. */
    public static void c(Object action, View clicked) {
        if (action instanceof Runnable) {
            ((Runnable) action).run();
        }
    }
}
