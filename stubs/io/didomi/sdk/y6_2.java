// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a vendor list adapter). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class y6_2 {
    /** A click on a vendor row toggles its view's selected state. */
    public static void i(y6_2 adapter, w6_2.b_2 row, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
