// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a row
// binder). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class p7_2 {
    /** A click on the row marks its view selected. */
    public static void Q(View clicked, i1_2 item) {
        clicked.setSelected(!clicked.isSelected());
    }
}
