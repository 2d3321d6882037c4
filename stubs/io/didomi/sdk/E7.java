// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class E7 {
    /** A click on an entry marks its view selected. */
    public static void b(Object list, D7.i_2 entry, Object item, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
