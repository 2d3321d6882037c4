// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list item). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class S7 {
    /** A click on the item marks its view selected. */
    public static void T(Object list, S7 item, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
