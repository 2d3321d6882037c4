// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list item). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import io.didomi.sdk.view.mobile.DidomiToggle;

public class N8 {
    /** A click on the entry marks its view selected. */
    public static void c(G8.a_2 holder, C8.c_2 entry, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    /** Resets a toggle to its undecided state. */
    public static void d(DidomiToggle toggle) {
        toggle.setState(DidomiToggle.State.UNKNOWN);
    }

    public static void e(N8 item, G8.a_2 holder, C8.c_2 entry, View clicked) {
        c(holder, entry, clicked);
    }
}
