// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a
// toggle). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class q8_2 {
    /** A click flips the view's selected state. */
    public static void Q(q8_2 toggle, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    /** A click on the toggle's row: the stand-in treats it as the same flip. */
    public static void R(q8_2 toggle, View clicked) {
        Q(toggle, clicked);
    }
}
