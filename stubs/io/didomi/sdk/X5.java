// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a TV switch row). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public class X5 {
    /** Turns the switch on. */
    public static void b(DidomiTVSwitch view) {
        view.setChecked(true);
    }

    /** A click on the row flips the switch. */
    public static void c(DidomiTVSwitch view, View clicked) {
        view.toggle();
    }
}
