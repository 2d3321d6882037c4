// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class F4 {
    /** A click on an item marks its view selected. */
    public static void d(F4 list, A4 item, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
