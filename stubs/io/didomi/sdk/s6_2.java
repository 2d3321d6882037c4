// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list item). The
// stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

public class s6_2 {
    /** A click on the item toggles its view's selected state. */
    public static void O(z2_2 list, s6_2 item, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    /** A click on the list header toggles its view's selected state. */
    public static void R(z2_2 list, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    /** A click on the item's own view toggles its selected state. */
    public static void Q(s6_2 item, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
