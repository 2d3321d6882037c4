// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a
// toggle). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class q8_2 {
    /** A click flips the view's selected state. */
    public static void Q(q8_2 toggle, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
