// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a vendor
// list row). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class o6_2 {
    /** A click on the row's consent switch toggles the clicked view. */
    public static void c(H1 screen, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
