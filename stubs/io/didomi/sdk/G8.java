// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list adapter). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class G8 {
    /** A click on an entry marks its view selected. */
    public static void h(H8 item, C8.a_2 entry, G8 adapter, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    public static class a_2 {
    }
}
