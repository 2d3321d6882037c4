// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named click handler of its TV screens.
package io.didomi.sdk;

import android.view.View;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class x6_2 {
    private x6_2() {
    }

    /** A click on a TV row flips its switch. */
    public static void c(DidomiTVSwitch view, View clicked) {
        view.toggle();
    }
}
