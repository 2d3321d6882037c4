// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a screen's click handlers). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class l7_2 {
    /** A click on a button of the screen toggles the button's selected state. */
    public static void b(W1 screen, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
