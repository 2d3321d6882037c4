// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list's
// click handler). The stand-in shows no consent UI, so nothing creates the list it serves.
package io.didomi.sdk;

import android.view.View;

public class x7_2 {
    /** A click on an entry marks its view selected. */
    public static void b(s7_2.a_2 list, D7.e_2 entry, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
