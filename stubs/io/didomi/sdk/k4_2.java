// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a purpose
// row's click handler). The stand-in shows no consent UI, so nothing creates the rows it serves.
package io.didomi.sdk;

import android.view.View;

public class k4_2 {
    /** A click on a row marks its view selected. */
    public static void c(r1_2 row, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
